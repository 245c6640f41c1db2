/*
 * Shows a paged list of cars with per-row and select-all checkboxes, tracks which rows are
 * selected, and opens follow-up screens from the selection. The presenter delivers each page to
 * findSucess, which replaces the list for page 1 and appends for later pages. refreData and
 * loadMore set page before asking for ten rows. Selection is held both in clickNum and in each
 * bean's isCheck flag, and both click paths keep these, the select-all box and the count label in
 * step. The adapter wraps myData itself, so it is built once and afterwards only notified.
 */
package com.pelterio.cfts.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseFragment
import com.pelterio.cfts.bean.CarCookBean
import com.pelterio.cfts.ui.activity.carcook.CarCodeActivity
import com.pelterio.cfts.ui.activity.carcook.CarCookOrderActivity
import com.pelterio.cfts.ui.activity.carcook.CarCookSelectorActivity
import com.pelterio.cfts.ui.adapter.CarCookApter
import com.pelterio.cfts.ui.presenter.CarFragmentPresenter
import com.pelterio.cfts.ui.view.CarFragmentView

class CarFragment : BaseFragment<CarFragmentView, CarFragmentPresenter>(), CarFragmentView {
    override fun saveFaile() {
        RxToast.info("暂无计划，无法生成名片")
        // cardFailed is 1 after a failed card request and 0 after a successful one.
        cardFailed = 1
    }

    override fun saveSucess() {
        cardFailed = 0
        RxActivityTool.skipActivity(context, CarCodeActivity::class.java)
    }

    override fun findSucess(t: List<CarCookBean>) {
        // Page 1 means a fresh load, so earlier rows are dropped; any other page appends. For
        // example, two pages of ten rows give twenty rows.
        if (page == 1) {
            myData.clear()
            myData.addAll(t)
        } else myData.addAll(t)
        // Select-all is unticked after every load, because the row count has just changed or been
        // replaced.
        mRootView!!.findViewById<CheckBox>(R.id.cbALLClick).isChecked = false
        notifyApter()
    }

    override fun initPresenter(): CarFragmentPresenter {
        return CarFragmentPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findCarList(page, 10)

        mRootView!!.findViewById<CheckBox>(R.id.cbALLClick)
                .setOnClickListener {
                    // With no rows there is nothing to select, so the box is forced back to
                    // unticked.
                    if (myData.size == 0) {
                        RxToast.info("暂无车辆可选")
                        mRootView!!.findViewById<CheckBox>(R.id.cbALLClick).isChecked = false
                        return@setOnClickListener
                    }
                    // Every row takes the box's new state, so one tap either selects all rows or
                    // clears all of them.
                    for (bean in myData) {
                        bean.isCheck = mRootView!!.findViewById<CheckBox>(R.id.cbALLClick).isChecked
                    }
                    notifyApter()
                    if (mRootView!!.findViewById<CheckBox>(R.id.cbALLClick).isChecked) {
                        clickNum.clear()
                        clickNum.addAll(myData)
                    } else clickNum.clear()
                    mRootView!!.findViewById<TextView>(R.id.tvClickNum).text = clickNum.size.toString()
                }

        mRootView!!.findViewById<Button>(R.id.btnFast)
                .setOnClickListener {
                    if (myData.size == 0) {
                        RxToast.info("暂无熟车，无法派单")
                        return@setOnClickListener
                    }
                    if (clickNum.size == 0) {
                        RxToast.info("请先选择熟车")
                        return@setOnClickListener
                    }
                    // The id list is rebuilt on each tap so ids from an earlier tap do not linger.
                    chosenTranIds.clear()
                    for (bean in clickNum) {
                        chosenTranIds.add(bean.tranId.toString())
                    }
                    val bundle = Bundle()
                    bundle.putStringArrayList("choose", chosenTranIds)
                    // Only the first selected bean's ripeCarId is passed on, so the order screen
                    // gets a single value however many rows are selected.
                    bundle.putInt("ripeCarId",clickNum.get(0).ripeCarId)
                    RxActivityTool.skipActivity(context, CarCookOrderActivity::class.java, bundle)
                }

        mRootView!!.findViewById<ImageView>(R.id.ivSelector)
                .setOnClickListener({
                    RxActivityTool.skipActivity(context, CarCookSelectorActivity::class.java)
                })

        mRootView!!.findViewById<LinearLayout>(R.id.ivCookedCarTop).setOnClickListener {
            mPresenter.findCode()
        }
    }

    private fun notifyApter() {
        hideLoading()
        // The adapter holds the same myData list, so after the first build a plain
        // notifyDataSetChanged shows any later changes to it.
        if (mAdapter == null) {
            mAdapter = CarCookApter(R.layout.item_carcook, myData)
            var manager = LinearLayoutManager(context)
            mRootView!!.findViewById<RecyclerView>(R.id.rclView).layoutManager = manager
            mRootView!!.findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            mRootView!!.findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            mAdapter!!.setEmptyView(R.layout.layout_empty, mRootView!!.findViewById<RecyclerView>(R.id.rclView))

            mAdapter!!.setOnItemChildClickListener { _, view, i ->
                when (view.id) {
                    R.id.cbItemCarCook -> {
                        // The row's flag and its membership in clickNum are toggled together. For
                        // example, with 3 rows and 2 selected, ticking the third gives 3 == 3, so
                        // select-all becomes ticked.
                        myData.get(i).isCheck = !myData.get(i).isCheck
                        if (clickNum.contains(myData.get(i)))
                            clickNum.remove(myData.get(i)) else clickNum.add(myData.get(i))
                        mRootView!!.findViewById<CheckBox>(R.id.cbALLClick).isChecked =
                                clickNum.size == myData.size
                        mRootView!!.findViewById<TextView>(R.id.tvClickNum).text = clickNum.size.toString()
                    }
                }
            }

            mAdapter!!.setOnItemClickListener { _, _, _ ->
            }
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    private var mAdapter: CarCookApter? = null
    var cardFailed = 0
    override fun refreData() {
        // Resetting to page 1 makes the next findSucess replace the list. The selection and count
        // label are cleared straight away, before that response comes back.
        page = 1
        mPresenter.findCarList(page, 10)
        mRootView!!.findViewById<TextView>(R.id.tvClickNum).text = "0"
        clickNum.clear()
        notifyApter()
    }

    var page = 1
    override fun loadMore() {
        // Moves to the next page, whose rows findSucess appends because page is no longer 1.
        page += 1
        mPresenter.findCarList(page, 10)
        notifyApter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_car
    }

    /**
     * Holds the same bean objects as myData, so the contains and remove calls on row taps work on
     * those entries.
     */
    var clickNum = ArrayList<CarCookBean>()//当前选择的熟人
    var chosenTranIds = ArrayList<String>()//当前选择的熟人
    private var myData = ArrayList<CarCookBean>()//数据


}
