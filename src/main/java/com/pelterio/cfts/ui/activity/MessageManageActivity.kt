/*
 * Shows unread counts for three message categories and routes each row to its own detail screen.
 * init wires the three row clicks, requests the counts from the presenter and subscribes to
 * MessageReadBean events so the counts are fetched again when one is posted. findSucess then
 * applies each result to the badges.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.MessageManageBean
import com.pelterio.cfts.bean.MessageReadBean
import com.pelterio.cfts.ui.presenter.MessageManagePresenter
import com.pelterio.cfts.ui.view.MessageManageView
import kotlinx.android.synthetic.main.activity_message_manage.*

class MessageManageActivity : BaseActivity<MessageManageView, MessageManagePresenter>(), MessageManageView {
    // A count of 0 hides its badge, and any other value shows it with the number; for example,
    // orderStatus 3 shows "3" on tvBillWay.
    override fun findSucess(t: MessageManageBean) {
        tvManageNum.visibility = if (t.sytemStatus == 0) View.GONE else View.VISIBLE
        tvMoneyManage.visibility = if (t.moneyStatus == 0) View.GONE else View.VISIBLE
        tvBillWay.visibility = if (t.orderStatus == 0) View.GONE else View.VISIBLE
        tvManageNum.text = t.sytemStatus.toString()
        tvMoneyManage.text = t.moneyStatus.toString()
        tvBillWay.text = t.orderStatus.toString()
    }

    override fun initPresenter(): MessageManagePresenter? {
        return MessageManagePresenter()
    }

    override fun initEventAndData() {}
    override fun refreData() {}
    override fun loadMore() {}
    override fun init(savedInstanceState: Bundle?) {
        rlTradeAlert.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Each row uses skipActivityAndFinish, which opens the target and finishes this
                // screen rather than stacking the target on top of it.
                RxActivityTool.skipActivityAndFinish(context, BillStatusActivity::class.java)
            }

        })

        rlSystemNotice.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                RxActivityTool.skipActivityAndFinish(context, SystemNoticeActivity::class.java)
            }

        })

        rlBillStatus.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                RxActivityTool.skipActivityAndFinish(context, TradeAlertActivity::class.java)
            }

        })
        mPresenter!!.findMessage()

        // Not sticky, so only MessageReadBean events posted while this screen is subscribed
        // trigger a refetch.
        RxBus.getDefault().subscribe(this,object : RxBus.Callback<MessageReadBean?>() {
            override fun onEvent( t:MessageReadBean?) {
                mPresenter!!.findMessage()
            }
        })

    }

    override fun getLayout(): Int {
        return R.layout.activity_message_manage
    }

    override fun getTitleStr(): String? {
        return "消息管理"
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
