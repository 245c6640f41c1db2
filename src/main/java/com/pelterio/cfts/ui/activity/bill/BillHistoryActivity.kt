/*
 * Shows the customer's invoice request history as a paged list, where a row can open its bill list
 * or send a status update. Requests go through BillHistoryPresenter with the page number held in
 * page. findSucess receives each page, clears myData only for page 1 and appends otherwise, then
 * notifyAdapter shows the result. refreData resets page and loadMore advances it before each new
 * request, and the presenter's success callback getSucess closes the screen.
 */
package com.pelterio.cfts.ui.activity.bill

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.BillHistoryBean
import com.pelterio.cfts.ui.adapter.BillHistoryApter
import com.pelterio.cfts.ui.presenter.BillHistoryPresenter
import com.pelterio.cfts.ui.view.BillHistoryView

/**
 * 开票历史
 */
class BillHistoryActivity : BaseActivity<BillHistoryView, BillHistoryPresenter>(), BillHistoryView {

    override fun getLayout(): Int {
        return R.layout.activity_bill_history
    }

    override fun getTitleStr(): String {
        return "开票历史"
    }

    override fun initEventAndData() {

    }

    /**
     * This is the presenter's success callback; the screen closes instead of reloading the list.
     */
    override fun getSucess() {
        finish()
    }

    override fun findSucess(t: BillHistoryBean) {
        // For example, refreData sets page to 1, so old rows are dropped; after loadMore moves
        // page to 2, the new records are added after the first page.
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyAdapter()
    }

    override fun initPresenter(): BillHistoryPresenter {
        return BillHistoryPresenter()
    }

    override fun loadMore() {
        page++
        mPresenter.findApplyForBillhistory(page)
    }

    override fun refreData() {
        page = 1
        mPresenter.findApplyForBillhistory(page)
    }

    var page: Int = 1
    private var mAdapter: BillHistoryApter? = null
    private var myData: ArrayList<BillHistoryBean.RecordsBean> = ArrayList()

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findApplyForBillhistory(page)
    }

    /**
     * Builds the adapter on the first result only and hands it myData itself, so later pages added
     * to that list show up through notifyDataSetChanged. The empty layout shows when myData has no
     * rows.
     */
    private fun notifyAdapter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BillHistoryApter(R.layout.item_bill_history, myData)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    val bundle = Bundle()
                    // The position indexes myData directly, the same list the adapter displays.
                    bundle.putString("orderNum", myData[position].orderBillNum)
                    RxActivityTool.skipActivity(context, BillListActivity::class.java, bundle)
                }
            })
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    when (view!!.id) {
                        //开票查询
                        R.id.btnBillQuery -> {
                            mPresenter.updateStatus(myData[position].orderBillId)
                        }
                    }
                }
            })
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
