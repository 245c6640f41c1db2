/*
 * Shows a paged list of system notice records, requested ten at a time, and lets the user mark
 * every notice read or jump to the screen a notice points at. init asks for page 1, and the
 * presenter answers through findSucess. findSucess replaces or extends myData depending on page,
 * then calls notifyApter, which builds the RecyclerView adapter on its first call and only
 * refreshes it afterwards. loadMore advances page, while refreData and both read callbacks reset
 * it to 1 and fetch again. The read callbacks also post MessageReadBean on RxBus so that
 * subscribers elsewhere can react.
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
import com.pelterio.cfts.ui.activity.oneclickdelivery.ChooseAttesActivity
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity
import com.pelterio.cfts.ui.activity.waybill.ReceiptWayBillActivity
import com.pelterio.cfts.ui.adapter.SystemNoticeApter
import com.pelterio.cfts.ui.presenter.SystemNoticePresenter
import com.pelterio.cfts.ui.view.SystemNoticeView

/**
 * @class describe 系统通知
 *
 */
class SystemNoticeActivity : BaseActivity<SystemNoticeView, SystemNoticePresenter>(),
    SystemNoticeView {

    /**
     * This is a 1-based page index that findSucess reads to choose between replacing and
     * appending, so it must be updated before each request is sent.
     */
    var page = 1
    private var mAdapter: SystemNoticeApter? = null

    /**
     * The page is bumped before the request, so a list showing page 1 asks for page 2, the second
     * block of ten.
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
     * On page 1 the list is cleared first, so a refresh replaces the old rows. On later pages the
     * records are appended, so page 2 turns 10 rows into 20.
     */
    override fun findSucess(t: MessageBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    /**
     * Going back to page 1 makes the following findSucess clear and reload the list with the new
     * read state. The MessageReadBean post tells other RxBus subscribers that read state changed.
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
     * The adapter is given this same list instance, so findSucess mutates it in place rather than
     * reassigning it, and notifyDataSetChanged then shows the change.
     */
    private var myData = arrayListOf<MessageBean.RecordsBean>()
    override fun initEventAndData() {

    }

    override fun initPresenter(): SystemNoticePresenter {
        return SystemNoticePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_system_notice
    }


    override fun getTitleStr(): String {
        return "系统通知"
    }

    /**
     * The first page is requested before the views are set up. The right-hand title text becomes
     * the mark-all-read button, which hands off to dealMessageDetail.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findMessageDetails(10, page)
        findViewById<TextView>(R.id.right_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_tv).text = "全部标记为已读"
        findViewById<TextView>(R.id.right_tv).setOnClickListener {
            mPresenter.dealMessageDetail()
        }
    }

    /**
     * The loading indicator is hidden on every result. The adapter, layout manager, click handling
     * and empty view are wired only once, because later calls just need a redraw of the shared
     * myData.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = SystemNoticeApter(R.layout.item_system_notice, myData)
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            // Here i is the adapter position, which indexes myData directly because the adapter
            // was built on that list.
            mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.btnGoDetail -> {
                        // The record's pushMessageHistoryId goes to the presenter before any
                        // navigation, whatever the optType.
                        mPresenter.dealMessageHistoryDetail(myData[i].pushMessageHistoryId)
                        // Routing by optType works as follows: 1 opens ChooseAttesActivity, and 4
                        // opens ReceiptWayBillActivity with three requestParam strings. 5 posts
                        // CheckOutFragmentBean(2) and closes this screen, and 8 opens
                        // MyWayBillActivity with tag "all". Any other value does nothing more.
                        when (myData[i].optType) {
                            1 -> {
                                RxActivityTool.skipActivity(
                                    context,
                                    ChooseAttesActivity::class.java
                                )
                            }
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
                                bundle.putString("tag", "all")
                                RxActivityTool.skipActivity(context, MyWayBillActivity::class.java,bundle)
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            // The layout_empty view is shown in place of rows whenever myData holds no records.
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
