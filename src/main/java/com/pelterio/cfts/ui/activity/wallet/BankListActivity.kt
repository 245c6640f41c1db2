/*
 * Shows the user's bank cards in a RecyclerView and routes the user to the add-card and plan
 * screens. init asks the presenter for cards using the user id stored in shared preferences. It
 * asks again each time a ReFreBankBean is posted on RxBus. The presenter answers through
 * findSucess, which refills myData and calls notifyApter. The first notifyApter call builds the
 * adapter, footer and empty view, and later calls only redraw.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.ReFreBankBean
import com.pelterio.cfts.ui.activity.carcook.CarCodePlanActivity
import com.pelterio.cfts.ui.adapter.BankListApter
import com.pelterio.cfts.ui.presenter.BankListPresenter
import com.pelterio.cfts.ui.view.BankListView
import kotlinx.android.synthetic.main.activity_bank_list.*

/**
 * 功能：银行卡列表
 */
class BankListActivity : BaseActivity<BankListView, BankListPresenter>(), BankListView {

    // Stays null until the first notifyApter call, which uses that null check to decide whether to
    // build the list or just refresh it.
    private var mAdapter: BankListApter? = null
    // This same instance is handed to the adapter, so it is cleared and refilled in place rather
    // than reassigned.
    private val myData = ArrayList<CardListBean>()


    // Presenter callback; the previous cards are dropped before the new ones are added, and an
    // empty result leaves the list empty.
    override fun findSucess(t: List<CardListBean>) {
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }


    override fun loadMore() {
    }


    override fun refreData() {
    }


    override fun initPresenter(): BankListPresenter {
        return BankListPresenter()
    }


    override fun init(savedInstanceState: Bundle?) {
        mPresenter.queryBankCard(RxSPTool.getString(context, AppConstant.USERID))
        // Reload the card list whenever a bank card refresh event is posted
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreBankBean>() {
            override fun onEvent(t: ReFreBankBean?) {
                mPresenter.queryBankCard(RxSPTool.getString(context, AppConstant.USERID))
            }
        })
    }


    // hideLoading runs on every call, ending the spinner for both the first load and each refresh.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BankListApter(R.layout.item_my_bank_card, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            var foot = View.inflate(context, R.layout.foot_bank_list, null)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { _, view, _ ->
                when (view.id) {
                    R.id.btnChoosePlan -> {
                        RxActivityTool.skipActivity(context, CarCodePlanActivity::class.java)
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { _, _, _ ->

            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Decided once, from the first result only. For example, status "1" with two cards
            // shows no footer. Status "1" with zero cards, or any other status, gets the add
            // footer and the empty view.
            if (RxSPTool.getString(context, AppConstant.COMPANYSTATUS)
                == "1" && myData.size > 0) {
                mAdapter!!.removeFooterView(rclView)
            } else {
                mAdapter!!.addFooterView(foot)
                mAdapter!!.setEmptyView(R.layout.layout_empty_bank, rclView)
                val btnAdd = mAdapter!!.emptyView.findViewById<Button>(R.id.btnAddBankCard)
                val rlFoot = mAdapter!!.footerLayout.findViewById<RelativeLayout>(R.id.rlFootAdd)
                // The status is read again at click time: "1" opens the company add screen, and
                // any other value opens the personal add screen.
                btnAdd.setOnClickListener {
                    if (RxSPTool.getString(context, AppConstant.COMPANYSTATUS) == "1") {
                        RxActivityTool.skipActivity(context, ComPanyAddBankActivity::class.java)
                    } else {
                        RxActivityTool.skipActivity(context, AddBankCardActivity::class.java)
                    }
                }
                rlFoot.setOnClickListener {
                    if (RxSPTool.getString(context, AppConstant.COMPANYSTATUS) == "1") {
                        RxActivityTool.skipActivity(context, ComPanyAddBankActivity::class.java)
                    } else {
                        RxActivityTool.skipActivity(context, AddBankCardActivity::class.java)
                    }
                }
            }
        } else {
            // On refreshes the footer and empty view are left as first set up, and only the rows
            // are redrawn.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }


    override fun getLayout(): Int {
        return R.layout.activity_bank_list
    }

    override fun getTitleStr(): String {
        return "我的银行卡"
    }

    override fun initEventAndData() {

    }
}
