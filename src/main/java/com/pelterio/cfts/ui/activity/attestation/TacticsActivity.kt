/*
 * Lists price strategies in rclView. init asks the presenter to load them, findSucess refills
 * myData with the result, and notifyApter displays it. The adapter is built on the first result
 * and wraps the myData list itself, so later results only refill that same list and call
 * notifyDataSetChanged. Tapping the ivTacticsGo child of a row opens NewTacticsActivity with that
 * row's id, goods name and unit.
 */
package com.pelterio.cfts.ui.activity.attestation

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.TacticsBean
import com.pelterio.cfts.ui.adapter.TacticsApter
import com.pelterio.cfts.ui.presenter.TacticsPresenter
import com.pelterio.cfts.ui.view.TacticsView
import kotlinx.android.synthetic.main.activity_tactics.*

/**
 * Description: 策略发货
 */
class TacticsActivity : BaseActivity<TacticsView, TacticsPresenter>(), TacticsView {
    // This stays null until the first result arrives, and notifyApter uses the null check to
    // decide between first setup and refresh.
    private var mAdapter: TacticsApter? = null
    // The adapter holds this exact instance, so the list must be changed in place and never
    // reassigned.
    private var myData: ArrayList<TacticsBean> = ArrayList()
    override fun findSucess(t: List<TacticsBean>) {
        // Clearing and then adding replaces the rows in place. An empty result leaves the list
        // empty, and the adapter then shows its empty view.
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    override fun initPresenter(): TacticsPresenter {
        return TacticsPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findPriceStrategy()
    }

    override fun refreData() {

    }

    override fun loadMore() {
    }

    override fun initEventAndData() {

    }

    fun notifyApter() {
        // The loading indicator is hidden on every result, whether it is the first one or a
        // refresh.
        hideLoading()
        if (mAdapter == null) {
            mAdapter = TacticsApter(R.layout.item_owner_organ, myData)
            rclView.layoutManager = LinearLayoutManager(context)
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {
                    // The click listener reads myData by position i, so the list must match what
                    // the adapter currently shows.
                    if (view.id == R.id.ivTacticsGo) {
                        val bundle = Bundle()
                        bundle.putString("id", myData.get(i).priceStrategyId)
                        bundle.putString("goodsName", myData.get(i).goodsName)
                        bundle.putString("unit", myData.get(i).unit)
                        RxActivityTool.skipActivity(context, NewTacticsActivity::class.java, bundle)
                    }
                }
            })
            // Tapping a whole row does nothing; only the ivTacticsGo child view reacts.
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                }
            })
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty view is registered once, when the adapter is created.
            mAdapter!!.setEmptyView(R.layout.layout_empty_tactics, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        // finish closes this screen after the base class has handled the back tap.
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_tactics
    }

    override fun getTitleStr(): String {
        return "策略发货"
    }
}
