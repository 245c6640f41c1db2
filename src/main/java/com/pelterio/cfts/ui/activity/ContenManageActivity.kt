/*
 * Shows a list of evaluation records. init asks the presenter to load them, findSucess refills
 * myData, and notifyApter either builds the RecyclerView adapter on first use or refreshes the
 * existing one. The myData and mAdapter fields are shared by these calls.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.ContentManageBean
import com.pelterio.cfts.ui.adapter.ContentManageApter
import com.pelterio.cfts.ui.presenter.ContentManagePresenter
import com.pelterio.cfts.ui.view.ContentManageView

class ContenManageActivity : BaseActivity<ContentManageView, ContentManagePresenter>(),ContentManageView {
    override fun findSucess(t: ContentManageBean) {
        // The list is cleared first, so each result replaces the earlier records instead of adding
        // to them.
        myData.clear()
        myData.addAll(t.records)
        notifyApter()
    }

    override fun initPresenter(): ContentManagePresenter {
        return ContentManagePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.evLuation()
    }

    private val myData =ArrayList<ContentManageBean.RecordsBean>()
    /**
     * On the first call mAdapter is null, so the adapter is built over myData and the RecyclerView
     * is set up. Later calls only notify it that myData has changed. hideLoading runs in both
     * cases.
     */
    fun notifyApter(){
        hideLoading()
        // Creating the adapter only once keeps the RecyclerView bound to the same adapter and list
        // on later results.
        if (null == mAdapter){
            mAdapter = ContentManageApter(R.layout.item_content_manage,myData)
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager=manager
            findViewById<RecyclerView>(R.id.rclView).adapter=mAdapter
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled=false

            //没有数据
            mAdapter?.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))
        }else{
            mAdapter?.notifyDataSetChanged() // 刷新数据
        }
    }
    private var mAdapter: ContentManageApter? = null

    override fun getLayout(): Int {
        return R.layout.activity_conten_manage
    }

    override fun getTitleStr(): String {
        return "评价管理"
    }

    override fun initEventAndData() {

    }

    override fun loadMore() {

    }

    override fun refreData() {

    }
}
