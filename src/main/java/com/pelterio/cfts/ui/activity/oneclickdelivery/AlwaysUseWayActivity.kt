/*
 * Shows the user's common routes in a list and lets each row be deleted, edited, switched on or
 * off, or marked as common. Every data load goes through mPresenter.getFindWay(), whether from
 * first open, refresh or load-more callbacks, an RxBus RefreBean event, or updateSucess after a
 * row action. The result arrives in finWaySuccess, which refills myData in place, and notifyApter
 * then redraws it. Row buttons read myData by adapter position, so myData must stay the same list
 * instance that was handed to the adapter.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.FindWayBean
import com.pelterio.cfts.bean.RefreBean
import com.pelterio.cfts.ui.adapter.AlwaysUseWayApter
import com.pelterio.cfts.ui.presenter.AlwwaysUseWayPresenter
import com.pelterio.cfts.ui.view.AlwaysUseWayView

import kotlinx.android.synthetic.main.activity_choose_way.*

class AlwaysUseWayActivity :BaseActivity<AlwaysUseWayView,AlwwaysUseWayPresenter>(),AlwaysUseWayView{
    // notifyApter here redraws whatever myData holds now; the reloaded rows appear when
    // finWaySuccess runs.
    override fun updateSucess(t: String) {
        mPresenter.getFindWay()
        notifyApter()
    }


    override fun finWaySuccess(t: MutableList<FindWayBean.RecordsBean>) {
        // The clear runs even for an empty result, so a response with no rows empties the list and
        // the adapter's empty view shows.
        myData.clear()
       if (t.size>0){
           myData.addAll(t)
       }
        notifyApter()

    }

    // Stays null until the first notifyApter call, which uses null as the signal to do its
    // one-time setup.
    private var mAdapter: AlwaysUseWayApter?=null
    private var myData=ArrayList<FindWayBean.RecordsBean>()
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getTitleStr(): String? {
        return "常用路线"
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_way
    }

    override fun initEventAndData() {

    }

    override fun initPresenter(): AlwwaysUseWayPresenter? {

        return AlwwaysUseWayPresenter()
    }

    // There is no paging here: load-more and refresh both reload the whole list, and notifyApter
    // disables both gestures on refreshLayout anyway.
    override fun loadMore() {
        mPresenter.getFindWay()
    }

    override fun refreData() {
        mPresenter.getFindWay()
    }
    // Calling notifyApter before any data arrives builds and wires the adapter over the
    // still-empty list. The RxBus subscription uses this activity as its tag and reloads on every
    // RefreBean.
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.getFindWay()
        btnNewAddress.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                RxActivityTool.skipActivity(context, UpdateAlwaysActivity::class.java)
            }

        })
        showLoading()
        notifyApter()
        //刷新界面
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreBean>() {
            override fun onEvent(t: RefreBean?) {
              mPresenter.getFindWay()
            }

        })

    }
    // Each call hides the loading view. The first call creates the adapter, layout manager, empty
    // view and child-click handlers; later calls only notify the existing adapter.
    fun notifyApter(){
        hideLoading()
        if (mAdapter==null){
            mAdapter= AlwaysUseWayApter( R.layout.item_always_way,myData)

            rclView.setLayoutManager(LinearLayoutManager(context))
            rclView.adapter = mAdapter
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMore(false)
            rclView.setNestedScrollingEnabled(false);
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
            mAdapter!!.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                    // i is the adapter position and indexes myData directly. For example,
                    // llChooseClose sends upDateWay(wayId, 0), llChooseOpen sends 1, and
                    // tvSetAlways sends 1 plus the row's current status.
                    when(view.id){
                        R.id.tvClean->{
                            mPresenter.deleteWay(myData[i].wayId)
                        }
                        R.id.llChooseClose->{
                            mPresenter.upDateWay(myData[i].wayId,0)
                        }
                        R.id.tvSetAlways->{
                            mPresenter.updateCommonStatus(myData[i].wayId,1,myData[i].status)
                        }
                        R.id.tvWrite->{
                            val bundle = Bundle()
                            // The row bean is passed as "value" for the edit screen.
                            bundle.putSerializable("value", myData[i])
                            RxActivityTool.skipActivity(context, UpdateAlwaysActivity::class.java, bundle)
                        }
                        R.id.llChooseOpen->{
                            mPresenter.upDateWay(myData[i].wayId,1)
                        }
                    }
                }

            })

        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
