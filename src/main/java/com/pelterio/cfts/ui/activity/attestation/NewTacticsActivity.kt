/*
 * Lets the user schedule a strategy shipment for one price strategy: it takes the strategy id,
 * goods name and unit from the launching intent, collects a plan amount and a start and end time,
 * and submits them through the presenter. The two time rows share one picker field that is rebuilt
 * on every tap, so its callback knows which time it fills. Each pick writes a formatted label for
 * display and an epoch-millisecond string for submission. When the presenter reports success
 * through sendSucess the screen closes.
 */
package com.pelterio.cfts.ui.activity.attestation

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.presenter.NewTacTicsPresenter
import com.pelterio.cfts.ui.view.NewTacTicsView
import kotlinx.android.synthetic.main.activity_new_tactics.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * *
 * 功    能:新建策略发货
 */

class NewTacticsActivity : BaseActivity<NewTacTicsView, NewTacTicsPresenter>(), NewTacTicsView {
    /**
     * Replaced by initTimePicker on each time-row tap, so it is never reused between the start and
     * end pickers.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Epoch milliseconds as a string; set only by the picker callback, and these strings, not the
     * visible labels, are what gets submitted.
     */
    private var timestart = ""
    private var timeend = ""

    /**
     * Called by the presenter after a successful submission; closing the screen returns to the
     * screen that launched it.
     */
    override fun sendSucess(t: String) {
        RxToast.info("发布成功")
        finish()
    }

    override fun initPresenter(): NewTacTicsPresenter {
        return NewTacTicsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_new_tactics
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        // These three extras are the ones OwnerOrganActivity puts in its bundle; goodsName and
        // unit only feed the label below.
        val id = intent.getStringExtra("id")
        val unit = intent.getStringExtra("unit")
        val goodsName = intent.getStringExtra("goodsName")
        tvPlanNum.text = "计划量（${goodsName}/${unit}）"
        btnCheckDetails.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!RxTool.isFastClick(1000)) {
                    val bundle = Bundle()
                    bundle.putString("id", id)
                    RxActivityTool.skipActivity(context, TacTicsDetailsActivity::class.java, bundle)
                }
            }
        })
        // Building a fresh picker before showing it fixes whether the callback fills the end or
        // the start time.
        rlTimeClickEnd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!RxTool.isFastClick(1000)) {
                    initTimePicker("end")
                    pvTime!!.show()
                }
            }
        })

        rlTimeClickStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!RxTool.isFastClick(1000)) {
                    initTimePicker("start")
                    pvTime!!.show()
                }
            }
        })

        btnGoOn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!RxTool.isFastClick(1000)) {
                    // Checks run in order and the first failure shows a toast and stops: end
                    // earlier than start, empty plan amount, then either time label empty.
                    if (RxTimeTool.string2Milliseconds(tvTimeEnd.text.toString()) - RxTimeTool.string2Milliseconds(
                            tvTimeStart.text.toString()
                        ) < 0
                    ) {
                        RxToast.info("开始时间不能大于结束时间")
                        return
                    }
                    if (etPlanNum.text.toString() == "") {
                        RxToast.info("请输入计划量")
                        return
                    }
                    if (tvTimeEnd.text == "" || tvTimeStart.text == "") {
                        RxToast.info("请选择开始结束时间")
                        return
                    }
                    // With no id extra the tap passes every check but nothing is submitted.
                    id?.let {
                        mPresenter.strategyDeliverGoods(
                            etPlanNum.text.toString(),
                            it,
                            timestart,
                            timeend
                        )
                    }
                }
            }
        })
    }

    private fun initTimePicker(type: String) {
        pvTime = TimePickerBuilder(this@NewTacticsActivity, object : OnTimeSelectListener {
            // For "start" the picked time fills the start and also overwrites the end, so a start
            // picked after the end discards the earlier end; any other type fills only the end.
            override fun onTimeSelect(date: Date, v: View?) { //选中事件回调
                if (type == "start") {
                    tvTimeStart.text = getTime(date)
                    timestart = "" + date.time.toString()
                    // 结束时间默认为开始时间后三天
                    val endDate = Date(date.time + 3 * 24 * 60 * 60 * 1000)
                    tvTimeEnd.text = getTime(endDate)

                    timeend = "" + endDate.time.toString()
                } else {
                    tvTimeEnd.text = getTime(date)
                    timeend = "" + date.time.toString()
                }
            }
        })
            .setTimeSelectChangeListener(OnTimeSelectChangeListener {
            })
            .setType(booleanArrayOf(true, true, true, true, true, true)) // 默认全部显示
            .isDialog(true) //默认设置false ，间隔样式
            .addOnCancelClickListener(View.OnClickListener {
            })
            .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
            .setLineSpacingMultiplier(2.0f) //设置间距倍数,但是只能在1.2-2.0f之间
            .isAlphaGradient(true) //透明度渐变效果
            .build()

        // Only when the picker runs as a dialog is it stretched to full width and docked at the
        // bottom with a dimmed background.
        val dialog: Dialog? = pvTime!!.dialog
        if (dialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.getDialogContainerLayout().setLayoutParams(params)
            val dialogWindow: Window? = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f) //设置灰度深浅
            }
        }
    }

    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time);

        // The same pattern fills both labels, and the button handler reads those labels back to
        // compare the times.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    /**
     * Closes the screen after the base back handling.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun getTitleStr(): String {
        return "策略发货"
    }
}
