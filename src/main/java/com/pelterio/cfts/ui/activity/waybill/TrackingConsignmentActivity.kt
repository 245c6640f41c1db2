/*
 * Lists a plan's waybills filtered by the "tag" extra, and from each row opens receipt, details,
 * car-plan, current-position and route-map screens or sends close and press requests through
 * MyWayBillPresenter. The tag picks a status code "1" to "5" for getFindGoods, and init,
 * refreData, loadMore and the RxBus refresh all page through the same myData list. findSucess
 * either replaces or appends rows depending on page. The map flow needs a fixed order: the
 * tvCarWay tap sets selectorData, findSendSuccess stores addressBean, and findCarAddressSuccess
 * reads both to build the MapActivity bundle.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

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
import com.pelterio.cfts.ui.activity.NowAddressActivity
import com.pelterio.cfts.ui.activity.carcook.CarCodePlanActivity
import com.pelterio.cfts.ui.adapter.WayBillApter
import com.pelterio.cfts.ui.presenter.MyWayBillPresenter
import com.pelterio.cfts.ui.view.MyWayBillView

import kotlinx.android.synthetic.main.activity_tracking_consignment.*

class TrackingConsignmentActivity : BaseActivity<MyWayBillView, MyWayBillPresenter>(), MyWayBillView {

    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        // Clearing and refilling keeps the same list instance, which is then put into the bundle
        // below.
        carAddressBean.clear()
        carAddressBean.addAll(t)
        val bundel = Bundle()
        // The fd/fr/sd/sr values come from selectorData, the row last tapped through tvCarWay; if
        // no row was tapped, they are the defaults of a fresh RecordsBean.
        bundel.putDouble("fd", selectorData.deliveryLongitude)
        bundel.putDouble("fr", selectorData.deliveryLatitude)
        bundel.putDouble("sd", selectorData.receiptLongitude)
        bundel.putDouble("sr", selectorData.receiptLatitude)
        // The pickup and receipt coordinates fall back to 0.0 when empty.
        bundel.putDouble("sendd", if (TextUtils.isEmpty(addressBean.deliveryLongitude)) 0.0 else addressBean.deliveryLongitude.toDouble())
        bundel.putDouble("sendr", if (TextUtils.isEmpty(addressBean.deliveryLatitude)) 0.0 else addressBean.deliveryLatitude.toDouble())
        bundel.putDouble("getd", if (TextUtils.isEmpty(addressBean.receiptLongitude)) 0.0 else addressBean.receiptLongitude.toDouble())
        bundel.putDouble("getr", if (TextUtils.isEmpty(addressBean.receiptLatitude)) 0.0 else addressBean.receiptLatitude.toDouble())
        // ArrayList is Serializable, so the whole car list travels in the bundle.
        bundel.putSerializable("car", carAddressBean)
        bundel.putString("tag",selectorData.waybillStatus.toString())
        RxActivityTool.skipActivity(context, MapActivity::class.java,bundel)
    }

    var carAddressBean = ArrayList<CarAddressBean>()
    var addressBean = NowAddressBean()
    // Keeps the pickup and receipt address for findCarAddressSuccess, then asks for the route of
    // the same waybill that selectorData holds.
    override fun findSendSuccess(t: NowAddressBean) {
        addressBean = t
        mPresenter.findWaybillLocus(selectorData.waybillNum)
    }

    // deliveryLongitude and deliveryLatitude are taken from the row tapped under tvNowAddress,
    // and t holds the car's current position.
    override fun findCarSuccess(t: CarLoationBean) {
        // The row's delivery point goes in as strings under "s" and "t", while the car position
        // goes in as doubles, with latitude under "cart" and longitude under "cars".
        val bundle = Bundle()
        bundle.putString("s", deliveryLongitude.toString())
        bundle.putString("t", deliveryLatitude.toString())
        bundle.putDouble("cart", t.latitude)
        bundle.putDouble("cars", t.longitude)

        RxActivityTool.skipActivity(context, NowAddressActivity::class.java, bundle)
    }

    override fun sendSucess(t: String) {
    }

    override fun pleaseSucess(t: String) {
    }

    // Both are read from the intent in init; tag picks the status code sent with every
    // getFindGoods call.
    private var tag = ""
    private var orderPlanId = ""

    // Written by the tvNowAddress tap and read later in findCarSuccess.
    var deliveryLongitude :Double = 0.0
    var deliveryLatitude :Double = 0.0

    // Page 1 means a first load or a refresh, so old rows are dropped; any other page appends. For
    // example, init loads page 1 with 10 rows, then loadMore loads page 2, and the list grows to
    // 20 rows.
    override fun findSucess(t: WayBillBean) {
        if (page == 1){
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    override fun initPresenter(): MyWayBillPresenter {
        return MyWayBillPresenter()
    }


    override fun initEventAndData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_tracking_consignment
    }
    // Starts at 0 and becomes 1 only when the tag matches a branch in init; with an unknown tag,
    // no request is made.
    var page = 0
    // Each branch raises page before requesting, so the next page of 10 is fetched and findSucess
    // appends it. An unmatched tag leaves page unchanged.
    override fun loadMore() {
        when (tag) {
            "all" -> {
                page++
                mPresenter.getFindGoods(orderPlanId, "1", page, 10)
            }
            "get" -> {
                page++
                mPresenter.getFindGoods(orderPlanId, "2", page, 10)
            }
            "wait" -> {
                page++
                mPresenter.getFindGoods(orderPlanId, "3", page, 10)
            }
            "way" -> {
                page++
                mPresenter.getFindGoods(orderPlanId, "4", page, 10)
            }
            "sing" -> {
                page++
                mPresenter.getFindGoods(orderPlanId, "5", page, 10)
            }
        }
    }

    // Resets to page 1, so findSucess replaces the list rather than adding to it.
    override fun refreData() {

        when (tag) {
            "all" -> {
                page = 1
                mPresenter.getFindGoods(orderPlanId, "1", page, 10)
            }
            "get" -> {
                page = 1
                mPresenter.getFindGoods(orderPlanId, "2", page, 10)
            }
            "wait" -> {
                page = 1
                mPresenter.getFindGoods(orderPlanId, "3", page, 10)
            }
            "way" -> {
                page = 1
                mPresenter.getFindGoods(orderPlanId, "4", page, 10)
            }
            "sing" -> {
                page = 1
                mPresenter.getFindGoods(orderPlanId, "5", page, 10)
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra turns into the string "null" through toString, which matches no tag
        // branch below.
        orderPlanId = intent.getStringExtra("orderPlanId").toString()
        tag = intent.getStringExtra("tag").toString()

        // Called before any data arrives, so the adapter and the empty view are set up on an empty
        // list.
        notifyApter()


        // The label index 0 to 4 and the status code "1" to "5" follow the same tag order: all,
        // get, wait, way, sing.
        when (tag) {
            "all" -> {
                labels.setSelects(0);
                page = 1
                mPresenter.getFindGoods(orderPlanId, "1", page, 10)
            }
            "get" -> {
                labels.setSelects(1);
                page = 1
                mPresenter.getFindGoods(orderPlanId, "2", page, 10)
            }
            "wait" -> {
                labels.setSelects(2);
                page = 1
                mPresenter.getFindGoods(orderPlanId, "3", page, 10)
            }
            "way" -> {
                labels.setSelects(3);
                page = 1
                mPresenter.getFindGoods(orderPlanId, "4", page, 10)
            }
            "sing" -> {
                labels.setSelects(4);
                page = 1
                mPresenter.getFindGoods(orderPlanId, "5", page, 10)
            }
        }

        // Any RefreBillBean event reloads the current tag from page 1, so the list is rebuilt
        // rather than added to.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreBillBean>() {
            override fun onEvent(t: RefreBillBean?) {
                page = 1

                when (tag) {
                    "all" -> {
                        mPresenter.getFindGoods(orderPlanId, "1", page, 10)
                    }
                    "get" -> {
                        mPresenter.getFindGoods(orderPlanId, "2", page, 10)
                    }
                    "wait" -> {
                        mPresenter.getFindGoods(orderPlanId, "3", page, 10)
                    }
                    "way" -> {
                        mPresenter.getFindGoods(orderPlanId, "4", page, 10)
                    }
                    "sing" -> {
                        mPresenter.getFindGoods(orderPlanId, "5", page, 10)
                    }
                }
            }
        })
    }

    override fun getTitleStr(): String {
        // The tag is read from the intent here too, so the title does not depend on init having
        // run. "get" and "sing" give the same title, and "all" or any other tag gives an empty
        // one.
        tag = intent.getStringExtra("tag").toString()
        return when (tag) {
            "get" -> {
                "立即签收"
            }
            "way" -> {
                "在途运输"
            }
            "wait" -> {
                "待发货"
            }
            "sing" -> {
                "立即签收"
            }else->{
                ""
            }
        }
    }

    // The row chosen for the route map, read later by findCarAddressSuccess.
    var selectorData=WayBillBean.RecordsBean()
    // The adapter is built on this same list, so changes to it only need notifyDataSetChanged.
    private var myData = ArrayList<WayBillBean.RecordsBean>()
    private var mAdapter: WayBillApter? = null
    // The first call builds the adapter, the layout manager and the listeners. Later calls only
    // refresh. hideLoading runs on every call.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = WayBillApter(R.layout.item_my_waybill, myData)
            val layoutManager1 = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager1
            rclView.adapter = mAdapter
            // Each case indexes myData by the tapped position i, so the list must not change
            // between binding and the tap.
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                    when (view.id) {
                        R.id.tvFastGet -> {
                            val bundle = Bundle()
                            bundle.putString("pickGoodsNum", myData[i].pickGoodsNum)
                            bundle.putString("receiptAmount", myData[i].receiptAmount)
                            bundle.putString("waybillNum", myData[i].waybillNum)
                            RxActivityTool.skipActivity(context, ReceiptWayBillActivity::class.java, bundle);
                        }
                        R.id.tvShowDeails -> {
                            val bundle1 = Bundle()
                            bundle1.putString("waybillNum", myData[i].waybillNum)
                            RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, bundle1)
                        }
                        R.id.btnChoosePlan -> {
                            RxActivityTool.skipActivity(context, CarCodePlanActivity::class.java)
                        }
                        R.id.tvFastPut -> {

                            mPresenter.sendOrder(myData[i].waybillNum)

                        }
                        R.id.tvCloseBill -> {
                            // The close dialog receives the row's waybillId, not its waybillNum.
                            showAlertCloseDia(myData[i].waybillId.toString())
                        }
                        R.id.tvPressGone->{
                            showAlertAdDialg(myData[i].waybillNum)
                        }
                        R.id.tvNowAddress->{
                            // The position request goes out first, and then the row's delivery
                            // point is stored for findCarSuccess.
                            mPresenter.findCarLocationByWaybillNum(myData[i].waybillNum)
                            deliveryLongitude = myData[i].deliveryLongitude
                            deliveryLatitude = myData[i].deliveryLatitude
                        }
                        com.pelterio.freight.transport.R.id.tvCarWay->{
                            // selectorData must be set here, before the pickup request, because
                            // findCarAddressSuccess reads it when the route data returns.
                            selectorData = myData[i]
                            mPresenter.findWaybillPickU(myData[i].waybillNum)
                        }
                    }
                }

            })
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                }

            })
            rclView.setHasFixedSize(true)
            // With nested scrolling off, the list does not take scroll events from an outer
            // scrolling parent.
            rclView.isNestedScrollingEnabled = false
            // The empty layout shows while myData has no rows, as it does right after init.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
    // Holds the last selected label of the press dialog and keeps that value across later dialogs.
    var message = ""
    // Opens a full-screen dialog. Save sends "label,text" through pleaseBack and dismisses it, and
    // the close icon only dismisses it.
    private fun showAlertAdDialg(waybillNum: String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_break_bill, null, false)
        val label = dialogView.findViewById<LabelsView>(R.id.lvDialogLab)
        val save = dialogView.findViewById<Button>(R.id.btnSaveMessage)
        val msg = dialogView.findViewById<EditText>(R.id.etMessage)
        val iv_close = dialogView.findViewById<ImageView>(R.id.ivPopClose)
        dialog.setContentView(dialogView)
        var window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        window = dialog.window
        val lp = window!!.attributes
        window = dialog.window
        // Both sizes set to FILL_PARENT stretch the dialog across the whole window.
        lp!!.width = WindowManager.LayoutParams.FILL_PARENT
        lp.height = WindowManager.LayoutParams.FILL_PARENT
        window!!.attributes = lp
        /**
         * 设置接收消息标签
         */
        val labelstrs = ArrayList<String>()
        label.labels = labelstrs
        dialog.show()
        // Only a selection writes message; clearing a label leaves the earlier value in place.
        label.setOnLabelSelectChangeListener { label1, data, isSelect, position -> if (isSelect) message = labelstrs[position] }
        save.setOnClickListener {
            // With no label chosen and "late" typed, the reason sent is ",late".
            mPresenter.pleaseBack(waybillNum, "${message},${msg.text}")
            dialog.dismiss()
        }
        iv_close.setOnClickListener { dialog.dismiss() }
    }
    var message1 = ""
    // Works like showAlertAdDialg but uses message1 and closeWayBil, and it refuses to send while
    // the text box is empty.
    private fun showAlertCloseDia(waybillNum: String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_break_bill, null, false)
        val label = dialogView.findViewById<LabelsView>(R.id.lvDialogLab)
        val save = dialogView.findViewById<Button>(R.id.btnSaveMessage)
        val msg = dialogView.findViewById<EditText>(R.id.etMessage)
        val iv_close = dialogView.findViewById<ImageView>(R.id.ivPopClose)
        dialog.setContentView(dialogView)
        var window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        window = dialog.window
        val lp = window!!.attributes
        window = dialog.window
        lp!!.width = WindowManager.LayoutParams.FILL_PARENT
        lp.height = WindowManager.LayoutParams.FILL_PARENT
        window!!.attributes = lp
        /**
         * 设置接收消息标签
         */
        val labelstrs = ArrayList<String>()
        label.labels = labelstrs
        dialog.show()
        label.setOnLabelSelectChangeListener { label1, data, isSelect, position ->
            if (isSelect){
                message1=labelstrs[position]
            }
        }
        save.setOnClickListener {
            // Only the typed text is checked; a selected label alone does not pass this check.
            if (msg.text.toString()==""){
                RxToast.info("请输入取消原因")
                return@setOnClickListener
            }
            mPresenter.closeWayBil(waybillNum, "${message1},${msg.text}")
            dialog.dismiss()
        }
        iv_close.setOnClickListener { dialog.dismiss() }
    }


    // Finishes the activity after the base class handles the back icon.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
