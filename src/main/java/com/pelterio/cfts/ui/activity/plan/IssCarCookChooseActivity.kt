/*
 * Lists the vehicles found for a plan number and lets the user tick several, returning them to the
 * calling screen with result code 2. `findSucess` replaces the list and calls `notifyAdapter`,
 * which builds the adapter once and refreshes it afterwards. Ticking a row's checkbox flips the
 * bean's `isClick` and adds or removes the bean in `clickNum`. `loadMore` and `refreData` do
 * nothing, so the data comes from the single request in `init`.
 */
package com.pelterio.cfts.ui.activity.plan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.IssCarCookChooseBean
import com.pelterio.cfts.ui.adapter.IssueCarCookChooseApter
import com.pelterio.cfts.ui.presenter.IssCarCookChoosePresenter
import com.pelterio.cfts.ui.view.IssCarCookChooseView

/**
 * 选择车辆
 */
class IssCarCookChooseActivity : BaseActivity<IssCarCookChooseView, IssCarCookChoosePresenter>(), IssCarCookChooseView {
    override fun loadMore() {

    }

    override fun refreData() {

    }

    private var mAdapter: IssueCarCookChooseApter? = null
    private var myData = ArrayList<IssCarCookChooseBean>()
    /**
     * Holds the same bean objects as `myData`. Membership is checked with `contains`, which relies
     * on the bean's `equals`.
     */
    private var clickNum = ArrayList<IssCarCookChooseBean>()
    /**
     * Replaces rather than appends, since there is no paging here.
     */
    override fun findSucess(t: List<IssCarCookChooseBean>) {
        myData.clear()
        myData.addAll(t)

        notifyAdapter()
    }

    override fun initPresenter(): IssCarCookChoosePresenter? {
        return IssCarCookChoosePresenter()
    }


    override fun init(savedInstanceState: Bundle?) {

        val planNumTxt= intent.getStringExtra("planNum")

        // Without a `planNum` no request is made, so `findSucess` and `notifyAdapter` never run.
        if (planNumTxt!=null){
            mPresenter.findPlan(planNumTxt)
        }


        findViewById<Button>(R.id.btnQueryChoose).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // Confirming with nothing ticked only shows a toast and keeps the screen open.
                if (clickNum.size==0){
                    RxToast.info("请选择车辆")
                    return
                }

                val intent= Intent()
                // The `ArrayList` goes in through the `Serializable` overload of `putExtra`, so
                // its elements are serialized with it.
                intent.putExtra("clickCar",clickNum)
                setResult(2,intent)
                finish()

            }
        })

    }



    private fun notifyAdapter() {
        hideLoading()

        if (mAdapter == null) {
            mAdapter = IssueCarCookChooseApter(R.layout.item_issue_car_choose, myData)
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager

            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter

            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false

            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))


            // Row taps do nothing; selection happens only through the checkbox child view.
            mAdapter!!.setOnItemClickListener { adapter, view, position ->  }


            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // This id comes from the `com.pelterio.freight.transport` `R` class, not the
                    // app's own `R`.
                    com.pelterio.freight.transport.R.id.cbClick -> {

                        // The flag and the list change together. For example, ticking a car twice
                        // leaves `isClick` false and the car out of `clickNum`.
                        myData[position].isClick = !myData[position].isClick

                        if (clickNum.contains(myData[position])) {
                            clickNum.remove(myData[position])
                        } else {
                            clickNum.add(myData[position])
                        }
                    }
                }
            }

        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_iss_car_cook_choose
    }

    override fun initEventAndData() {

    }

    override fun getTitleStr(): String? {
        return "常跑车辆"
    }



}
