/*
 * Shows a paged list of waybills for one carrier and order plan, filtered by a status label, and
 * sends item taps on to map, receipt and detail screens. The presenter's getFindGoods results
 * arrive in findSucess, which fills myData, and notifyApter then draws it. page and status are
 * shared by every reload path: refresh, label change and RxBus event reset page to 1, and loadMore
 * advances it. The route map needs the following to run in order: the tvWayShow tap sets
 * selectorData, findSendSuccess stores addressBean and requests the locus with that waybill
 * number, and findCarAddressSuccess reads both fields to build the map bundle.
 */
package com.pelterio.cfts.ui.activity.carrier

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.CarLoationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.RefreBillBean
import com.pelterio.cfts.bean.WayBillBean
import com.pelterio.cfts.ui.activity.MapActivity
import com.pelterio.cfts.ui.activity.MapMakerActivity
import com.pelterio.cfts.ui.activity.waybill.MyWayBillDetailsActivity
import com.pelterio.cfts.ui.activity.waybill.ReceiptWayBillActivity
import com.pelterio.cfts.ui.adapter.CarrierWayBillApter
import com.pelterio.cfts.ui.presenter.CarrierWayBillPresenter
import com.pelterio.cfts.ui.view.CarrierWayBilView
import kotlinx.android.synthetic.main.activity_carrier_way_bill.*

class CarrierWayBillActivity : BaseActivity<CarrierWayBilView, CarrierWayBillPresenter>(), CarrierWayBilView {
    // Read from the intent in init, defaulting to 0 when absent.
    var carrierId = 0//承运商的id
    var orderPlanId = 0//订单计划的id
    private var mAdapter: CarrierWayBillApter? = null
    var deliveryLatitude = 0.0//纬度
    var deliveryLongitude = 0.0//经度
    // Replaced on each findCarAddressSuccess and passed whole to the map as the Serializable "car"
    // extra.
    var carAddressBean = ArrayList<CarAddressBean>()
    // Holds coordinates as strings, which are parsed to doubles when the map bundle is built.
    var addressBean = NowAddressBean()
    // Set on a tvWayShow tap and read later by findSendSuccess and findCarAddressSuccess.
    var selectorData = WayBillBean.RecordsBean()
    var status = 1//列表查询条件：1全部；3待发货；4在途运输；5待签收；6已完成

    override fun getLayout(): Int {
        return R.layout.activity_carrier_way_bill
    }

    override fun getTitleStr(): String {
        return "查看运单"
    }

    override fun initEventAndData() {
    }

    // Page numbers start at 1, and page 1 means the list is replaced rather than appended to.
    var page = 1
    private var myData = ArrayList<WayBillBean.RecordsBean>()
    // Sends delivery and receipt points of selectorData, plus the pickup and drop points from
    // addressBean, to MapActivity.
    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        carAddressBean.clear()
        carAddressBean.addAll(t)
        val bundle = Bundle()
        //  发货经纬度：fd敬度，fr维度
        bundle.putDouble("fd", selectorData.deliveryLongitude)
        bundle.putDouble("fr", selectorData.deliveryLatitude)

        // 收货经纬度：sd敬度，sr维度
        bundle.putDouble("sd", selectorData.receiptLongitude)
        bundle.putDouble("sr", selectorData.receiptLatitude)

        // 去发货经纬度：sendd敬度，sendr维度
        bundle.putDouble("sendd", if (TextUtils.isEmpty(addressBean.deliveryLongitude)) 0.0 else addressBean.deliveryLongitude.toDouble())
        bundle.putDouble("sendr", if (TextUtils.isEmpty(addressBean.deliveryLatitude)) 0.0 else addressBean.deliveryLatitude.toDouble())


        // 去收货经纬度：getd敬度，getr维度，为空时取0
        bundle.putDouble("getd", if (TextUtils.isEmpty(addressBean.receiptLongitude)) 0.0 else addressBean.receiptLongitude.toDouble())
        bundle.putDouble("getr", if (TextUtils.isEmpty(addressBean.receiptLatitude)) 0.0 else addressBean.receiptLatitude.toDouble())
        bundle.putSerializable("car", carAddressBean)
        // Passes the current filter code, for example "4" while the in-transit label is selected.
        bundle.putString("tag", status.toString())

