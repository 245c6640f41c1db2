/*
 * Shows a paged list of order plans split into four status tabs and lets the user act on each
 * plan. Every load goes through mPresenter.findPlanByType with the current type, the current page
 * and a fixed page size of 100, and the presenter answers through findPlanSucess or setTopSucess.
 * Tab clicks, pull-to-refresh, the ReFrePlanBean bus event and a successful pin all reset page to
 * 1, so their answer replaces myData. Only loadMore raises page, so its answer is appended.
 * notifyApter builds the adapter and its click handlers on the first answer and afterwards only
 * tells it that myData changed.
 */
package com.pelterio.cfts.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.pelterio.cfts.base.BaseFragment
import com.pelterio.cfts.bean.PlanBean
import com.pelterio.cfts.bean.ReFrePlanBean
import com.pelterio.cfts.bean.TopRefreBean
import com.pelterio.cfts.ui.activity.SendOrderActivity
import com.pelterio.cfts.ui.activity.SendPriceActivity
import com.pelterio.cfts.ui.activity.plan.PlanDetailsActivity
import com.pelterio.cfts.ui.activity.plan.UpdatePlanActivity
import com.pelterio.cfts.ui.activity.plan.WayBillCodeActivity
import com.pelterio.cfts.ui.adapter.PlanApter
import com.pelterio.cfts.ui.presenter.IssueOrderPlanPresenter
import com.pelterio.cfts.ui.view.IssueOrderPlanView
import com.pelterio.freight.transport.R

class PlanFragment : BaseFragment<IssueOrderPlanView, IssueOrderPlanPresenter>(), IssueOrderPlanView, View.OnClickListener {
    override fun setTopSucess(t: String) {
        // After pinning, the current tab is fetched again from page 1, so findPlanSucess replaces
        // the list and the pinned plan shows at the top, even after later pages were loaded.
        page = 1
        mPresenter.findPlanByType(type, page, 100)
        // Announces the pin on RxBus as a TopRefreBean so that other subscribers can refresh too.
        RxBus.getDefault().post(TopRefreBean())
    }

    /**
     * Page 1 replaces the list and higher pages extend it. For example, with 100 per page,
     * loadMore after a full first page appends records 101 to 200 behind the first 100.
     */
    override fun findPlanSucess(t: PlanBean) {
        if (page == 1) {
            myData.clear()
            myData.addAll(t.records)
        } else {
            myData.addAll(t.records)
        }
        notifyApter()
    }

    // 1 = waiting check, 2 = waiting put, 3 = in progress, 4 = closed
    var type = 1
    /**
     * Page number sent to the presenter, starting at 1. Anything that changes type must set it
     * back to 1 before requesting, or the new tab's rows would be appended to the old tab's rows.
     */
    var page = 1

    /**
     * Stays null until the first successful load, which is how notifyApter knows it must build the
     * adapter and its listeners.
     */
    private var mAdapter: PlanApter? = null
    /**
     * Backing list for the adapter. It is only cleared and added to and is never reassigned, so
     * the adapter built over it keeps seeing the current rows.
     */
    private var myData: ArrayList<PlanBean.RecordsBean> = ArrayList()
    /**
     * Each branch sets the tab's type and resets page to 1 so the answer replaces the old tab's
     * rows. It then requests the first page and restyles the four tabs.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.llWaitCheck -> {
                type = 1
                page = 1
                mPresenter.findPlanByType(type, page, 100)
                // The selected tab gets #27261F text, bold text and a visible underline. The other
                // three get #95979D, normal weight and a hidden underline. The same pattern
                // repeats in every branch, so adding a tab means updating all of them.
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).setTextColor(Color.parseColor("#27261F"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineCheck).visibility = View.VISIBLE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLinePut).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineIng).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineClose).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).paint.isFakeBoldText = true
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).paint.isFakeBoldText = false
            }
            R.id.llWaitPut -> {
                type = 2
                page = 1
                mPresenter.findPlanByType(type, page, 100)
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineCheck).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).setTextColor(Color.parseColor("#27261F"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLinePut).visibility = View.VISIBLE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineIng).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineClose).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).paint.isFakeBoldText = true
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).paint.isFakeBoldText = false
            }
            R.id.llPlanIng -> {
                type = 3
                page = 1
                mPresenter.findPlanByType(type, page, 100)
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineCheck).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLinePut).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).setTextColor(Color.parseColor("#27261F"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineIng).visibility = View.VISIBLE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineClose).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).paint.isFakeBoldText = true
            }
            R.id.llPlanClose -> {
                type = 4
                page = 1
                mPresenter.findPlanByType(type, page, 100)
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineCheck).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLinePut).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).setTextColor(Color.parseColor("#95979D"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineIng).visibility = View.GONE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).setTextColor(Color.parseColor("#27261F"))
                mRootView!!.findViewById<View>(com.pelterio.cfts.R.id.viewLineClose).visibility = View.VISIBLE
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanClose).paint.isFakeBoldText = true
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitChec).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvWaitPut).paint.isFakeBoldText = false
                mRootView!!.findViewById<TextView>(com.pelterio.cfts.R.id.tvPlanIng).paint.isFakeBoldText = false
            }
        }
    }


    /**
     * The presenter returned here is the mPresenter that all list loads and the pin call go
     * through.
     */
    override fun initPresenter(): IssueOrderPlanPresenter {
        return IssueOrderPlanPresenter()
    }


