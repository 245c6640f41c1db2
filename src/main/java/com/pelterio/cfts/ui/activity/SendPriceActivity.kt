/*
 * Collects a bargaining price range, a start and end time and a bill count for one order plan,
 * then hands them to the presenter to publish. Each time row rebuilds a bottom-sheet time picker
 * whose callback stores the chosen date as an epoch-millisecond string in timestart or timeend and
 * shows it formatted. The submit button re-checks every input before calling
 * publishSourcingCenter. On success the screen posts a ReFrePlanBean on RxBus and closes.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxConstTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.ReFrePlanBean
import com.pelterio.cfts.ui.presenter.SendOrderPresenter
import com.pelterio.cfts.ui.view.SendOrderView
import kotlinx.android.synthetic.main.activity_send_price.*
import java.text.SimpleDateFormat
import java.util.Date

class SendPriceActivity : BaseActivity<SendOrderView, SendOrderPresenter>(), SendOrderView {

    /**
     * Replaced on every time-row click, so it always reflects the most recently requested type.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Epoch milliseconds of the chosen start as a decimal string; null until the first pick.
     */
    private var timestart: String? = null
    /**
     * Same form as timestart; set to an empty string when an end earlier than the start is
     * rejected.
     */
    private var timeend: String? = null
    private var orderPlanId = ""//调度计划表主键

    override fun initPresenter(): SendOrderPresenter {
        return SendOrderPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_send_price
    }

    override fun getTitleStr(): String {
        return "发布货源"
    }

    override fun init(savedInstanceState: Bundle?) {
        val freightMoney = intent.getStringExtra("freightMoney")
        val meteringCompany = intent.getStringExtra("meteringCompany")

        tvYunFeiDan.setText("运费(元/$meteringCompany)")
        tvTalk.setText("议价区间(元/$meteringCompany)")
        // The freightMoney extra is in cents, so "1250" is shown as 12.5.
        if (freightMoney != null) {
            tvFreight.setText((freightMoney.toDouble() / 100).toString())
        }
        orderPlanId = intent.getStringExtra("orderPlanId").toString()

        rlStartTime.setOnClickListener {
            initTimePicker("start")
            pvTime!!.show()//弹出时间选择器
        }
        rlEndTime.setOnClickListener {
            // End picking is refused until a start exists, so the picker callback always has a
            // start to compare against.
            if (timestart==null||timestart!!.isEmpty()){
                RxToast.info("请先选择开始时间")
                return@setOnClickListener
            }
            initTimePicker("end")
            pvTime!!.show()//弹出时间选择器
        }

        btnQueryGo.setOnClickListener {

            if (etLowNum.text.toString() == "" || etHighNum.text.toString() == "") {
                RxToast.info("请输入价格区间")
                return@setOnClickListener
            }
            // Both bounds are compared as numbers; equal bounds pass, giving a single fixed price.
            if (etLowNum.text.toString().toDouble() > etHighNum.text.toString().toDouble()) {
                RxToast.info("无效议价区间")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(timestart) || TextUtils.isEmpty(timeend)) {
                RxToast.info("请选择时间")
                return@setOnClickListener
            }
            if (tvBillNum.text.toString() == "") {
                RxToast.info("请输入运单数")
                return@setOnClickListener
            }
            // Equal start and end times pass this check; only a strictly earlier end is rejected.
            if (timeend!!.toLong() - timestart!!.toLong() < 0) {
                RxToast.info("开始时间不能大于结束时间")
                return@setOnClickListener
            }
            // Prices are sent in cents as integer strings, high bound first then low. For example
            // 12.34 becomes 1234.
            mPresenter.publishSourcingCenter(
                Math.round(etHighNum.text.toString().toDouble() * 100).toString(), Math.round(etLowNum.text.toString().toDouble() * 100).toString(),
                timestart!!, timeend!!, orderPlanId,tvBillNum.text.toString()
            )
        }

        RxTool.setEdTwoDecimal(etHighNum)
        RxTool.setEdTwoDecimal(etLowNum)
    }

    /**
     * A type of "start" writes the start fields, and any other value writes the end fields.
     */
    private fun initTimePicker(type: String) {//Dialog 模式下，在底部弹出
        pvTime =
            TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
                if (type == "start") {
                    tvStartTime.text = getTime(date)
                    // Date.time is epoch milliseconds, so it can be compared numerically at
                    // submit.
                    timestart = date!!.time.toString() + ""
                } else {
                    tvEndTime.text = getTime(date)
                    timeend = date!!.time.toString() + ""
                }
                if (!TextUtils.isEmpty(timestart) && !TextUtils.isEmpty(timeend)) {
                    // With start 1000 and end 500 the difference is -500, so the end text and
                    // duration are cleared and timeend becomes empty, which makes submit ask for a
                    // time again.
                    if (timeend!!.toLong() - timestart!!.toLong() < 0) {
                        RxToast.info("开始时间不能大于结束时间")
                        tvEndTime.setText("")
                        tvTimeLong.setText("")
                        timeend = ""
                        return@OnTimeSelectListener
                    }
                }
                if (!TextUtils.isEmpty(timestart) && !TextUtils.isEmpty(timeend)){
                    // The duration is computed from the two displayed texts, which share the
                    // format produced by getTime.
                    tvTimeLong.setText("" + RxTimeTool.getIntervalTime(tvStartTime.text.toString(), tvEndTime.text.toString(), RxConstTool.TimeUnit.MIN))
                }
            })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date?) {
                        //                时间发生改变回调
                    }
                })
                .setType(booleanArrayOf(true, true, true, true, true, true))// 默认全部显示
                .isDialog(true)
                .addOnCancelClickListener {
                }
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()

        // The builder is in dialog mode, so a dialog is expected. The null check still skips
        // restyling if none is returned.
        val mDialog = pvTime!!.dialog
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            // Full-width bottom-gravity params pin the picker content to the bottom edge with no
            // side margins.
            pvTime!!.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
            dialogWindow?.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
            dialogWindow?.setDimAmount(0.3f)  // 设置window背景黑暗度
        }
    }

    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Uses a 24-hour pattern with seconds. Minute durations are derived from this displayed
        // text.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    override fun postGrabOrdersSuccess() {
        RxToast.info("发布成功")
        // Notifies RxBus subscribers of ReFrePlanBean before the screen finishes.
        RxBus.getDefault().post(ReFrePlanBean())
        finish()
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    /**
     * These three overrides are left empty because this screen has no list to load or refresh.
     */
    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

}
