/*
 * Shows a paged list of orders fetched by the presenter for a status code, 2 or 1, chosen with two
 * labels, ten records per page. findSucess appends each page to myData, which the adapter shares,
 * clearing it first when page is 1. The page and status fields drive every request: refresh, label
 * switches and the success callbacks reset page to 1, and loadMore advances it. Item buttons
 * either send an order or open a dialog that cancels one with a typed reason.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.WaitPieceBean
import com.pelterio.cfts.ui.adapter.WaitPieceApter
import com.pelterio.cfts.ui.presenter.WaitPiecePresenter
import com.pelterio.cfts.ui.view.WaitPieceView
import kotlinx.android.synthetic.main.activity_wait_piece.*

//派单
class WaitPieceActivity : BaseActivity<WaitPieceView, WaitPiecePresenter>(), WaitPieceView {
    override fun pleaseSucess(t: String) {
        RxToast.info("成功")
        page = 1
        // Resetting page to 1 makes the next findSucess clear the list, so the reload replaces the
        // rows instead of appending.
        mPresenter.getFindGoods(status.toString(), page, 10)
    }

    override fun sendSucess(t: String) {
        RxToast.info("成功")
        page = 1
        mPresenter.getFindGoods(status.toString(), page, 10)
    }

    override fun findSucess(t: WaitPieceBean) {
        // Page 1 replaces the rows, later pages append: ten records on page 1, then loadMore on
        // page 2 gives twenty.
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)

        notifyApter()
    }

    override fun initPresenter(): WaitPiecePresenter {
        return WaitPiecePresenter()
    }


    override fun getLayout(): Int = R.layout.activity_wait_piece

    override fun getTitleStr(): String = "抢单中"
    override fun initEventAndData() {
    }

    var page = 1
    var status = 2

    // The page is advanced before the request, so the request asks for the next page after the
    // last one loaded.
    override fun loadMore() {
        page++
        when (status) {
            1 ->
                mPresenter.getFindGoods("1", page, 10)
            2 -> {
                mPresenter.getFindGoods("2", page, 10)
            }
        }
    }

    override fun refreData() {
        page = 1
        when (status) {
            1 ->
                mPresenter.getFindGoods("1", page, 10)
            2 -> {
                mPresenter.getFindGoods("2", page, 10)
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // The first request uses status 2, matching the field's default and the first label.
        mPresenter.getFindGoods("2", page, 10)
        // Called before any data arrives so the adapter and empty view are set up at once; it also
        // hides the loading indicator.
        notifyApter()
        val list = arrayListOf<String>()
        list.add("已报价")
        list.add("待报价")
        labels.setLabels(list)
        // 第一个标签查询状态 2，第二个标签查询状态 1
        labels.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                when (position) {
                    0 -> {
                        status = 2
                        // Each label switch restarts at page 1 so the old status's rows are
                        // cleared when the reply comes.
                        page = 1
                        mPresenter.getFindGoods("2", page, 10)
                    }
                    1 -> {
                        status = 1
                        page = 1
                        mPresenter.getFindGoods("1", page, 10)
                    }
                }
            }
        }
    }


    // The adapter is built on this same list, so changing it and calling notifyDataSetChanged
    // updates the rows.
    private var myData: ArrayList<WaitPieceBean.RecordsBean> = arrayListOf()
    private var mAdapter: WaitPieceApter? = null

    // The first call wires the RecyclerView and click handlers once; later calls only refresh the
    // list.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = WaitPieceApter(R.layout.item_my_waybill, myData)
            var layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvFastPut -> {
                        var mBean = myData[position]
                        // The count is compared as text, so only the exact string "0" blocks
                        // sending.
                        if (mBean.orderEffectiveNum == "0") {
                            RxToast.info("有效运单数为0，暂不能派单")
                            return@setOnItemChildClickListener
                        }
                        mPresenter.sendOrder(myData[position].waybillNum)
                    }
                    R.id.tvCloseBill -> {
                        showAlertCloseDia(myData[position].traceVieOrderId.toString())
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }


            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false

            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    // Put before the reason with a comma: with message1 empty and the reason "late" the server
    // gets ",late".
    var message1 = ""
    private fun showAlertCloseDia(traceVieOrderId: String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_break_bill, null, false)
        val btnSaveMessage = view.findViewById<Button>(R.id.btnSaveMessage)
        val etMessage = view.findViewById<EditText>(R.id.etMessage)
        val ivClose = view.findViewById<ImageView>(R.id.ivPopClose)
        dialog.setContentView(view)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true) // 外部点击取消
        dialog.setCancelable(true)
        // The changed attributes are assigned back to the window so the full-screen width and
        // height take effect.
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT // 高度
        dialog.window!!.attributes = lp
        dialog.show()
        btnSaveMessage.setOnClickListener {
            // Only an exactly empty field is refused; whitespace alone passes.
            if (etMessage.text.toString() == "") {
                RxToast.info("请输入取消原因")
            } else {
                mPresenter.cancelVieOrder(traceVieOrderId, message1 + "," + etMessage.text)
                // The dialog closes only once a reason was sent; an empty input leaves it open.
                dialog.dismiss()
            }
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }


}
