/*
 * Publishes a grab-order offer for one order plan. It reads the plan id, freight and metering unit
 * from the launching intent, then collects a price range, a start and end time, a waybill count
 * and a set of vehicles, and hands them to the presenter. Times are chosen in a bottom-sheet
 * picker that stores them as millisecond strings. The vehicle list arrives as an RxBus event and
 * replaces the current selection. On success it posts a refresh event and closes.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxConstTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.OrderDriverBean
import com.pelterio.cfts.bean.ReFrePlanBean
import com.pelterio.cfts.ui.presenter.SendOrderPresenter
import com.pelterio.cfts.ui.view.SendOrderView
import java.text.SimpleDateFormat
import java.util.Date

class SendOrderActivity : BaseActivity<SendOrderView, SendOrderPresenter>(), SendOrderView {
    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter(): SendOrderPresenter {
        return SendOrderPresenter()
    }


    /**
     * Epoch milliseconds as strings: null until a time is picked, and timeend is reset to "" when
     * the chosen end falls before the start.
     */
    private var timestart: String? = null
    private var timeend: String? = null
    override fun init(savedInstanceState: Bundle?) {
        // The string template turns a missing extra into the text "null" rather than a null value.
        orderPlanId = "${intent.getStringExtra("orderPlanId")}"
        val freightMoney = intent.getStringExtra("freightMoney")
        val meteringCompany = intent.getStringExtra("meteringCompany")
        findViewById<TextView>(R.id.tvYunFeiDan).text = "运费(元/$meteringCompany)"
        findViewById<TextView>(R.id.tvTalk).text = "议价区间(元/$meteringCompany)"
        if (freightMoney != null)
            // The amount is divided by 100 for display, so "12550" shows as 125.5; a non-numeric
            // extra throws here.
            findViewById<TextView>(R.id.tvFreight).text = "${freightMoney.toDouble() / 100}"
        // Each tap builds a new picker that fills the start field; the end row below does the same
        // for the end field.
        findViewById<RelativeLayout>(R.id.rlStartTime).setOnClickListener {
            initTimePicker("start")
            pvTime!!.show()
        }
        findViewById<RelativeLayout>(R.id.rlEndTime).setOnClickListener {
            initTimePicker("end")
            pvTime!!.show()
        }
        findViewById<Button>(R.id.btnQueryGo).setOnClickListener {
            // The checks run in this order, and the first failure shows a toast and aborts: both
            // prices filled, low not above high, both times chosen, waybill count filled, end not
            // before start, and at least one vehicle.
            if (findViewById<EditText>(R.id.etLowNum).text.toString() == "" || findViewById<EditText>(R.id.etHighNum).text.toString() == "") {
                RxToast.info("请输入价格区间")
                return@setOnClickListener
            }
            // Equal bounds pass, because only a strictly larger low value is rejected.
            if (findViewById<EditText>(R.id.etLowNum).text.toString().toDouble() > findViewById<EditText>(R.id.etHighNum).text.toString().toDouble()) {
                RxToast.info("无效议价区间")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(timestart) || TextUtils.isEmpty(timeend)) {
                RxToast.info("请选择时间")
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.tvBillNum).text.toString() == "") {
                RxToast.info("请输入运单数")
                return@setOnClickListener
            } else if (timeend!!.toLong() - timestart!!.toLong() < 0) {
                RxToast.info("开始时间不能大于结束时间")
                return@setOnClickListener
            } else if (checkList.size < 1) {
                RxToast.info("请选择车辆")
                return@setOnClickListener
            }
            // Only each selected vehicle's tranId is sent.
            val list = arrayListOf<String>()
            for (bean in checkList) {
                list.add(bean.tranId)
            }
            // Prices go to the presenter as whole cents: the entered yuan value times 100,
            // rounded, so "12.5" is sent as "1250". The high bound is passed before the low bound.
            mPresenter.postGrabOrders(list, "${Math.round(findViewById<EditText>(R.id.etHighNum).text.toString().toDouble() * 100)}", "${Math.round(findViewById<EditText>(R.id.etLowNum).text.toString().toDouble() * 100)}", timestart!!, timeend!!, orderPlanId, findViewById<EditText>(R.id.tvBillNum).text.toString())
        }
        // Each event replaces the whole selection and shows its size, so three vehicles display
        // "3辆"; a null event throws at t!!.
        RxBus.getDefault().subscribe(context, object : RxBus.Callback<ArrayList<OrderDriverBean>>() {
            override fun onEvent(t: ArrayList<OrderDriverBean>?) {
                checkList.clear()
                checkList.addAll(t!!)
                findViewById<TextView>(R.id.tvCarNum).text = "${t.size}辆"
            }
        })
        findViewById<RelativeLayout>(R.id.rlCarChoose).setOnClickListener {
            val bundle = Bundle()
            // The current selection is handed to the chooser screen so it can start from it.
            bundle.putSerializable("carList", checkList)
            RxActivityTool.skipActivity(context, OrderDriverActivity::class.java, bundle)
        }
        // Both price fields are limited to two decimals, so the ×100 rounding on submit yields
        // whole cents.
        RxTool.setEdTwoDecimal(findViewById(R.id.etHighNum))
        RxTool.setEdTwoDecimal(findViewById(R.id.etLowNum))
    }

    /**
     * The value "start" fills the start fields; any other value fills the end fields.
     */
    private fun initTimePicker(type: String) { //Dialog 模式下，在底部弹出
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            if (type == "start") {
                findViewById<TextView>(R.id.tvStartTime).text = getTime(date)
                timestart = "" + date.time
            } else {
                findViewById<TextView>(R.id.tvEndTime).text = getTime(date)
                timeend = "" + date.time
            }
            // After each pick, if both times exist and the end is earlier, only the end time and
            // the duration are cleared, which forces the end to be picked again while the start is
            // kept.
            if (!TextUtils.isEmpty(timestart) && !TextUtils.isEmpty(timeend) && timeend!!.toLong() - timestart!!.toLong() < 0) {
                RxToast.info("开始时间不能大于结束时间")
                findViewById<TextView>(R.id.tvEndTime).text = ""
                findViewById<TextView>(R.id.tvTimeLong).text = ""
                timeend = ""
                return@OnTimeSelectListener
            }
            if (!TextUtils.isEmpty(timestart) && !TextUtils.isEmpty(timeend)) {
                // The duration in minutes is computed from the two displayed strings, not from the
                // stored millisecond values.
                findViewById<TextView>(R.id.tvTimeLong).text = "" + RxTimeTool.getIntervalTime(findViewById<TextView>(R.id.tvStartTime).text.toString(), findViewById<TextView>(R.id.tvEndTime).text.toString(), RxConstTool.TimeUnit.MIN)
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener { //滚动时回调
                    override fun onTimeSelectChanged(date: Date) {
                    }
                })
                .setType(booleanArrayOf(true, true, true, true, true, true)) //年月日时分秒 的显示与否
                .isDialog(true)
                .addOnCancelClickListener(View.OnClickListener {
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f).isAlphaGradient(true).build()
        // The dialog container is stretched to full width at the bottom, and the window is given a
        // slide animation and a 0.3 dim.
        val dialog = pvTime!!.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogContainerLayout: ViewGroup = pvTime!!.dialogContainerLayout
            dialogContainerLayout.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f) //改变Dialog 后面的灰色
            }
        }
    }

    /**
     * Replaced by initTimePicker on every tap of a time row.
     */
    private var pvTime: TimePickerView? = null

    /**
     * The currently chosen vehicles: replaced by RxBus events, sent to the chooser screen and read
     * on submit.
     */
    private var checkList=ArrayList<OrderDriverBean>()
    private var orderPlanId:String=""
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // The pattern controls the text shown in the time fields, which is also what the interval
        // calculation reads.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    override fun getLayout(): Int {
        return R.layout.activity_send_order
    }

    override fun initEventAndData() {
    }

    override fun getTitleStr(): String {
        return "发布抢单"
    }

    /**
     * ReFrePlanBean is posted so that its subscribers can reload, and then this screen closes.
     */
    override fun postGrabOrdersSuccess() {
        RxToast.info("发布成功")
        RxBus.getDefault().post(ReFrePlanBean())
        finish()
    }

    /**
     * The back icon also closes this screen after the base handling.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
