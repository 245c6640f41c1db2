/*
 * Shows a paged list of orders awaiting freight payment, lets the user filter and sort it through
 * a side dialog, and starts a check or pay action for each row. Every query goes through
 * mPresenter.findOrderSettleListCustomer with page, size, the five filter fields and sortType, so
 * these fields are shared state read by init, refreData, loadMore, custSuccess and the dialog's
 * confirm button. Results come back through findSucess, which replaces myData on page 1 and
 * appends to it otherwise. notifyApter then builds the adapter once and afterwards only refreshes
 * it.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.ReFreWalletBean
import com.pelterio.cfts.bean.WaitPayOrderBean
import com.pelterio.cfts.ui.adapter.WaaitPayOrderApter
import com.pelterio.cfts.ui.presenter.WaitPayOrderPresenter
import com.pelterio.cfts.ui.view.WaitPayOrderView

import java.text.SimpleDateFormat
import java.util.Date

class WaitPayOrderActivity : BaseActivity<WaitPayOrderView, WaitPayOrderPresenter>(), WaitPayOrderView {

    private var mAdapter: WaaitPayOrderApter? = null
    private var pvTime: TimePickerView? = null
    /**
     * Page numbers start at 1. Every fresh query sets page back to 1 first, so that findSucess
     * clears myData instead of appending to it.
     */
    var page = 1
    var size = 10
    /**
     * The adapter receives this list itself when it is created, and findSucess changes it in
     * place, so notifyDataSetChanged picks up new rows without a new adapter.
     */
    private var myData = ArrayList<WaitPayOrderBean.RecodsBean>()

    /**
     * The dialog's sort buttons and reset write this field at once, but the list only changes when
     * a query is sent.
     */
    var sortType = 2//1正序 2 倒序
    /**
     * An empty value sends no month filter. The time picker fills it with the chosen month plus
     * "-01".
     */
    var checkTime = ""
    var driverName = ""
    var driverPhone = ""
    var goodsName = ""
    var plateNum = ""

    /**
     * Runs after a check or pay action succeeds. It posts a ReFreWalletBean on RxBus for any
     * subscribers, then reloads page 1 with the current filters and sort.
     */
    override fun custSuccess(t: String) {
        RxBus.getDefault().post(ReFreWalletBean())
        page = 1
        mPresenter.findOrderSettleListCustomer(page, size, driverName, driverPhone, goodsName, sortType, plateNum
                , checkTime)
    }

    /**
     * The list is cleared only for page 1, so results from loadMore are added after the rows
     * already shown.
     */
    override fun findSucess(t: WaitPayOrderBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_wait_pay_order
    }

    override fun initPresenter(): WaitPayOrderPresenter {
        return WaitPayOrderPresenter()
    }

    override fun initEventAndData() {

    }

    /**
     * The page is raised before the request, so the request asks for the next page and findSucess
     * appends the result.
     */
    override fun loadMore() {
        page++
        mPresenter.findOrderSettleListCustomer(page, size, driverName, driverPhone, goodsName, sortType, plateNum
                , checkTime)
    }

    override fun refreData() {
        page = 1
        mPresenter.findOrderSettleListCustomer(page, size, driverName, driverPhone, goodsName, sortType, plateNum
                , checkTime)
    }

    /**
     * Shows the filter icon in the title bar and sends the first query with page 1, sortType 2 and
     * empty filters.
     */
    override fun init(savedInstanceState: Bundle?) {
        val right_iv = findViewById<ImageView>(R.id.right_iv)
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.my_car_selector)
        right_iv.setOnClickListener {
            showSelectorDia()
        }
        mPresenter.findOrderSettleListCustomer(page, size, driverName, driverPhone, goodsName, sortType, plateNum
                , checkTime)

    }

    /**
     * Hides the loading indicator. On the first call it creates the adapter over myData and wires
     * the layout manager, row clicks and empty view. Later calls only notify the existing adapter.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter === null) {
            mAdapter = WaaitPayOrderApter(R.layout.item_wait_pay, myData)
            val mLayoutManager = LinearLayoutManager(context)
            val rclView = findViewById<RecyclerView>(R.id.rclView)
            rclView.layoutManager = mLayoutManager
            rclView.adapter = mAdapter
            // A click on tvIceMessage is routed by the row's customerPayStatus: "1" calls
            // customerCheckList and "2" calls customerCheckPay, each with that row's waybillNum.
            // Any other status does nothing.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tvIceMessage) {
                    if (myData.get(position).customerPayStatus == "1") {
                        mPresenter.customerCheckList(myData.get(position).waybillNum)
                    } else if (myData.get(position).customerPayStatus == "2") {//支付运费
                        mPresenter.customerCheckPay(myData.get(position).waybillNum)
                    }

                }
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun getTitleStr(): String {
        return "待付运费"
    }

    /**
     * Builds a new full-height dialog pinned to the right edge each time it opens, filled from the
     * current filter fields. Typed text reaches the fields only on confirm, while the sort buttons
     * and the time picker write their fields immediately.
     */
    private fun showSelectorDia() {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_wait_pay_selector, null, false)
        val tvChooseTime = contentView.findViewById<TextView>(com.pelterio.freight.transport.R.id.tvChooseTime)
        val tv_reset = contentView.findViewById<TextView>(com.pelterio.freight.transport.R.id.tv_reset)
        val tv_sure = contentView.findViewById<TextView>(com.pelterio.freight.transport.R.id.tv_sure)

        val btnClickZheng = contentView.findViewById<Button>(R.id.btnClickZheng)
        val btnClickDao = contentView.findViewById<Button>(R.id.btnClickDao)

        val etName = contentView.findViewById<EditText>(com.pelterio.freight.transport.R.id.etName)
        val etPhone = contentView.findViewById<EditText>(com.pelterio.freight.transport.R.id.etPhone)
        val etPlateNum = contentView.findViewById<EditText>(R.id.etPlateNum)
        val etPriceName = contentView.findViewById<EditText>(R.id.etPriceName)

        dialog.setContentView(contentView)
        dialog.window!!.setGravity(Gravity.RIGHT)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val params = dialog.window!!.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = params

        etName.setText(driverName)
        etPhone.setText(driverPhone)
        etPlateNum.setText(plateNum)
        etPriceName.setText(goodsName)

        //回显时间
        tvChooseTime.setText(checkTime)

        tvChooseTime.setOnClickListener {
            initTimePicker(tvChooseTime)
            pvTime!!.show()
        }

        btnClickZheng.setOnClickListener {
            sortType = 1
            btnClickZheng.setBackgroundResource(R.drawable.bg_yellow_5dp)
            btnClickDao.setBackgroundResource(R.drawable.wait_pay_not)
        }

        btnClickDao.setOnClickListener {
            sortType = 2
            btnClickDao.setBackgroundResource(R.drawable.bg_yellow_5dp)
            btnClickZheng.setBackgroundResource(R.drawable.wait_pay_not)
        }

        // Clears the inputs and fields, sets sortType back to 2, removes the highlight from both
        // sort buttons and sets page to 1. It sends no query, so the list stays as it is until
        // confirm is pressed.
        tv_reset.setOnClickListener {
            etName.setText("")
            etPhone.setText("")
            etPlateNum.setText("")
            etPriceName.setText("")
            tvChooseTime.setText("")
            checkTime = ""
            driverName = ""
            driverPhone = ""
            goodsName = ""
            plateNum = ""
            sortType = 2
            btnClickZheng.setBackgroundResource(R.drawable.wait_pay_not)
            btnClickDao.setBackgroundResource(R.drawable.wait_pay_not)
            page = 1
        }

        // Copies the trimmed text into the fields and sets page to 1 so the new results replace
        // the list. checkTime and sortType already hold the picker and button choices. It then
        // queries and closes the dialog.
        tv_sure.setOnClickListener {
            driverPhone = etPhone.text.toString().trim()
            driverName = etName.text.toString().trim()
            goodsName = etPriceName.text.toString().trim()
            plateNum = etPlateNum.text.toString().trim()
            page = 1
            mPresenter.findOrderSettleListCustomer(page, size, driverName, driverPhone, goodsName, sortType, plateNum
                    , checkTime)
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * A new picker is built on every tap of the time label. The type array turns on only the year
     * and month wheels.
     */
    private fun initTimePicker(tvChooseTime: TextView) {

        // 时间选择器

        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            tvChooseTime.setText(getTime(date))
            // The label shows only the month as yyyy-MM, but the filter sends the first day of
            // that month. A month formatted as yyyy-MM gets "-01" appended to it.
            checkTime = getTime(date) + "-01"
        })
                .setTimeSelectChangeListener {
                }
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isDialog(true)
                .addOnCancelClickListener {
                }
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()


        // The dialog exists only in dialog mode. When it does, the container is moved to the
        // bottom at full width, with a slide animation and 0.3 dimming.
        val dialog = pvTime!!.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
            )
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
     * Formats the date with the device's default locale and keeps only year and month, so the day
     * and time of the picked date are dropped.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }

    /**
     * Closes the screen after the base class has handled the back icon.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }


}
