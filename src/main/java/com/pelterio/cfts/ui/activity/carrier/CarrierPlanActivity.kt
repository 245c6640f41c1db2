/*
 * Shows a carrier's plans as a paged list, filtered by one of three status tabs. Every load calls
 * the presenter's findPlanByType with the current tag, page, a page size of 10 and carrierId, and
 * the results come back through findPlanSucess. The tag and page fields are shared state: a tab
 * change, a refresh, a take-back success or an RxBus event resets page to 1, and loadMore raises
 * it. findPlanSucess fills myData, then notifyApter builds the adapter on the first result and
 * only notifies it afterwards.
 */
package com.pelterio.cfts.ui.activity.carrier

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.PlanBean
import com.pelterio.cfts.bean.ReFreCarrierPlanBean
import com.pelterio.cfts.ui.adapter.CarrierPlanApter
import com.pelterio.cfts.ui.presenter.CarrierPlanPresenter
import com.pelterio.cfts.ui.view.CarrierPlanView
import kotlinx.android.synthetic.main.activity_carrier_plan.*

class CarrierPlanActivity : BaseActivity<CarrierPlanView, CarrierPlanPresenter>(), CarrierPlanView {

    var carrierId: Int = 0
    private var mAdapter: CarrierPlanApter? = null
    // On page 1 the old rows are cleared, so a refresh or tab switch replaces the list; later
    // pages append. For example, page 2 with 10 records grows a 10-row list to 20.
    override fun findPlanSucess(t: PlanBean) {
        if (page==1){
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    // Status code sent to findPlanByType; the tabs map 0, 1 and 2 to 5, 6 and 7, and 5 matches the
    // first tab shown on open.
    var tag = 5
    var page = 1
    // After a plan is taken back, this reloads page 1 of the current tab so the list reflects the
    // change.
    override fun conSuccess(t: String) {
        RxToast.info("收回成功")
        page = 1
        mPresenter.findPlanByType(tag,page,10,carrierId)
    }

    override fun getLayout(): Int = R.layout.activity_carrier_plan

    // The adapter holds this same list, so findPlanSucess changes what it shows and
    // notifyDataSetChanged picks up the new rows.
    private var myData = ArrayList<PlanBean.RecordsBean>()

    override fun refreData() {
        page = 1
        mPresenter.findPlanByType(tag,page,10,carrierId)
    }

    override fun loadMore() {
        // The page is raised before the request, so the records that come back are appended as the
        // next page.
        page++
        mPresenter.findPlanByType(tag,page,10,carrierId)
    }

    override fun getTitleStr(): String = "查看计划"

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra gives carrierId 0, which is still sent to findPlanByType.
        carrierId = intent.getIntExtra("carrierId",0)
        mPresenter.findPlanByType(tag,page,10,carrierId)
        val list = ArrayList<String>()
        list.add("待接受")
        list.add("执行中")
        list.add("已关闭")
        labels.setLabels(list)
        // Only selection events act. Each position sets both tag and page, so later refreshes and
        // loadMore calls stay on the chosen status; position 1, for example, loads status 6 from
        // page 1.
        labels.setOnLabelSelectChangeListener { tv, data, isSelect, position ->
            if (isSelect){
                when(position){
                    0->{
                        tag = 5
                        page = 1
                        mPresenter.findPlanByType(5,page,10,carrierId)
                    }
                    1->{
                        tag = 6
                        page = 1
                        mPresenter.findPlanByType(6,page,10,carrierId)
                    }
                    2->{
                        tag = 7
                        page = 1
                        mPresenter.findPlanByType(7,page,10,carrierId)
                    }
                }
            }
        }
        // Any post of ReFreCarrierPlanBean on the default bus makes this screen reload page 1 of
        // its current tab.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreCarrierPlanBean>() {
            override fun onEvent(t: ReFreCarrierPlanBean?) {
                page = 1
                mPresenter.findPlanByType(tag,page,10,carrierId)
            }
        })

    }
    // Loading is hidden on every result. Views and listeners are set up only once, when mAdapter
    // is still null; later calls just notify.
    fun notifyApter() {
        hideLoading()
        if (mAdapter ==null){
            mAdapter = CarrierPlanApter(R.layout.item_carrier_plan,myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            // Waybill buttons open CarrierWayBillActivity, detail buttons open
            // CarrierPlanDetailsActivity, and tvBackPlan asks the presenter to take back the plan,
            // which leads to conSuccess.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.tvCheckWayBill,R.id.tvShowDeails->{
                        val bundle = Bundle()
                        bundle.putInt("carrierId",myData[position].carrierId)
                        bundle.putInt("orderPlanId",myData[position].orderPlanId)
                        RxActivityTool.skipActivity(context, CarrierWayBillActivity::class.java,bundle)
                    }

                    R.id.tvToCheckDetails,R.id.tvCheckDetails->{
                        val bundle = Bundle()
                        bundle.putString("planSerialNum",myData[position].planSerialNum)
                        bundle.putInt("orderPlanId",myData[position].orderPlanId)
                        bundle.putInt("carrierId",myData[position].carrierId)
                        RxActivityTool.skipActivity(context, CarrierPlanDetailsActivity::class.java,bundle)
                    }

                    R.id.tvBackPlan->{
                        mPresenter.consignorTakeBackPlan(myData[position].orderPlanId)
                    }

                }
            }
            //进入详情
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                bundle.putString("planSerialNum",myData[position].planSerialNum)
                bundle.putInt("orderPlanId",myData[position].orderPlanId)
                bundle.putInt("carrierId",myData[position].carrierId)
                RxActivityTool.skipActivity(context, CarrierPlanDetailsActivity::class.java,bundle)
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty layout appears whenever myData has no rows, such as a tab with no plans.
            mAdapter!!.setEmptyView(R.layout.layout_empty,rclView)
        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun initEventAndData() {

    }

    // Calls finish after the base handling, so the back icon closes this screen.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun initPresenter(): CarrierPlanPresenter = CarrierPlanPresenter()
}
