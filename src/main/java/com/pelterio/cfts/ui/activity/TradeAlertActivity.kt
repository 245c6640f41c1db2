/*
 * Lists waybill-status notices in pages of ten and lets the user mark all of them read or open the
 * screen a notice refers to. init requests page 1, and each findSucess result either replaces or
 * extends myData according to page. notifyApter then creates the adapter on its first call and
 * only refreshes it on later calls. loadMore moves to the next page, while refreData and both read
 * callbacks return to page 1 and refetch. The read callbacks also post MessageReadBean through
 * RxBus.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CheckOutFragmentBean
import com.pelterio.cfts.bean.MessageBean
import com.pelterio.cfts.bean.MessageReadBean
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity
import com.pelterio.cfts.ui.activity.waybill.ReceiptWayBillActivity
import com.pelterio.cfts.ui.adapter.TradeMessageApter
import com.pelterio.cfts.ui.presenter.TradeAlertPresenter
import com.pelterio.cfts.ui.view.TradeAlertView

/**
 * @class describe 交易提醒
 *
 */
class TradeAlertActivity : BaseActivity<TradeAlertView, TradeAlertPresenter>(),
    TradeAlertView {
    /**
     * This 1-based page number decides in findSucess whether results replace or extend the list,
     * so callers set it before each fetch.
     */
    var page = 1

    /**
     * page goes up first, so the second call after opening requests page 2.
     */
    override fun loadMore() {
        ++page
        mPresenter.findMessageDetails(10, page)
    }

    override fun refreData() {
        page = 1
        mPresenter.findMessageDetails(10, page)
    }

    /**
     * Page 1 clears old rows so a refresh is a full reload. Later pages append, so ten records on
     * page 3 bring a list of 20 up to 30.
     */
    override fun findSucess(t: MessageBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    /**
     * Resetting to page 1 reloads the list with updated read flags, and the RxBus MessageReadBean
     * lets other subscribers update too.
     */
    override fun readSucess(t: String) {
        page = 1
        mPresenter.findMessageDetails(10, page)
        RxBus.getDefault().post(MessageReadBean())

    }

    override fun readOneSuccess(t: String) {
        page = 1
        mPresenter.findMessageDetails(10, page)
        RxBus.getDefault().post(MessageReadBean())

    }


    /**
     * The adapter holds this exact list, so it is only changed in place and never replaced.
     */
    private var myData = arrayListOf<MessageBean.RecordsBean>()
    private var mAdapter: TradeMessageApter? = null;
    override fun initEventAndData() {
    }

    override fun initPresenter(): TradeAlertPresenter {
        return TradeAlertPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_trade_alert
    }

    override fun getTitleStr(): String {
        return "运单状态通知"

    }

    /**
     * Fetching starts before the click wiring. right_tv is shown as the mark-all-read action,
     * which calls dealMessageDetail.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findMessageDetails(10, page)
        findViewById<TextView>(R.id.right_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_tv).text = "全部标记为已读"
        findViewById<TextView>(R.id.right_tv).setOnClickListener {
            mPresenter.dealMessageDetail()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    /**
     * The first call builds and attaches the adapter with its child click handler and empty view.
     * Every later call only redraws, since the adapter already reads myData.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = TradeMessageApter(
                R.layout.item_message_tradealert,
                myData
            )
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.btnGoDetail -> {
                        // The record's pushMessageHistoryId is sent to the presenter for every tap
                        // on btnGoDetail, before the optType branch runs.
                        mPresenter.dealMessageHistoryDetail(myData[i].pushMessageHistoryId)
                        // optType 4 opens ReceiptWayBillActivity with pickGoodsNum, receiptAmount
                        // and waybillNum. 5 posts CheckOutFragmentBean(2) and closes. 8 opens
                        // MyWayBillActivity tagged "get" and also finishes this screen. Other
                        // values only make the presenter call.
                        when (myData[i].optType) {
                            4 -> {
                                val bundle = Bundle()
                                bundle.putString("pickGoodsNum", myData[i].requestParam.pickGoodsNum)
                                bundle.putString("receiptAmount", myData[i].requestParam.receiptAmount)
                                bundle.putString("waybillNum", myData[i].requestParam.waybillNum)
                                RxActivityTool.skipActivity(
                                    context,
                                    ReceiptWayBillActivity::class.java,
                                    bundle
                                )
                            }
                            5 -> {
                                RxBus.getDefault().post(CheckOutFragmentBean(2))
                                finish()
                            }
                            8 -> {
                                val bundle = Bundle()
                                bundle.putString("tag", "get")
                                RxActivityTool.skipActivityAndFinish(context, MyWayBillActivity::class.java,bundle)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            // layout_empty stands in for the list while myData is empty.
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

}