    /**
     * Dereferences mRootView with !!, so the root view must already be set when this runs.
     */
    override fun init(savedInstanceState: Bundle?) {
        // The first request uses the field defaults, tab 1 and page 1, before any tab click can
        // change them.
        mPresenter.findPlanByType(type, page, 100)
        mRootView!!.findViewById<LinearLayout>(com.pelterio.cfts.R.id.llWaitCheck).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(com.pelterio.cfts.R.id.llWaitPut).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(com.pelterio.cfts.R.id.llPlanIng).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(com.pelterio.cfts.R.id.llPlanClose).setOnClickListener(this)
        // A ReFrePlanBean on the bus reloads the current tab from page 1, so plans changed on
        // other screens show up without a tab switch.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFrePlanBean>() {
            override fun onEvent(t: ReFrePlanBean?) {
                page = 1
                mPresenter.findPlanByType(type, page, 100)
            }
        })
    }

    /**
     * Runs after each successful list load. It hides the loading indicator and then either builds
     * the adapter or refreshes it.
     */
    private fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            // The adapter is built over myData itself, so later loads only need the
            // notifyDataSetChanged branch below.
            mAdapter = PlanApter(com.pelterio.cfts.R.layout.item_plan, myData)
            val manager = LinearLayoutManager(context)
            mRootView!!.findViewById<RecyclerView>(com.pelterio.cfts.R.id.rclView).layoutManager = manager
            mRootView!!.findViewById<RecyclerView>(com.pelterio.cfts.R.id.rclView).adapter = mAdapter
            // Child clicks use the position i directly as an index into myData, so the adapter's
            // rows must match myData one to one.
            mAdapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    when (view.id) {
                        com.pelterio.cfts.R.id.ivPlanCode -> {
                            val bundle = Bundle()
                            // WayBillCodeActivity gets the numeric orderPlanId as an Int under
                            // "planNum", while the row click below sends the serial string under
                            // the same key.
                            bundle.putInt("planNum", myData[i].orderPlanId)
                            RxActivityTool.skipActivity(context, WayBillCodeActivity::class.java, bundle)
                        }
                        com.pelterio.cfts.R.id.btnSendOrder -> {
                            val bundle = Bundle()
                            // The order screen and the price screen both get the plan id, freight
                            // money and metering company, each converted to a String.
                            bundle.putString("orderPlanId", myData[i].orderPlanId.toString())
                            bundle.putString("freightMoney", myData[i].freightMoney.toString())
                            bundle.putString("meteringCompany", myData[i].meteringCompany.toString())
                            RxActivityTool.skipActivity(context, SendOrderActivity::class.java, bundle)
                        }
                        com.pelterio.cfts.R.id.btnSendPrice -> {
                            val bundle = Bundle()
                            bundle.putString("orderPlanId", myData[i].orderPlanId.toString())
                            bundle.putString("freightMoney", myData[i].freightMoney.toString())
                            bundle.putString("meteringCompany", myData[i].meteringCompany.toString())
                            RxActivityTool.skipActivity(context, SendPriceActivity::class.java, bundle)
                        }
                        com.pelterio.cfts.R.id.llPhone -> {
                            RxDeviceTool.dial(context, "13000000000")
                        }
                        com.pelterio.cfts.R.id.llSetPlanTop -> {
                            // The pin result comes back through setTopSucess, which reloads the
                            // tab from page 1.
                            mPresenter.setTop(myData[i].orderPlanId)
                        }
                    }
                }

            }

            // Plain row clicks choose the screen by the row's status.
            mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                    // status 1 plans are still editable
                    if (myData[position].status == 1) {
                        val bundle = Bundle()
                        bundle.putString("planNum", myData[position].planSerialNum)
                        RxActivityTool.skipActivity(context, UpdatePlanActivity::class.java, bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("planNum", myData[position].planSerialNum)
                        bundle.putInt("orderNum", myData[position].orderPlanId)
                        // tag passes the current tab type on to the details screen along with the
                        // plan's serial number and id.
                        bundle.putInt("tag", type)
                        RxActivityTool.skipActivity(context, PlanDetailsActivity::class.java, bundle)
                    }
                }

            }


            // setHasFixedSize tells the RecyclerView that changes to its items won't change its
            // own size, so it can skip a relayout.
            mRootView!!.findViewById<RecyclerView>(com.pelterio.cfts.R.id.rclView).setHasFixedSize(true)
            // The empty layout shows inside the RecyclerView when myData has no rows, for example
            // on a tab with no plans.
            mAdapter!!.setEmptyView(com.pelterio.cfts.R.layout.layout_empty, mRootView!!.findViewById<RecyclerView>(com.pelterio.cfts.R.id.rclView))
        } else {
            // The adapter already exists and shares myData, so a full notify is enough to show
            // replaced or appended rows.
            mAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * Pull-to-refresh hook. After the base class handling, the current tab reloads from page 1 and
     * replaces the list.
     */
    override fun refreData() {
        super.refreData()
        page = 1
        mPresenter.findPlanByType(type, page, 100)
    }

    /**
     * Load-more hook. page is raised before the request, so findPlanSucess sees a page above 1 and
     * appends.
     */
    override fun loadMore() {
        super.loadMore()
        page++
        mPresenter.findPlanByType(type, page, 100)
    }


    /**
     * Layout resource for this fragment. It must contain the tab views and rclView that the code
     * looks up through mRootView.
     */
    override fun getLayout(): Int {
        return com.pelterio.cfts.R.layout.fragment_plan
    }

}
