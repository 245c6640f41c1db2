/*
 * Shows the order plans returned for one car and lets the user pick one to continue with. Two tabs
 * drive the same presenter query: the first passes the car id taken from the intent, and the
 * second passes an empty id. Results arrive in finSucess, which refills the shared list and calls
 * notifyApter. On its first call, notifyApter builds the adapter and wires its clicks, and later
 * calls only refresh it. Tapping a row's plan button opens CarCodePlanActivity with the chosen-car
 * list from the intent plus that row's plan serial number and plan id.
 */
package com.pelterio.cfts.ui.activity.carcook

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarCookOrderBean
import com.pelterio.cfts.ui.adapter.CarCookOrderApter
import com.pelterio.cfts.ui.presenter.CarCookOrderPresenter
import com.pelterio.cfts.ui.view.CarCookCOrderView
import kotlinx.android.synthetic.main.activity_car_cook_order.*

class CarCookOrderActivity : BaseActivity<CarCookCOrderView, CarCookOrderPresenter>(), CarCookCOrderView {

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun initPresenter(): CarCookOrderPresenter {
        return CarCookOrderPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The starting intent must carry a "choose" string list, because a missing extra makes
        // this non-null cast fail before any query runs.
        chooseCar= intent.getStringArrayListExtra("choose") as ArrayList<String>
        // With no "ripeCarId" extra the id is 0, and the first query is still sent as the string
        // "0".
        ripeCarId=intent.getIntExtra("ripeCarId",0)
        mPresenter.findRipeOrder(ripeCarId.toString())
    }

    override fun initEventAndData() {
        llPiPei.setOnClickListener {
            // selector greys out both tabs first, so only the tapped tab ends up highlighted.
            selector()
            tvPiPei.setTextColor(Color.parseColor("#25231D"))
            viewPiPei.visibility= View.VISIBLE

            mPresenter.findRipeOrder(ripeCarId.toString())
        }
        llNoPiPei.setOnClickListener {
            selector()
            tvNoPiPei.setTextColor(Color.parseColor("#25231D"))
            viewNoPiPei.visibility= View.VISIBLE

            // The second tab reuses the same query with an empty id string instead of the car id.
            mPresenter.findRipeOrder("")
        }
    }
    private var ripeCarId=0
    /**
     * 全部取消选中
     */
    fun selector() {
        tvPiPei.setTextColor(Color.parseColor("#6E6E6E"))
        tvNoPiPei.setTextColor(Color.parseColor("#6E6E6E"))
        viewPiPei.visibility= View.INVISIBLE
        viewNoPiPei.visibility= View.INVISIBLE
    }

    override fun finSucess(t: List<CarCookOrderBean>) {
        // The list is cleared and refilled in place because the adapter holds this same instance,
        // and reassigning myData would leave the adapter showing the old list.
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }


    private var chooseCar=ArrayList<String>()

    override fun getLayout(): Int {
        return R.layout.activity_car_cook_order
    }

    override fun getTitleStr(): String {
        return "熟车派单"
    }

    //派车单
    private var myData: ArrayList<CarCookOrderBean> = ArrayList()
    private var mAdapter: CarCookOrderApter? = null

    fun notifyApter() {
        hideLoading()
        // Because the adapter is null only before the first result, the listeners and layout
        // manager are set up exactly once.
        if (mAdapter == null) {
            mAdapter = CarCookOrderApter(R.layout.item_carcook_order, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener{ _, view, position ->
                when(view.id)   {
                    R.id.btnChoosePlan->{
                        val bundle = Bundle()
                        bundle.putStringArrayList("choose",chooseCar)
                        // The position indexes myData directly, which matches the rows because the
                        // adapter was built on this list.
                        bundle.putString("plan",myData[position].planSerialNum)
                        bundle.putString("openId", myData[position].orderPlanId.toString())
                        RxActivityTool.skipActivity(context,CarCodePlanActivity::class.java,bundle)
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // When a query returns no orders, this empty layout replaces the list.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
