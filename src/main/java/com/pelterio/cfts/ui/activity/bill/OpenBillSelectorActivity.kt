/*
 * Shows a list of open-bill entries in a RecyclerView under a fixed title. The presenter and view
 * types come from BaseActivity, and the screen keeps the rows in myData. notifyAdapter builds the
 * adapter and wires the list on its first call. Each later call only refreshes the adapter from
 * the same list, so callers change myData in place and then call notifyAdapter.
 */
package com.pelterio.cfts.ui.activity.bill

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.OpenBillBean
import com.pelterio.cfts.ui.adapter.OpenBillApter
import com.pelterio.cfts.ui.presenter.OpenBillPresenter
import com.pelterio.cfts.ui.view.OpenBillView
import kotlinx.android.synthetic.main.activity_open_bill_selector.*

class OpenBillSelectorActivity : BaseActivity<OpenBillView, OpenBillPresenter>() {

    // The adapter is built from this same list instance, so items added to or removed from it are
    // what the RecyclerView shows after notifyAdapter.
    private var myData = ArrayList<OpenBillBean.OpenBillDataBean>()
    private var mAdapter: OpenBillApter? = null

    override fun init(savedInstanceState: Bundle?) {
    }

    override fun getTitleStr(): String {
        return "开具发票"
    }

    override fun getLayout(): Int {
        return R.layout.activity_open_bill_selector
    }

    override fun initPresenter(): OpenBillPresenter {

        return OpenBillPresenter()
    }


    override fun initEventAndData() {
    }

    // Hides the loading indicator, then either sets up the RecyclerView once or, if the adapter
    // already exists, just redraws it.
    private fun notifyAdapter() {

        hideLoading()
        if (mAdapter == null) {
            // The adapter gets myData itself rather than a copy, which is why later refreshes need
            // no new list.
            mAdapter = OpenBillApter(R.layout.item_open_bill, myData)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            // Nested scrolling is turned off so that an outer scrolling container, if the layout
            // has one, handles scrolling instead of the list.
            rclView.isNestedScrollingEnabled = false
            // The empty layout is shown in place of rows whenever myData has no items.
            mAdapter?.setEmptyView(R.layout.layout_empty, rclView)

            mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {

                }
            })

            mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    when (view?.id) {

                    }
                }

            })
        } else {
            // The list changes in place without per-item change notices, so the whole data set is
            // rebound.
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

}
