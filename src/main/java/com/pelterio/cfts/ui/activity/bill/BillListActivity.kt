/*
 * Shows the waybills of one invoicing batch. init reads "orderNum" from the launching intent and,
 * if it is present, asks the presenter to load that batch. The presenter answers through
 * findSucess, which refills myData and calls notifyAdapter. notifyAdapter builds the RecyclerView
 * and its adapter on the first answer and only refreshes it after that. Tapping a row opens the
 * waybill details screen for that row's waybillNum.
 */
package com.pelterio.cfts.ui.activity.bill

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.OpenBillBean
import com.pelterio.cfts.ui.activity.waybill.MyWayBillDetailsActivity
import com.pelterio.cfts.ui.adapter.BillListApter
import com.pelterio.cfts.ui.presenter.BillListPresenter
import com.pelterio.cfts.ui.view.BillListView
import kotlinx.android.synthetic.main.activity_bill_list.*

/**
 * 开票运单查看
 *
 * */
class BillListActivity : BaseActivity<BillListView, BillListPresenter>(), BillListView {
    // Replaces the whole list instead of appending, so a repeated load shows only the newest
    // result.
    override fun findSucess(t: List<OpenBillBean.OpenBillDataBean>) {
        myData.clear()
        myData.addAll(t)
        notifyAdapter()

    }

    override fun initPresenter(): BillListPresenter {
        return BillListPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        var orderNum = intent.getStringExtra("orderNum")
        // With no "orderNum" extra nothing is requested, so findSucess never runs and the list and
        // its empty view are never set up.
        orderNum?.let { mPresenter.findWaybillByBatch(it) }

    }

    override fun initEventAndData() {

    }


    override fun refreData() {
    }

    override fun loadMore() {
    }

    private var mAdapter: BillListApter? = null
    // The adapter is built with this list object, and later changes are followed only by
    // notifyDataSetChanged, so the list is cleared and refilled in place and never reassigned.
    private var myData = ArrayList<OpenBillBean.OpenBillDataBean>()
    private fun notifyAdapter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BillListApter(R.layout.item_bill_list, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                }

            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                // position indexes myData, the same list the adapter was built with.
                bundle.putString("waybillNum",myData[position].waybillNum)
                RxActivityTool.skipActivity(this@BillListActivity.context,MyWayBillDetailsActivity::class.java,bundle)
            }
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_list
    }

    override fun getTitleStr(): String {
        return "开票运单查看"
    }

}
