/*
 * Manages a paged list of addresses for the direction given by the "way" extra and lets the user
 * pick one. Pages of 10 are requested with getFindWay(page, 10, way). finWaySuccess replaces
 * myData on page 1 and appends on later pages, then notifyApter builds the adapter once or
 * refreshes it. Refresh, RxBus RefreBean events and updateSucess reset page to 1, while loadMore
 * advances it. Tapping a row posts that row's bean on RxBus and closes the screen; row buttons
 * delete, toggle or edit the address.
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
import com.pelterio.cfts.bean.FindAddrBean
import com.pelterio.cfts.bean.RefreBean
import com.pelterio.cfts.ui.adapter.ChooseWayApter
import com.pelterio.cfts.ui.presenter.ChooseWayPresenter
import com.pelterio.cfts.ui.view.ChooseWayView

import kotlinx.android.synthetic.main.activity_choose_way.*

class ChooseWayActivity:BaseActivity<ChooseWayView,ChooseWayPresenter>(),ChooseWayView{
    override fun updateSucess(t: String) {
        // After an update the list starts again from the first page.
        page=1
        mPresenter.getFindWay(page,10,way)
    }

    override fun getTitleStr(): String? {
        // way is assigned only here, from the "way" extra with a default of 1. For example, way 2
        // gives "收货地址管理", and any value other than 1 or 2 leaves the single-space title.
        way=intent.getIntExtra("way",1)
        var str=" "
        when(way){
           1-> str="发货地址管理"
            2->str="收货地址管理"
        }
        return str
    }

    override fun onBackIv() {
        finish()
    }

    override fun finWaySuccess(t: MutableList<FindAddrBean.RecordsBean>) {
        // The first page replaces the list; later pages are added after it.
        if (page==1){
            myData.clear()
        }
        // For example, after page 1 returns 10 rows, page 2 returning 10 more leaves myData with
        // 20.
        myData.addAll(t)
        notifyApter()

    }

    private var mAdapter :ChooseWayApter?=null
    // Stays 0 until getTitleStr reads the extra; every getFindWay call and both navigation bundles
    // use the current value.
    var way=0

   private var myData=ArrayList<FindAddrBean.RecordsBean>()
    override fun getLayout(): Int {
      return R.layout.activity_choose_way
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): ChooseWayPresenter? {
        return ChooseWayPresenter()
    }

    // Pages are one-based, and page 1 is the value that makes finWaySuccess replace rather than
    // append.
    var page=1

    override fun loadMore() {
        // page is advanced before the request, so going from 1 to 2 asks for the second page of
        // 10.
        page++
        mPresenter.getFindWay(page,10,way)
    }

    override fun refreData() {
        page=1
        mPresenter.getFindWay(page,10,way)
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.getFindWay(page,10,way)
        btnNewAddress.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              // A new address always opens ShouHuoActivity, with the current way passed along.
              var bundle=Bundle()
                bundle.putInt("way",way)
                RxActivityTool.skipActivity(context,ShouHuoActivity::class.java,bundle)
            }

        })

        notifyApter()
        showLoading()

        //刷新界面
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreBean>() {
            override fun onEvent(t: RefreBean?) {
               page=1
               mPresenter.getFindWay(page,10,way)
            }

        })

    }

    fun notifyApter(){
        hideLoading()
        if (mAdapter==null){
            mAdapter= ChooseWayApter( R.layout.item_choose_way,myData)

            rclView.setLayoutManager(LinearLayoutManager(context))
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                    when(view.id){
                        R.id.tvClean->{
                         mPresenter.deleteWay(myData[i].addrId)
                        }
                        // The values are the opposite of the common-route screen: close sends 1
                        // and open sends 0.
                        R.id.llChooseClose->{
                            mPresenter.upDateWay(myData[i].addrId,1)
                        }
                        R.id.tvWrite->{
                           val bundle=Bundle()
                            // Edit passes the name, the whole bean under "data" and addrId under
                            // "id". It opens ShouHuoActivity when way is 1 and FaHuoActivity
                            // otherwise.
                            bundle.putString("name",myData[i].name)
                            bundle.putSerializable("data",myData[i])
                            bundle.putInt("id",myData[i].addrId)
                            if (way==1){
                                RxActivityTool.skipActivity(context,ShouHuoActivity::class.java,bundle)
                            }else{
                                RxActivityTool.skipActivity(context,FaHuoActivity::class.java,bundle)
                            }
                        }
                        R.id.llChooseOpen->{
                            mPresenter.upDateWay(myData[i].addrId,0)
                        }
                    }
                }

            })

            mAdapter!!.onItemClickListener=object :BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                   // The chosen bean is posted on RxBus for any subscriber of its type before this
                   // screen finishes.
                   RxBus.getDefault().post(myData[i])
                    RxActivityTool.finishActivity()
                    finish()
                }
            }

            // The empty view layout is shown whenever myData holds no rows.
            rclView.setHasFixedSize(true)
            rclView.setNestedScrollingEnabled(false);
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }

}
