/*
 * Shows a paged list of frozen freight orders, 10 per page. init, refreData and loadMore each ask
 * the presenter for a page. The presenter returns results through findSucess, which either
 * replaces or extends myData and then calls notifyApter. The page field decides between replacing
 * and extending.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.WaitPayOrderBean
import com.pelterio.cfts.ui.adapter.IcePayOrderApter
import com.pelterio.cfts.ui.presenter.WaitPayOrderPresenter
import com.pelterio.cfts.ui.view.WaitPayOrderView
import kotlinx.android.synthetic.main.activity_wait_pay_order.*

/**
 * 冻结运费界面
 */
class IcePayOrderActivity : BaseActivity<WaitPayOrderView, WaitPayOrderPresenter>(), WaitPayOrderView {
    override fun custSuccess(t: String) {

    }

    // Example: after a refresh, page is 1, so the list is cleared and refilled. After loadMore,
    // page is 2, so the records are appended after the first 10.
    override fun findSucess(t: WaitPayOrderBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    // 1-based number of the page last requested. findSucess reads it, and refreData and loadMore
    // change it.
    var page = 1

    override fun initPresenter(): WaitPayOrderPresenter {
        return WaitPayOrderPresenter()
    }

    private var mAdapter: IcePayOrderApter? = null
    // The adapter is built on this same list, so changes made in findSucess show up after
    // notifyDataSetChanged without passing the data again.
    private val myData: MutableList<WaitPayOrderBean.RecodsBean> = mutableListOf()//列表


    override fun init(savedInstanceState: Bundle?) {
        mPresenter.custFindFreezeList(page, 10)
    }

    fun notifyApter() {
        hideLoading()
        // The first result sets up the RecyclerView, adapter and empty view once; later results
        // only refresh it.
        if (mAdapter == null) {
            mAdapter = IcePayOrderApter(R.layout.item_ice_pay, myData)
            rclView.layoutManager = LinearLayoutManager(context)
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)

        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun loadMore() {
        // page is incremented before the request, so the next 10 records are fetched.
        page++
        mPresenter.custFindFreezeList(page, 10)
    }

    override fun refreData() {
        page = 1
        mPresenter.custFindFreezeList(page, 10)
    }

    override fun getLayout(): Int {
        return R.layout.activity_wait_pay_order
    }

    override fun getTitleStr(): String {
        return "冻结运费"
    }

    override fun initEventAndData() {

    }
}
