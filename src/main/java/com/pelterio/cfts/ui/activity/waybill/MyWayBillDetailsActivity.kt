/*
 * Shows one waybill's details and opens its map and bill screens, acting as the view a presenter
 * calls back. init requests details for the "waybillNum" extra; findSucess stores them in mData
 * and fills the labels, and every click handler reads mData, so taps before that use a default
 * bean. The map buttons set tag and request the car location, which findCarSuccess forwards with
 * tag to MapMakerActivity. findSendSuccess saves addressBean and requests the locus, and
 * findCarAddressSuccess merges mData, that saved addressBean and the car list into MapActivity's
 * bundle.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.os.Bundle
import android.text.TextUtils
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.FindCarLocationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.WayBillDetailsBean
import com.pelterio.cfts.ui.activity.MapActivity
import com.pelterio.cfts.ui.activity.MapMakerActivity
import com.pelterio.cfts.ui.presenter.MyWayBillDetailsPresenter
import com.pelterio.cfts.ui.view.MyWayBillDetailsView
import kotlinx.android.synthetic.main.activity_my_way_bill_details.*

class MyWayBillDetailsActivity : BaseActivity<MyWayBillDetailsView, MyWayBillDetailsPresenter>(), MyWayBillDetailsView {

    // Keeps the address for findCarAddressSuccess, which reads it, then chains the locus request
    // for the waybill currently in mData.
    override fun findSendSuccess(t: NowAddressBean) {
        this.addressBean = t
        mPresenter.findWaybillLocus(mData.waybillNum)
    }

    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        // Replacing instead of appending keeps repeated lookups from piling up old car points.
        carAddressBean.clear()
        carAddressBean.addAll(t)
        val bundle = Bundle()
        bundle.putDouble("fd", mData.deliveryLongitude.toDouble())
        bundle.putDouble("fr", mData.deliveryLatitude.toDouble())
        bundle.putDouble("sd", mData.receiptLongitude.toDouble())
        bundle.putDouble("sr", mData.receiptLatitude.toDouble())
        // An empty pickup or receipt position is passed as 0.0 instead of failing the parse.
        bundle.putDouble("sendd", if (TextUtils.isEmpty(addressBean.deliveryLongitude)) 0.0 else addressBean.deliveryLongitude.toDouble())
        bundle.putDouble("sendr", if (TextUtils.isEmpty(addressBean.deliveryLatitude)) 0.0 else addressBean.deliveryLatitude.toDouble())
        bundle.putDouble("getd", if (TextUtils.isEmpty(addressBean.receiptLongitude)) 0.0 else addressBean.receiptLongitude.toDouble())
        bundle.putDouble("getr", if (TextUtils.isEmpty(addressBean.receiptLatitude)) 0.0 else addressBean.receiptLatitude.toDouble())
        // Being an ArrayList, which is Serializable, lets the car list travel through
        // putSerializable.
        bundle.putSerializable("car", carAddressBean)
        bundle.putString("tag", "${mData.waybillStatus}")
        RxActivityTool.skipActivity(context, MapActivity::class.java, bundle)
    }

    var carAddressBean = ArrayList<CarAddressBean>()

    // tag holds whatever the last map button set ("send" or "get", default "send"), telling
    // MapMakerActivity which end was asked for.
    override fun findCarSuccess(t: FindCarLocationBean) {
        val bundle = Bundle()
        // Delivery coordinates go as strings under s/t, while the rail position goes as doubles,
        // with cars holding longitude and cart latitude.
        bundle.putString("s", "${t.deliveryLongitude}")
        bundle.putString("t", "${t.deliveryLatitude}")
        bundle.putString("tag", tag)
        bundle.putDouble("cart", t.railLatitude)
        bundle.putDouble("cars", t.railLongitude)
        RxActivityTool.skipActivity(context, MapMakerActivity::class.java, bundle)
    }


    // Default bean until findSucess replaces it; all click handlers and findCarAddressSuccess read
    // from it.
    var mData: WayBillDetailsBean = WayBillDetailsBean()
    override fun findSucess(t: WayBillDetailsBean) {
        // Stored before the labels are filled so later clicks and callbacks see the loaded
        // waybill.
        mData = t
        tvSendName.text = t.consignorName
        tvSendPhone.text = t.consignorPhone
        tvSendPiece.text = t.goodsName
        tvGetName.text = t.driverName
        tvFaPhone.text = t.consigneePhone
        tvGetPhone.text = t.driverPhone
        // Quantities join number and unit with no separator, e.g. signInNum 10 and unit "t" show
        // as "10t".
        tvFaGetNum.text = "${t.signInNum}${t.unit}"
        tvGetPlaNum.text = t.plateNum
        tvGetAddress.text = "${t.receiptProvince}${t.receiptCity}${t.receiptDistrictCode}${t.receiptDetailedAddr}"
        tvPutName.text = t.consigneeName
        tvSendAddress.text = "${t.deliveryProvince}${t.deliveryCity}${t.deliveryDistrictCode}${t.deliveryDetailedAddr}"
        tvZhiFu.text = t.settingType
        tvKuiSun.text = t.lossNum.toString()
        tvSendNum.text = "${t.pickGoodsNum}${t.unit}"
        // Freight and price are divided by 100.0, so a stored 12550 shows as 125.5 per unit.
        tvYunFei.text = "${t.freight / 100.0}元/${t.unit}"
        tvSendMoney.text = "${t.goodsPrice / 100.0}元/${t.unit}"
        tvGetNum.text = "${t.receiptAmount}${t.unit}"
        tvSendTime.text = t.createTime
        tvGetTime.text = RxTimeTool.milliseconds2String(t.orderDate)
        tvDaoTime.text = RxTimeTool.milliseconds2String(t.arriveDeliveryTime)
        tvHuiDanTime.text = RxTimeTool.milliseconds2String(t.receiptTime)
        tvQiansHOUtIME.text = RxTimeTool.milliseconds2String(t.signInDate)
        tvFaHuoTime.text = RxTimeTool.milliseconds2String(t.pickGoodsDate)
        tvSHouHuoTime.text = RxTimeTool.milliseconds2String(t.arriveReceiveTime)
        tvTimeXieHuoTime.text = RxTimeTool.milliseconds2String(t.unloadDate)
        tvdistanceFromPlaceOfDelivery.text = "${t.distanceFromPlaceOfDelivery}公里"
        tvdistanceFromPlaceOfReceipt.text = "${t.distanceFromPlaceOfReceipt}公里"
    }

    override fun initPresenter(): MyWayBillDetailsPresenter = MyWayBillDetailsPresenter()

    // Replaced by findSendSuccess; findCarAddressSuccess reads its four coordinate strings.
    var addressBean: NowAddressBean = NowAddressBean()
    // Set by the map buttons to the coordinates of the end they show.
    var mapLongitude = ""
    var mapLatitude = ""
    override fun init(savedInstanceState: Bundle?) {
        intent.getStringExtra("num")
        val waybillNum = intent.getStringExtra("waybillNum")
        // Details are requested only when the extra exists; otherwise the labels stay unfilled and
        // mData stays default.
        if (waybillNum != null) {
            mPresenter.findWayBillDetails(waybillNum)
        }
        // Both bill buttons open BillLadingActivity, "3" marking the pickup side and "4" the
        // receipt side, each passing its own quantity and the unit as strings.
        tvFaHuoDan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", mData.waybillNum)
            bundle.putString("tag", "3")
            bundle.putString("num", "${mData.pickGoodsNum}")
            bundle.putString("unit", "${mData.unit}")
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }
        tvShouHuoDan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", mData.waybillNum)
            bundle.putString("tag", "4")
            bundle.putString("num", "${mData.receiptAmount}")
            bundle.putString("unit", "${mData.unit}")
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }
        //发货地图
        btnFaHuoMap.setOnClickListener {
            // tag is set before the request because findCarSuccess reads it when building the map
            // bundle.
            tag = "send"
            // Code 4 asks for the delivery side; the receipt button below uses 5.
            mPresenter.findCarLocationByWaybillNum(mData.waybillNum, 4)
            mapLongitude = mData.deliveryLongitude
            mapLatitude = mData.deliveryLatitude
        }
        //收货地图
        btnShouHuo.setOnClickListener {
            tag = "get"
            mPresenter.findCarLocationByWaybillNum(mData.waybillNum, 5)
            mapLongitude = mData.receiptLongitude
            mapLatitude = mData.receiptLatitude
        }
        //查看发货地址和收货地址
        tvShowAddress.setOnClickListener {
            // The address lookup is skipped while the waybill number is still null.
            if (mData.waybillNum != null) {
                mPresenter.findWaybillPickU(mData.waybillNum)
            }
        }
    }

    // Last map end requested, "send" or "get"; read by findCarSuccess.
    var tag = "send"
    override fun onBackIv() {
        super.onBackIv()
        // Closes this screen after the base back handling runs.
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_my_way_bill_details

    override fun getTitleStr(): String = "运单详情"

    override fun initEventAndData() {

    }


    override fun loadMore() {

    }

    override fun refreData() {

    }

}
