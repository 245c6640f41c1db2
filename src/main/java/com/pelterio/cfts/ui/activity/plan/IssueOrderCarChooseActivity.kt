/*
 * Lists vehicles filtered by the `carType` and `planNum` extras, lets the user tick several with a
 * live count, and returns the ticked beans with result code 1. `carFindSucess` replaces the list,
 * resets the counter text and calls `notifyAdapter`. `notifyAdapter` builds the adapter once and
 * refreshes it afterwards. Each checkbox tap flips the bean's `isClick`, updates `clickNum` and
 * rewrites the count. Nothing pages or refreshes after the one request in `init`.
 */
package com.pelterio.cfts.ui.activity.plan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.PlanCarChooseBean
import com.pelterio.cfts.ui.adapter.IssueCarChooseApter
import com.pelterio.cfts.ui.presenter.IssueOrderCarChoosePresenter
import com.pelterio.cfts.ui.view.IssueOrderCarChooseView

/**
 * 车辆选择
 */
class IssueOrderCarChooseActivity : BaseActivity<IssueOrderCarChooseView, IssueOrderCarChoosePresenter>(), IssueOrderCarChooseView {
    override fun loadMore() {
    }

    override fun refreData() {

    }

    private var mAdapter: IssueCarChooseApter? = null
    private var myData = ArrayList<PlanCarChooseBean>()
    /**
     * Holds the same bean objects as `myData`. `contains` and `remove` rely on the bean's
     * `equals`.
     */
    private var clickNum = ArrayList<PlanCarChooseBean>()
    var sb =StringBuffer()


    override fun carFindSucess(t: List<PlanCarChooseBean>) {
        myData.clear()
        myData.addAll(t)

        // Shows zero selected against the loaded total. For example, five cars give "已选择车辆0/5".
        findViewById<TextView>(R.id.tvCarChooseNum).setText("已选择车辆0/${myData.size}")

        notifyAdapter()
    }

    override fun initPresenter(): IssueOrderCarChoosePresenter? {
        return IssueOrderCarChoosePresenter()
    }


    override fun init(savedInstanceState: Bundle?) {
        // Both extras are passed as read, whether or not the caller set them.
        mPresenter.clickPlanCar(intent.getStringExtra("carType"),intent.getStringExtra("planNum"))

        findViewById<Button>(R.id.btnQueryChoose).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // An empty selection shows a toast instead of returning.
                if (clickNum.size==0){
                    RxToast.info("请选择车辆")
                    return
                }

                val intent= Intent()
                // The list travels through the `Serializable` overload of `putExtra`.
                intent.putExtra("clickCar",clickNum)
                // Result code 1 carries the ticked cars back to the caller.
                setResult(1,intent)
                finish()

            }
        })

    }



    private fun notifyAdapter() {
        hideLoading()

        if (mAdapter == null) {
            mAdapter = IssueCarChooseApter(R.layout.item_issue_car_choose, myData)
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager

            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter

            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false

            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))

            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    com.pelterio.freight.transport.R.id.cbClick -> {

                        // A second tap on the same row clears the flag and drops the bean from
                        // `clickNum`.
                        myData[position].isClick = !myData[position].isClick

                        if (clickNum.contains(myData[position])) {
                            clickNum.remove(myData[position])
                        } else {
                            clickNum.add(myData[position])
                        }

                        // For example, ticking two of five cars shows "已选择车辆2/5".
                        findViewById<TextView>(R.id.tvCarChooseNum).setText("已选择车辆${clickNum.size}/${myData.size}")

                    }
                }
            }

        } else {
            // The adapter already holds `myData`, so a later load only needs a refresh.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_issue_order_car_choose
    }

    override fun initEventAndData() {

    }

    override fun getTitleStr(): String? {
        return "车辆选择"
    }
}
