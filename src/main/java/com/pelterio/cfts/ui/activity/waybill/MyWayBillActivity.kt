/*
 * Shows the waybills of one order plan as a paged list filtered by six status tabs, and sends each
 * row's buttons either to detail, map, receipt and plan screens or to presenter requests. Every
 * list load goes through mPresenter.getFindGoods with orderPlanId, a status string from "1" to
 * "6", the page number and a page size of 10, and findSucess merges the returned records into
 * myData, which the adapter shares. The fields page and status are the shared state: tab clicks,
 * the initial tag, refreData, RxBus refresh events and successful complaint or send actions reset
 * page to 1, while loadMore advances it. Some row actions take two steps: fields such as
 * selectorData and deliveryLongitude are set when the request is made and are read later in the
 * matching success callback.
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
import com.pelterio.cfts.bean.WayBillBean.RecordsBean
import com.pelterio.cfts.ui.activity.MapActivity
import com.pelterio.cfts.ui.activity.NowAddressActivity
import com.pelterio.cfts.ui.activity.carcook.CarCodePlanActivity
import com.pelterio.cfts.ui.adapter.WayBillApter
import com.pelterio.cfts.ui.presenter.MyWayBillPresenter
import com.pelterio.cfts.ui.view.MyWayBillView
import kotlinx.android.synthetic.main.activity_my_way_bill.*

class MyWayBillActivity : BaseActivity<MyWayBillView, MyWayBillPresenter>(),MyWayBillView {

    // Created by the first notifyApter call and reused afterwards; null until then.
    private var mAdapter: WayBillApter? = null
    // Replaced wholesale by findCarAddressSuccess and passed on to MapActivity under "car".
    var carAddressBean = ArrayList<CarAddressBean>()  //车辆
    // Filled by findSendSuccess; findCarAddressSuccess converts its string coordinates to doubles.
    var addressBean = NowAddressBean()
    // Copied from the tapped row when the current location is requested, then forwarded as strings
    // by findCarSuccess.
    var deliveryLongitude = ""  //经度
    var deliveryLatitude = ""  //纬度
    // One-based page number for getFindGoods; page 1 rebuilds the list and higher pages append to
    // it.
    var page = 1 //页数
    // Raw "tag" extra read in init to pick the starting tab; a missing extra becomes the string
    // "null" through toString, which matches no branch, so no initial load is made.
    var tag = ""
    // Status code 1 to 6, equal to the selected tab index plus one; it is also sent as the filter
    // string and handed to the selector and map screens.
    var status = 1 //类型
    // Empty when the intent has no "orderPlanId"; every list query sends it unchanged.
    var orderPlanId = ""
    // Row chosen for the route map; findSendSuccess and findCarAddressSuccess read its waybill
    // number and coordinates instead of a list position.
    var selectorData = RecordsBean()

    // Last step of the route-map flow: stores the returned vehicle points and opens MapActivity
    // with the chosen row's four numeric coordinates under "fd", "fr", "sd" and "sr", the pickup
    // and receipt coordinates from addressBean, the vehicle list, and the current status as "tag".
    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        carAddressBean.clear()
        carAddressBean.addAll(t)
        val bundle = Bundle()
        bundle.putDouble("fd",selectorData.deliveryLongitude)
        bundle.putDouble("fr",selectorData.deliveryLatitude)
        bundle.putDouble("sd",selectorData.receiptLongitude)
        bundle.putDouble("sr",selectorData.receiptLatitude)
        // Pickup and receipt coordinates arrive as strings and may be empty; an empty one is sent
        // as 0.0 instead of being parsed.
        bundle.putDouble("sendd",if (TextUtils.isEmpty(addressBean.deliveryLongitude)) 0.0 else addressBean.deliveryLongitude.toDouble())
        bundle.putDouble("sendr",if (TextUtils.isEmpty(addressBean.deliveryLatitude)) 0.0 else addressBean.deliveryLatitude.toDouble())
        bundle.putDouble("getd",if (TextUtils.isEmpty(addressBean.receiptLongitude)) 0.0 else addressBean.receiptLongitude.toDouble())
        bundle.putDouble("getr",if (TextUtils.isEmpty(addressBean.receiptLatitude)) 0.0 else addressBean.receiptLatitude.toDouble())
        bundle.putSerializable("car",carAddressBean)
        bundle.putString("tag",status.toString())
        RxActivityTool.skipActivity(context, MapActivity::class.java,bundle)
    }

    // Middle step of the route-map flow: keeps the address result, then asks for the track of the
    // same waybill held in selectorData.
    override fun findSendSuccess(t: NowAddressBean) {
        addressBean = t
        mPresenter.findWaybillLocus(selectorData.waybillNum)
    }

    // Opens the current-location screen with the row coordinates saved at tap time and the
    // vehicle's position from the result; latitude goes under "cart" and longitude under "cars".
    override fun findCarSuccess(t: CarLoationBean) {
        val bundle = Bundle()
        bundle.putString("s",deliveryLongitude)
        bundle.putString("t",deliveryLatitude)
        bundle.putDouble("cart",t.latitude)
        bundle.putDouble("cars",t.longitude)
        RxActivityTool.skipActivity(context,NowAddressActivity::class.java,bundle)
    }

    // After a complaint succeeds, the list is reloaded from page 1 with the current status.
    override fun pleaseSucess(t: String) {
        RxToast.info("成功")
        page = 1
        mPresenter.getFindGoods(orderPlanId,status.toString(),page,10)
    }


    // After a send succeeds, the list is rebuilt from page 1 under the current status so the row's
    // new state shows.
    override fun sendSucess(t: String) {
        RxToast.info("成功")
        page = 1
        mPresenter.getFindGoods(orderPlanId,status.toString(),page,10)
    }

    // Page 1 replaces the list and later pages append to it; after a tab switch, for example, page
    // is 1, so the old rows are cleared before the returned records are added, and notifyApter
    // then refreshes the view.
    override fun findSucess(t: WayBillBean) {
        if (page == 1){
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }


    override fun initPresenter(): MyWayBillPresenter {
        return  MyWayBillPresenter()
    }

    // Advances page before the request, so from page 1 the next call asks for page 2 of the
    // current status with size 10; for a status outside 1 to 6 page still rises but nothing is
    // requested.
    override fun loadMore() {
        page++
        when(status){
            1 -> mPresenter.getFindGoods(orderPlanId,"1",page,10)  //全部
            2 -> mPresenter.getFindGoods(orderPlanId,"2",page,10)  //待接收
            3 -> mPresenter.getFindGoods(orderPlanId,"3",page,10)  //待发货
            4 -> mPresenter.getFindGoods(orderPlanId,"4",page,10)  //在途运输
            5 -> mPresenter.getFindGoods(orderPlanId,"5",page,10)  //待签收
            6 -> mPresenter.getFindGoods(orderPlanId,"6",page,10)  //已完成
        }
    }

    // Reselects the tab that matches status (index = status - 1) and reloads page 1; for example,
    // status 4 selects tab 3 and requests "4".
    override fun refreData() {
        when(status){
            1 -> {
                labels.setSelects(0)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"1",page,10)  //全部
            }
            2 -> {
                labels.setSelects(1)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"2",page,10)  //待接收
            }
            3 -> {
                labels.setSelects(2)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"3",page,10)  //待发货
            }
            4 -> {
                labels.setSelects(3)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"4",page,10)  //在途运输
            }
            5 -> {
                labels.setSelects(4)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"5",page,10)  //待签收
            }
            6 -> {
                labels.setSelects(5)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"6",page,10)  //已完成
            }
        }
    }

    // Reads the intent extras and wires the filter button. Then it creates the empty list adapter,
    // builds the six tabs, selects the starting tab from tag and subscribes for refresh events.
    override fun init(savedInstanceState: Bundle?) {
        tag = intent.getStringExtra("tag").toString()
        orderPlanId = if (intent.getStringExtra("orderPlanId") == null) "" else intent.getStringExtra("orderPlanId")!!
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.my_car_selector)
        // Hands the current order plan and status to MyWayBillSelectorActivity and finishes this
        // screen.
        right_iv.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("orderPlanId",orderPlanId)
            bundle.putInt("status",status)
            RxActivityTool.skipActivityAndFinish(context,MyWayBillSelectorActivity::class.java,bundle)
        }
        // Called before any data arrives so the adapter and its empty view already exist when the
        // first result comes in.
        notifyApter()
        // The order of this list defines the tab index: the label at position n stands for status
        // n + 1.
        var list = ArrayList<String>()
        list.add("全部")
        list.add("待接受")
        list.add("待发货")
        list.add("在途运输")
        list.add("待签收")
        list.add("已完成")
        labels.setLabels(list)
        // Only a newly selected label triggers work, and deselection events are ignored; position
        // 3, for example, sets status 4 and loads page 1 of "4".
        labels.setOnLabelSelectChangeListener {label, data, isSelected, position ->
            if (isSelected) {
                when(position){
                    0 -> {
                        status = 1
                        page = 1
                        mPresenter.getFindGoods(orderPlanId,"1",page,10)  //全部
                    }
                    1 -> {
                        status = 2
                        page = 1
                        mPresenter.getFindGoods(orderPlanId,"2",page,10)  //待接收
                    }
                    2 -> {
                        status = 3
                        page = 1
                        mPresenter.getFindGoods(orderPlanId,"3",page,10)  //待发货
                    }
                    3 -> {
                        status = 4
                        page = 1
                        mPresenter.getFindGoods(orderPlanId,"4",page,10)  //在途运输
                    }
                    4 -> {
                        status = 5
                        page = 1
                        mPresenter.getFindGoods(orderPlanId,"5",page,10)  //待签收
                    }
                    5 -> {
                        status = 6
                        page = 1
                        mPresenter.getFindGoods(orderPlanId,"6",page,10)  //已完成
                    }
                }}
        }
        // Maps the entry tag to a tab index and a status string: "wait" selects tab 2 and requests
        // "3", and "way" selects tab 3 and requests "4"; any other tag leaves the list empty until
        // a tab is picked.
        when(tag){
            "all" -> {
                labels.setSelects(0)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"1",page,10)  //全部
            }
            "get" -> {
                labels.setSelects(1)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"2",page,10)  //待接收
            }
            "way" -> {
                labels.setSelects(3)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"4",page,10)  //在途运输
            }
            "sing" -> {
                labels.setSelects(4)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"5",page,10)  //待签收
            }
            "wait" -> {
                labels.setSelects(2)
                page = 1
                mPresenter.getFindGoods(orderPlanId,"3",page,10)  //待发货
            }
        }
        // Any RefreBillBean posted on the default bus reloads page 1 under the current status; the
        // event content is not read.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreBillBean>() {
            override fun onEvent(t: RefreBillBean?) {
                page = 1
                mPresenter.getFindGoods(orderPlanId,status.toString(),page,10)
            }
        })
    }

    override fun initEventAndData() {
    }

    // The same list instance the adapter was built with, so the clear and addAll in findSucess
    // show up after notifyDataSetChanged without rebinding.
    private var myData = ArrayList<RecordsBean>()
    // The first call builds the adapter, layout manager, click handlers and empty view; later
    // calls only notify the change. hideLoading runs on every call.
    fun notifyApter(){
        hideLoading()
        if (mAdapter==null){
            mAdapter = WayBillApter(R.layout.item_my_waybill,myData)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            // Each branch reads the row at position from myData, which is the list the adapter
            // shows, so the indexes line up.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    com.pelterio.freight.transport.R.id.tvCarWay -> {
                        selectorData = myData.get(position)
                        // selectorData is set before this request because the follow-up callbacks
                        // read it rather than the position.
                        mPresenter.findWaybillPickU(myData.get(position).waybillNum)
                    }
                    R.id.btnChoosePlan -> {   //转计划
                        RxActivityTool.skipActivity(context, CarCodePlanActivity::class.java)
                    }
                    R.id.tvPressGone -> {  //投诉
                        showAlertAdDialg(myData.get(position).waybillNum)
                    }

                    R.id.tvCloseMessage -> {  //取消原因
                        RxToast.info(myData.get(position).cancelNote)
                    }
                    R.id.tvShowDeails -> {
                        val bundle = Bundle()
                        bundle.putString("waybillNum",myData.get(position).waybillNum)
                        RxActivityTool.skipActivity(context,MyWayBillDetailsActivity::class.java,bundle)

                    }
                    R.id.tvNowAddress -> {  //现在的位置
                        mPresenter.findCarLocationByWaybillNum(myData.get(position).waybillNum)
                        // deliveryLongitude and deliveryLatitude are only read when findCarSuccess
                        // fires, so they are set here alongside the request for that callback.
                        deliveryLongitude = myData.get(position).deliveryLongitude.toString()
                        deliveryLatitude = myData.get(position).deliveryLatitude.toString()
                    }
                    R.id.tvCloseBill -> {
                        // The row's waybillId, not its waybillNum, is passed into the cancel
                        // dialog and on to closeWayBil.
                        showAlertCloseDia(myData.get(position).waybillId.toString())//取消运单
                    }
                    R.id.tvFastGet -> {
                        val bundle = Bundle()
                        bundle.putString("pickGoodsNum",myData.get(position).pickGoodsNum)
                        bundle.putString("receiptAmount",myData.get(position).receiptAmount)
                        bundle.putString("waybillNum",myData.get(position).waybillNum)
                        RxActivityTool.skipActivity(context,ReceiptWayBillActivity::class.java,bundle)
                    }
                    R.id.tvFastPut -> {
                        mPresenter.sendOrder(myData.get(position).waybillNum)
                    }
                }
            }

            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled=false
            // Shown by the adapter whenever myData is empty, including before the first load.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }

    // Runs the base back handling, then closes this screen.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }


    // Prefix placed in front of the typed complaint text; the submit check passes if either the
    // prefix or the typed text is non-empty.
    var message = ""
    // Full-screen, cancellable complaint dialog for one waybill; submitting sends the reason
    // through pleaseBack and closes the dialog.
    private fun showAlertAdDialg(waybillNum : String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)
        val btnSaveMessage = view.findViewById<Button>(R.id.btnSaveMessage)
        val etMessage = view.findViewById<EditText>(R.id.etMessage)
        val ivPopClose = view.findViewById<ImageView>(R.id.ivPopClose)
        dialog.setContentView(view)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true) // 外部点击取消
        // 设置宽度为屏宽度
        dialog.setCancelable(true)
        // Width and height are set to MATCH_PARENT after setContentView so the dialog fills the
        // window.
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT // 高度
        dialog.window!!.attributes = lp
        dialog.show()

        btnSaveMessage.setOnClickListener {
                // Blocks submission with a toast only when both the prefix and the typed text are
                // empty.
                if (message == "" && etMessage.text.toString() == ""){
                    RxToast.info("请输入原因")
                    return@setOnClickListener
                    }
                    mPresenter.pleaseBack(waybillNum,message+etMessage.text)
                    dialog.dismiss()

        }
        ivPopClose.setOnClickListener { dialog.dismiss() }
    }

    // Holds the text of the last reason label selected in the cancel dialog.
    var message1 = ""
    // Cancel dialog for one waybill id, set up full-screen like the complaint dialog but with a
    // list of reason labels; only the typed text is sent to closeWayBil.
    private fun showAlertCloseDia(waybillNum : String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_break_bill, null, false)
        val labelDialog = view.findViewById<LabelsView>(R.id.lvDialogLab)
        val btnSaveMessage = view.findViewById<Button>(R.id.btnSaveMessage)
        val etMessage = view.findViewById<EditText>(R.id.etMessage)
        val ivPopClose = view.findViewById<ImageView>(R.id.ivPopClose)
        dialog.setContentView(view)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true) // 外部点击取消
        // 设置宽度为屏宽度
        dialog.setCancelable(true)
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT // 高度
        dialog.window!!.attributes = lp
        // Backing list for labelDialog; the select listener reads from it by position, so the two
        // must stay in the same order.
        var label = java.util.ArrayList<String>()
        labelDialog.setLabels(label)
        dialog.show()

        labelDialog.setOnLabelSelectChangeListener { labelView, data, isSelect, position ->
            if (isSelect){
                message1 = label.get(position)
            }
        }

        btnSaveMessage.setOnClickListener {
                // TextUtils.isEmpty treats both null and zero-length text as empty, so an empty
                // field shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(etMessage.text)){
                    RxToast.info("请输入取消原因")
                    return@setOnClickListener
                }
                mPresenter.closeWayBil(waybillNum,etMessage.text.toString())
                dialog.dismiss()
        }
        ivPopClose.setOnClickListener { dialog.dismiss() }
    }


    // Layout that supplies the synthetic views labels, rclView and right_iv used throughout.
    override fun getLayout(): Int {
        return R.layout.activity_my_way_bill
    }

    override fun getTitleStr(): String {
        return "我的运单"
    }

}
