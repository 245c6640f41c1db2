/*
 * Shows one month's wallet records. On start it takes the current year and month and asks
 * BillDetailsPresenter for the month's totals and the first page of records; the answers come back
 * through findSucess and detailsSucess. The fields year, month, type and page are shared state
 * that every query reads, so a refresh, a label change or a month change must set them before
 * calling queryPayDetails. Records pile up in myData, which a lazily built adapter displays.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.donkingliang.labels.LabelsView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.RxTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.FindMonthBean
import com.pelterio.cfts.bean.FindPayDetailsBean
import com.pelterio.cfts.ui.activity.carcook.CarCodePlanActivity
import com.pelterio.cfts.ui.adapter.PayDetailsApter
import com.pelterio.cfts.ui.presenter.BillDetailsPresenter
import com.pelterio.cfts.ui.view.BillDetailsView
import kotlinx.android.synthetic.main.activity_bill_details.*
import java.text.SimpleDateFormat
import java.util.Date

class BillDetailsActivity : BaseActivity<BillDetailsView,BillDetailsPresenter>(),BillDetailsView {


    /**
     * Replaces the list when page is 1 and appends otherwise, so page must still hold the
     * requested number when this result arrives; with page 3 the rows go after the first two
     * pages.
     */
    override fun detailsSucess(t: List<FindPayDetailsBean.RecordsBean>) {
        if (page==1){
            myData.clear()
        }
        myData.addAll(t)
        notifyApter()
    }

    override fun findSucess(t: FindMonthBean) {
        // Amounts are divided by 100.00, so a money value of 12345 shows as 123.45.
        tvPayNum.text = "充值："+(t.money/100.00)
        tvSendMoney.text = "消费："+(t.expenditure/100.00)

    }

    override fun initPresenter(): BillDetailsPresenter {
        return BillDetailsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_details;
    }

    override fun getTitleStr(): String {
        return "账单明细"
    }

    override fun initEventAndData() {

    }

    /**
     * Resetting page to 1 makes detailsSucess clear the old rows instead of appending a second
     * copy of the first page.
     */
    override fun refreData() {
        page = 1
        mPresenter.queryPayDetails(year, month, page, 10,type)
    }

    override fun loadMore() {
        // Page is advanced before the request, so detailsSucess appends the answer; the page size
        // stays 10 as in every other query.
        page++
        mPresenter.queryPayDetails(year, month, page, 10,type)
    }

    private var mAdapter: PayDetailsApter? = null

    /**
     * The adapter is given this same list, so changing it here and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    private var myData = ArrayList<FindPayDetailsBean.RecordsBean>()


    var year = ""
    var month = ""
    var page: Int = 1

    /**
     * An empty string applies no type filter; the labels set it to "2" or "1".
     */
    var type = ""

    override fun init(savedInstanceState: Bundle?) {
        //获取当前年份和月份
        year = RxTimeTool.getCurrentDateTime("yyyy-MM").substring(0,4)
        month = RxTimeTool.getCurrentDateTime("yyyy-MM").substring(RxTimeTool.getCurrentDateTime("yyyy-MM").length-2)

        tvChooseTime.text = RxTimeTool.getCurrentDateTime("yyyy-MM")
        mPresenter.findMonthDetail(year, month)
        mPresenter.queryPayDetails(year, month, page, 10,type)

        // Label order matters. Position 0 clears the filter, position 1 sends "2" and position 2
        // sends "1", and each branch resets page so the result replaces the list.
        var keysList = ArrayList<String>()
        keysList.add("全部")
        keysList.add("充值")
        keysList.add("消费")
        labels.labels = keysList
        labels.setOnLabelSelectChangeListener(object : LabelsView.OnLabelSelectChangeListener{
            override fun onLabelSelectChange(label: TextView?, data: Any?, isSelect: Boolean, position: Int) {
                // Only the newly selected label triggers a query, so the deselect callback for the
                // old label sends no second request.
                if (isSelect){
                    when(position){
                        0->{
                            type = ""
                            page = 1
                            mPresenter.queryPayDetails(year, month, page, 10,type)
                        }
                        1->{
                            type = "2"
                            page = 1
                            mPresenter.queryPayDetails(year, month, page, 10,type)
                        }
                        2->{
                            type = "1"
                            page = 1
                            mPresenter.queryPayDetails(year, month, page, 10,type)
                        }
                    }
                }
            }
        })

        llChooseTime.setOnClickListener {
            // Taps within 1000 ms of the last one are ignored. Every accepted tap builds a new
            // picker, so pvTime holds that instance when show is called.
            if (RxTool.isFastClick(1000)) return@setOnClickListener
            initTimePicker()
            pvTime!!.show()
        }
    }

    /**
     * Hides the loading indicator. On the first result it builds the adapter and list setup once;
     * on later results it only notifies the adapter, which already wraps myData.
     */
    fun notifyApter(){

        hideLoading()
        if (mAdapter == null){
            mAdapter = PayDetailsApter(R.layout.item_bill_details,myData)
            var manage = LinearLayoutManager(context)
            rclView.layoutManager = manage
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.btnChoosePlan ->{
                        if (RxTool.isFastClick(1000)) return@setOnItemChildClickListener
                        RxActivityTool.skipActivity(context, CarCodePlanActivity::class.java);
                    }
                }
            }

            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }

            rclView.setHasFixedSize(true);
            rclView.isNestedScrollingEnabled = false

            mAdapter!!.setEmptyView(R.layout.layout_empty,rclView)
        }else{
            mAdapter!!.notifyDataSetChanged()
        }

    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    private var pvTime: TimePickerView? = null
    /**
     * 时间选择器
     */
    private fun initTimePicker() {//Dialog 模式下，在底部弹出
        // On confirm it updates the label, year and month, resets page, and reloads both the
        // totals and the first page, keeping the current type filter.
        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                tvChooseTime.text = getTime(date)
                year = getTime(date).substring(0,4)
                month = getTime(date).substring(getTime(date).length-2)
                page = 1
                mPresenter.findMonthDetail(year, month)
                mPresenter.queryPayDetails(year, month, page, 10,type)

            }
        })
            .setTimeSelectChangeListener {

            }
            .setType(booleanArrayOf(true, true, false, false, false, false))// 只显示年和月
            .isDialog(true)//是否显示为对话框样式
            .addOnCancelClickListener {

            }
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()

        // isDialog(true) gives the picker a dialog, whose container is made full width and bottom
        // aligned.
        val mDialog: Dialog? = pvTime!!.getDialog()
        if (mDialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.setLayoutParams(params)
            val dialogWindow: Window? = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow!!.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow!!.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow!!.setDimAmount(0.3f) //背景变暗程度
            }
        }
    }

    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.getTime())
        // A new formatter with the default locale is built on each call; its seven-character
        // result is what onTimeSelect slices.
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }
}
