/*
 * Shows a paged, filterable list of waybills and lets the user act on each row. The filter panel's
 * view texts, together with status, page, wayDate and orderPlanId, are sent on every list request.
 * findSucess then replaces or extends the shared row list, and notifyApter draws it. Row buttons
 * start presenter calls, and their success callbacks either reload page one or open another
 * screen. For the map view, selectorData must be set first; findSendSuccess then stores the
 * addresses and asks for the locus, and findCarAddressSuccess opens the map.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.donkingliang.labels.LabelsView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.CarLoationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.WayBillBean
import com.pelterio.cfts.ui.activity.MapActivity
import com.pelterio.cfts.ui.activity.NowAddressActivity
import com.pelterio.cfts.ui.activity.carcook.CarCodePlanActivity
import com.pelterio.cfts.ui.adapter.WayBillApter
import com.pelterio.cfts.ui.presenter.MyWayBillPresenter
import com.pelterio.cfts.ui.view.MyWayBillView

import kotlinx.android.synthetic.main.activity_my_way_bill_selector.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own MyWayBillView, so the presenter reports results back to the override methods
 * below. It is also the click listener for every filter field.
 */
class MyWayBillSelectorActivity : BaseActivity<MyWayBillView, MyWayBillPresenter>(), View.OnClickListener, MyWayBillView {
    /**
     * These type constants do two jobs: each is sent to ChooseWayBillActivity as the "type" extra,
     * and each is used as the request code that onActivityResult checks.
     */
    val planNumType = 1//计划号
    val wayNumType = 2//运单号
    val driverNameType = 3//司机
    val driverPhoneType = 4//司机手机号
    val plateNumType = 5//车牌号
    val pieceNameType = 6//装货地
    val wayNameType = 7
    val carrierNameType = 8
    val ownerNameType = 7//货主名称
    /**
     * Empty until a month is picked. After that it holds the chosen month plus "-01", and it is
     * cleared again by reset.
     */
    var wayDate = ""
    /**
     * Replaced by initTimePicker on each picker click, so it only holds the most recent picker.
     */
    private var pvTime: TimePickerView? = null
    /**
     * The page number of the next or current list request. Any fresh query sets it to 1, and
     * loadMore raises it by one.
     */
    var page = 1
    var orderPlanId = ""
    var message = ""
    /**
     * The status code sent with every list request. It comes from the intent at start (default 1),
     * and each status label sets it to its position plus one.
     */
    var status = 1
    var carAddressBean: ArrayList<CarAddressBean> = arrayListOf()
    var addressBean = NowAddressBean()
    /**
     * The list is cleared before it is filled, so a second map trip does not add points to the
     * first. The whole list goes to the map under "car", next to the tapped row's coordinates.
     */
    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        carAddressBean.clear()
        carAddressBean.addAll(t)
        // Fires once the car locus arrives, after findSendSuccess has stored addressBean.
        // Coordinates are taken from selectorData, which the "tvCarWay" click set before the
        // request chain began. Pickup and receipt coordinates fall back to 0.0 when empty.
        RxActivityTool.skipActivity(context, MapActivity::class.java, bundleOf(
                Pair("fd", selectorData.deliveryLongitude),
                Pair("fr", selectorData.deliveryLatitude),
                Pair("sd", selectorData.receiptLongitude),
                Pair("sr", selectorData.receiptLatitude),
                Pair("sendd", if (TextUtils.isEmpty(addressBean.deliveryLongitude)) 0.0 else addressBean.deliveryLongitude.toDouble()),
                Pair("sendr", if (TextUtils.isEmpty(addressBean.deliveryLatitude)) 0.0 else addressBean.deliveryLatitude.toDouble()),
                Pair("getd", if (TextUtils.isEmpty(addressBean.receiptLongitude)) 0.0 else addressBean.receiptLongitude.toDouble()),
                Pair("getr", if (TextUtils.isEmpty(addressBean.receiptLatitude)) 0.0 else addressBean.receiptLatitude.toDouble()),
                Pair("car", carAddressBean),
                Pair("tag", status.toString())
        ))
    }

    /**
     * The locus request is only sent from here, after the addresses are stored. That keeps
     * addressBean filled before findCarAddressSuccess reads it.
     */
    override fun findSendSuccess(t: NowAddressBean) {
        addressBean = t
        mPresenter.findWaybillLocus(selectorData.waybillNum)
    }

    /**
     * deliveryLongitude and deliveryLatitude are set by the "tvNowAddress" click in the same
     * handler that starts this request, so they hold the delivery coordinates of the row that was
     * tapped last.
     */
    override fun findCarSuccess(t: CarLoationBean) {
        // The car's latitude goes under "cart" and its longitude under "cars". The row's delivery
        // coordinates go as text under "s" and "t".
        RxActivityTool.skipActivity(context, NowAddressActivity::class.java, bundleOf(
                Pair("s", deliveryLongitude.toString()),
                Pair("t", deliveryLatitude.toString()),
                Pair("cart", t.latitude),
                Pair("cars", t.longitude)
        ))
    }

    /**
     * Called after a publicity message from showAlertAdDialg is accepted. It reloads from page one
     * with the filters as they are now, so the changed row is shown again.
     */
    override fun pleaseSucess(t: String) {
        RxToast.info("成功")
        page = 1
        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                etPhone.text.toString(), etName.text.toString()
        )
    }

    /**
     * Called after the quick-send button's sendOrder succeeds. Like pleaseSucess, it restarts
     * paging at 1 and keeps the current filters and status.
     */
    override fun sendSucess(t: String) {
        RxToast.info("成功")
        page = 1
        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                etPhone.text.toString(), etName.text.toString()
        )
    }

    /**
     * On page 1 the old rows are dropped, so the result replaces the list. On any later page the
     * records are added at the end. For example, a loadMore that reaches page 3 keeps the rows
     * from pages 1 and 2.
     */
    override fun findSucess(t: WayBillBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    /**
     * Handles the filter panel only. Row buttons use the adapter's child-click listener in
     * notifyApter instead.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Clears every filter field and wayDate but sends no request. status and orderPlanId
            // are kept, and the list changes only on the next confirm or reload.
            R.id.tv_reset -> {//重置
                tvWayBillNum.text = ""
                tvPlanNum.text = ""
                tvDriverName.text = ""
                tvDriverPone.text = ""
                tvPlateNum.text = ""
                etName.setText("")
                etPhone.setText("")
                tvStartTime.text = ""
                tvEndTime.text = ""
                tvPieceName.text = ""
                tvChooseTime.text = ""
                wayDate = ""
            }
            // The start and end fields each get a fresh full date-time picker. Its type tells the
            // shared listener which text view to fill.
            R.id.tvStartTime -> {
                initTimePicker("start")
                pvTime!!.show()
            }
            R.id.tvEndTime -> {
                initTimePicker("end")
                pvTime!!.show()
            }
            // Closes the filter panel and overlay, then queries from page 1 so the filtered result
            // replaces the list.
            R.id.tv_sure -> {//确定
                view_bg.visibility = View.GONE
                llBg.visibility = View.GONE
                page = 1
                mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                        tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                        etPhone.text.toString(), etName.text.toString()
                )
            }
            // Opens a year-and-month picker whose choice sets both the label text and wayDate.
            R.id.tvChooseTime -> {//选择时间
                initTimePicker("month")
                pvTime!!.show()
            }
            // Each field opens ChooseWayBillActivity with its own type. The value that comes back
            // is written into the same field by onActivityResult.
            R.id.tvPlanNum -> {//计划号
                selector(planNumType)
            }
            R.id.tvWayBillNum -> {//运单号
                selector(wayNumType)
            }
            R.id.tvDriverName -> {//司机
                selector(driverNameType)
            }
            R.id.tvPieceName -> {//装货地
                selector(pieceNameType)
            }
            R.id.tvDriverPone -> {//司机手机号
                selector(driverPhoneType)
            }
            R.id.tvPlateNum -> {//车牌号
                selector(plateNumType)
            }
        }
    }

    /**
     * The type is used as the request code too, so onActivityResult can find the field to fill
     * from requestCode alone.
     */
    fun selector(type: Int) {
        RxActivityTool.skipActivityForResult(this, ChooseWayBillActivity::class.java, bundleOf(Pair("type", type)), type)
    }

    /**
     * Only the six selector types are routed here. ownerNameType shares the value 7 with wayNameType, but
     * neither is ever used as a request code, so no branch exists for them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == planNumType -> {//计划号
                // When the picker is cancelled or returns no intent, the field keeps its earlier
                // text. The "content" extra is copied as it is.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    tvPlanNum.text = data.getStringExtra("content")
                }
            }
            requestCode == wayNumType -> {//运单号
                if (resultCode == Activity.RESULT_OK && data != null) {
                    tvWayBillNum.text = data.getStringExtra("content")
                }
            }
            requestCode == driverNameType -> {//司机
                if (resultCode == Activity.RESULT_OK && data != null) {
                    tvDriverName.text = data.getStringExtra("content")
                }
            }
            requestCode == driverPhoneType -> {//司机手机号
                if (resultCode == Activity.RESULT_OK && data != null) {
                    tvDriverPone.text = data.getStringExtra("content")
                }
            }
            requestCode == plateNumType -> {//车牌号
                if (resultCode == Activity.RESULT_OK && data != null) {
                    tvPlateNum.text = data.getStringExtra("content")
                }
            }
            requestCode == pieceNameType -> {//装货地
                if (resultCode == Activity.RESULT_OK && data != null) {
                    tvPieceName.text = data.getStringExtra("content")
                }
            }
        }
    }

    /**
     * Builds a new picker each time it is called. The type string is captured in the select
     * listener, so one listener can serve all three fields.
     */
    private fun initTimePicker(type: String) {//Dialog 模式下，在底部弹出
        pvTime = TimePickerBuilder(this,
                OnTimeSelectListener { date, _ ->
                    if (type == "month") {
                        tvChooseTime.text = getTime(date)
                        wayDate = getTime(date) + "-01"
                    }
                    if (type == "start") {
                        tvStartTime.text = getTimeTwo(date)
                    }
                    if (type == "end") {
                        tvEndTime.text = getTimeTwo(date)
                    }
                })
                .setTimeSelectChangeListener { }//监听选中时间改变
                .setType(
                        if (type == "month") booleanArrayOf(true, true, false, false, false, false)
                        else booleanArrayOf(true, true, true, true, true, true)
                )// 默认全部显示
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener { }
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()
        // The dialog is set only because isDialog(true) was used. Its container is stretched to
        // full width and pinned to the bottom, with a slide animation and light dimming.
        val dialog = pvTime!!.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }

    /**
     * Formats the date as year and month only. It is used both for the month label and as the base
     * of wayDate.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }

    /**
     * Gives a full second-level timestamp, which is written into the start or end field and sent
     * as that text.
     */
    private fun getTimeTwo(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    override fun initPresenter(): MyWayBillPresenter {
        return MyWayBillPresenter()
    }

    /**
     * The page is raised before the request is sent, so findSucess sees page above 1 and adds to
     * the list instead of replacing it.
     */
    override fun loadMore() {
        page++
        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                etPhone.text.toString(), etName.text.toString()
        )
    }

    /**
     * Sets the page back to 1, so findSucess clears the list before adding the first page again.
     */
    override fun refreData() {
        page = 1
        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                etPhone.text.toString(), etName.text.toString()
        )
    }

    /**
     * A full-screen dialog for sending a publicity message about one waybill. Tapping outside, the
     * back key or the close icon all dismiss it without sending.
     */
    private fun showAlertAdDialg(waybillNum: String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)
        val button = dialogView.findViewById<Button>(R.id.btnSaveMessage)
        val etMessage = dialogView.findViewById<EditText>(R.id.etMessage)
        val close = dialogView.findViewById<ImageView>(R.id.ivPopClose)
        dialog.setContentView(dialogView)
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialog.window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp

        dialog.show()
        button.setOnClickListener {
            // The text sent is the message field, a comma, then the typed text. pleaseSucess
            // reloads the list when the presenter reports success.
            mPresenter.pleaseBack(waybillNum, message + ","+etMessage.text)
            dialog.dismiss()
        }
        close.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The same list object is handed to the adapter, so findSucess changes the adapter's data
     * directly, and notifyApter only needs to refresh.
     */
    private var myData = arrayListOf<WayBillBean.RecordsBean>()
    private var mAdapter: WayBillApter? = null
    /**
     * Hides the loading indicator, then either builds the adapter on the first result or just
     * refreshes the rows. The listeners, layout manager and empty view are set up only once, on
     * that first call.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = WayBillApter(R.layout.item_my_waybill, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            // Row buttons are told apart by view id. Each branch reads its row from myData at the
            // tapped position.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvPressGone -> {//公示
                        // Opens the publicity dialog for this row's waybillNum.
                        showAlertAdDialg(myData[position].waybillNum)
                    }
                    R.id.tvCloseMessage -> {//取消原因
                        // Shows the stored cancel note in a toast and makes no request.
                        RxToast.info(myData[position].cancelNote)
                    }
                    R.id.tvFastGet -> {//快速签收
                        // Passes the row's pick-goods number, receipt amount and waybill number to
                        // the signing screen.
                        RxActivityTool.skipActivity(context, ReceiptWayBillActivity::class.java, bundleOf(
                                Pair("pickGoodsNum", myData[position].pickGoodsNum),
                                Pair("receiptAmount", myData[position].receiptAmount),
                                Pair("waybillNum", myData[position].waybillNum)
                        ))
                    }
                    R.id.tvFastPut -> {//快速发货
                        // sendOrder takes only a waybill number, unlike the list queries.
                        mPresenter.sendOrder(myData[position].waybillNum)
                    }
                    R.id.tvCloseBill -> {//关闭运单
                        // The close request is keyed by the row's waybillId turned into text, not
                        // by waybillNum.
                        showAlertCloseDia(myData[position].waybillId.toString())
                    }
                    R.id.tvShowDeails -> {//查看详情
                        RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, bundleOf(Pair("waybillNum", myData[position].waybillNum)))
                    }
                    R.id.tvNowAddress -> {//当前位置
                        // The request is sent before deliveryLongitude and deliveryLatitude are
                        // assigned. This only works because findCarSuccess runs later, on the
                        // response.
                        mPresenter.findCarLocationByWaybillNum(myData[position].waybillNum)
                        deliveryLongitude = myData[position].deliveryLongitude.toString()
                        deliveryLatitude = myData[position].deliveryLatitude.toString()
                    }
                    R.id.btnChoosePlan -> {//装车码
                        RxActivityTool.skipActivity(context, CarCodePlanActivity::class.java)
                    }
                    R.id.tvCarWay -> {//运输轨迹

                        // Must be set before the request chain starts, because
                        // findCarAddressSuccess reads the delivery and receipt coordinates from
                        // selectorData when the locus comes back.
                        selectorData = myData[position]
                        mPresenter.findWaybillPickU(myData[position].waybillNum)

                    }
                }
            }
            // Tapping the row itself does nothing; only its child views react.
            mAdapter!!.setOnItemClickListener { _, _, _ -> }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Shown by the adapter while myData is empty, for example after a page-one result with
            // no records.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
            
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The row whose map was asked for last. Only the tvCarWay click writes it, and only
     * findCarAddressSuccess reads it.
     */
    var selectorData = WayBillBean.RecordsBean()

    /**
     * These hold text copies of the last tapped row's delivery coordinates for findCarSuccess.
     * They start empty.
     */
    var deliveryLongitude = ""
    var deliveryLatitude = ""
    /**
     * A full-screen dialog for closing a waybill with a reason. The reason is the selected label,
     * if any, followed by the typed text.
     */
    private fun showAlertCloseDia(waybillNum: String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_break_bill, null, false)
        val labels = dialogView.findViewById<LabelsView>(R.id.lvDialogLab)
        val button = dialogView.findViewById<Button>(R.id.btnSaveMessage)
        val etMessage = dialogView.findViewById<EditText>(R.id.etMessage)
        val close = dialogView.findViewById<ImageView>(R.id.ivPopClose)
        dialog.setContentView(dialogView)
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialog.window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp
        val label = ArrayList<String>()
        // The label list given here is empty, so no label appears. message1 keeps whatever value
        // it held before.
        labels.setLabels(label)

        dialog.show()
        // Selecting a label replaces message1. Unselecting leaves its old value.
        labels.setOnLabelSelectChangeListener { _, _, isSelect, position ->
            if (isSelect) {
                message1 = label[position]
            }
        }
        button.setOnClickListener {
            // The typed part is required. An empty field shows a toast and keeps the dialog open
            // without sending.
            if (TextUtils.isEmpty(etMessage.text)) {
                RxToast.info("请输入取消原因")
                return@setOnClickListener
            }
            // The label and the typed text are joined with no separator. For example, a label "A"
            // and the text "late" are sent as "Alate".
            mPresenter.closeWayBil(waybillNum, message1 + etMessage.text)
            dialog.dismiss()
        }
        close.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Holds the last selected close-reason label. It is written only by the close dialog's label
     * listener and stays set between dialogs.
     */
    var message1 = ""
    override fun init(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so every list request always gets a non-null
        // orderPlanId.
        orderPlanId = if (intent.getStringExtra("orderPlanId") != null) intent.getStringExtra("orderPlanId")!! else ""
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.my_car_selector)
        // The top-right icon opens or closes the filter panel and its dim overlay together.
        // Tapping the overlay closes both.
        right_iv.setOnClickListener {
            if (view_bg.visibility == View.VISIBLE) {
                view_bg.visibility = View.GONE
                llBg.visibility = View.GONE
            } else {
                view_bg.visibility = View.VISIBLE
                llBg.visibility = View.VISIBLE
            }
        }
        view_bg.setOnClickListener {
            view_bg.visibility = View.GONE
            llBg.visibility = View.GONE
        }
        // status must be read before the first request, because that request uses it. page is
        // still at its starting value of 1 here.
        status = intent.getIntExtra("status", 1)
        // The first load sends the empty filter fields, so the status and orderPlanId are the only
        // filters used.
        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                etPhone.text.toString(), etName.text.toString()
        )
        // The label order fixes the status values below. Label position n sends status n + 1.
        val arrayList = ArrayList<String>()
        arrayList.add("全部")
        arrayList.add("待接受")
        arrayList.add("待发货")
        arrayList.add("在途运输")
        arrayList.add("待签收")
        arrayList.add("已完成")
        labels.setLabels(arrayList)
        labels.setOnLabelSelectChangeListener { _, _, isSelect, position ->
            if (isSelect) {
                // Each label restarts paging at 1, so the new status's result replaces the list.
                // For example, position 2 sets status 3 and reloads page 1.
                when (position) {
                    0 -> {//全部
                        status = 1
                        page = 1
                        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                                etPhone.text.toString(), etName.text.toString()
                        )
                    }
                    1 -> {//待接受
                        status = 2
                        page = 1
                        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                                etPhone.text.toString(), etName.text.toString()
                        )
                    }
                    2 -> {//待发货
                        status = 3
                        page = 1
                        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                                etPhone.text.toString(), etName.text.toString()
                        )
                    }
                    3 -> {//在途运输
                        status = 4
                        page = 1
                        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                                etPhone.text.toString(), etName.text.toString()
                        )
                    }
                    4 -> {//待签收
                        status = 5
                        page = 1
                        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                                etPhone.text.toString(), etName.text.toString()
                        )
                    }
                    5 -> {//完成
                        status = 6
                        page = 1
                        mPresenter.getFindGoods(status, page, tvWayBillNum.text.toString(), "", orderPlanId, tvPlateNum.text.toString(), tvPlanNum.text.toString(),
                                tvDriverName.text.toString(), tvDriverPone.text.toString(), tvPieceName.text.toString(), wayDate, tvStartTime.text.toString(), tvEndTime.text.toString(),
                                etPhone.text.toString(), etName.text.toString()
                        )
                    }
                }
            }
        }
        // Every filter view uses the shared onClick, which chooses its action by view id.
        tv_sure.setOnClickListener(this)
        tvPlanNum.setOnClickListener(this)
        tvWayBillNum.setOnClickListener(this)
        tvDriverName.setOnClickListener(this)
        tvPieceName.setOnClickListener(this)
        tvDriverPone.setOnClickListener(this)
        tvChooseTime.setOnClickListener(this)
        tvPlateNum.setOnClickListener(this)
        tv_reset.setOnClickListener(this)
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
    }


    /**
     * Closes this screen after the base class has handled the back icon.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    /**
     * The layout gives the synthetic view references used throughout, such as rclView, labels and
     * the filter fields.
     */
    override fun getLayout(): Int {
        return R.layout.activity_my_way_bill_selector
    }

    /**
     * The title shown in the base activity's header.
     */
    override fun getTitleStr(): String {
        return "我的运单"
    }

    /**
     * Left empty; all setup happens in init.
     */
    override fun initEventAndData() {}
}