        RxActivityTool.skipActivity(context, MapActivity::class.java, bundle)
    }

    // Relies on selectorData already holding the tapped row, because its waybillNum is used for
    // the next request.
    override fun findSendSuccess(t: NowAddressBean) {
        addressBean = t
        mPresenter.findWaybillLocus(selectorData.waybillNum)
    }

    // The delivery coordinates go as strings under "s" and "t", taken from the row tapped for
    // tvNowAddress, while the car position goes as doubles.
    override fun findCarSuccess(t: CarLoationBean) {
        val bundle = Bundle()
        bundle.putString("s", deliveryLongitude.toString())
        bundle.putString("t", deliveryLatitude.toString())
        bundle.putDouble("cart", t.getLatitude())
        bundle.putDouble("cars", t.getLongitude())
        bundle.putString("tag", "send")

        RxActivityTool.skipActivity(context, MapMakerActivity::class.java, bundle)
    }

    // On page 1 the old rows are dropped; on later pages the new rows are appended, so page 2 adds
    // up to ten rows after the first ten.
    override fun findSucess(t: WayBillBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    override fun initPresenter(): CarrierWayBillPresenter {
        return CarrierWayBillPresenter()
    }

    // page is raised before the request so that the next block of ten is fetched with the current
    // status.
    override fun loadMore() {
        page++
        mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
    }

    override fun refreData() {
        page = 1
        mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
    }

    override fun init(savedInstanceState: Bundle?) {
        carrierId = intent.getIntExtra("carrierId", 0)
        orderPlanId = intent.getIntExtra("orderPlanId", 0)
        // The literal "1" matches status's initial value of 1 ("all").
        mPresenter.getFindGoods("1", page, 10, carrierId, orderPlanId)

        val arr = ArrayList<String>()
        arr.add("全部")
        arr.add("待发货")
        arr.add("在途运输")
        arr.add("待签收")
        arr.add("已完成")
        labels.setLabels(arr)
        // Maps label positions 0 to 4 onto status codes 1, 3, 4, 5 and 6, so code 2 is never
        // requested. Deselect events are ignored.
        labels.setOnLabelSelectChangeListener { label, _, isSelect, position ->
            if (isSelect) {
                page = 1
                when (position) {
                    0 -> {
                        status = 1
                        mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
                    }
                    1 -> {
                        status = 3
                        mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
                    }
                    2 -> {
                        status = 4
                        mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
                    }
                    3 -> {
                        status = 5
                        mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
                    }
                    4 -> {
                        status = 6
                        mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
                    }
                }
            }
        }
        // Any RefreBillBean event reloads the first page under the current filter.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreBillBean>() {
            override fun onEvent(t: RefreBillBean?) {
                page = 1
                mPresenter.getFindGoods(status.toString(), page, 10, carrierId, orderPlanId)
            }
        })
    }

    // The first call builds the adapter over the myData list itself, so later changes to that list
    // only need notifyDataSetChanged.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CarrierWayBillApter(R.layout.item_carrier_waybill, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.tvWayShow -> {
                        // Stored before the request because the callbacks that follow read
                        // selectorData, not the position.
                        selectorData = myData[position]
                        mPresenter.findWaybillPickU(myData[position].waybillNum)
                    }
                    R.id.tvFustGet -> {
                        val bundle = Bundle()
                        bundle.putString("pickGoodsNum", myData[position].pickGoodsNum)
                        bundle.putString("receiptAmount", myData[position].receiptAmount)
                        bundle.putString("waybillNum", myData[position].waybillNum)
                        RxActivityTool.skipActivity(context, ReceiptWayBillActivity::class.java, bundle)
                    }
                    R.id.tvNowAddress ->{
                        mPresenter.findCarLocationByWaybillNum(myData[position].waybillNum)
                        // Saved for findCarSuccess, which puts these coordinates in the
                        // MapMakerActivity bundle.
                        deliveryLongitude = myData[position].deliveryLongitude
                        deliveryLatitude = myData[position].deliveryLatitude
                    }
                    // All four ids open the same detail screen for the row's waybill.
                    R.id.tvShowDeails,
                    R.id.tvShowDetails,R.id.tvShowDetails1,R.id.tvShowDetails2 -> {
                        val bundle = Bundle()
                        bundle.putString("waybillNum", myData[position].waybillNum)
                        RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, bundle)
                    }
                    R.id.tvShowCloseDetails->{
                        // Shows the row's close text as an info toast.
                        RxToast.info(myData[position].close)
                    }
                }
            }
            // Shows the layout_empty view whenever the adapter has no rows.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
            // Only a fresh first page scrolls back to the top, so the position stays put while
            // more pages load.
            if (page == 1) {
                rclView.smoothScrollToPosition(0)
            }
        }
    }

    // Closes the screen after the base back handling runs.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
