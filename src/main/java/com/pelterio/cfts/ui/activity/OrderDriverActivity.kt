/*
 * Lets the user tick vehicles from a searchable list and sends the ticked beans back over RxBus. A
 * list passed in as the carList extra seeds checkList. The presenter's results arrive in
 * findTranSuccess, which saves the current ticks into checkList, swaps in the new rows and
 * reapplies ticks by tranId, and then notifyApter refreshes the RecyclerView. The confirm button
 * posts the ticked rows and closes the screen.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.OrderDriverBean
import com.pelterio.cfts.ui.adapter.OrderDriverApter
import com.pelterio.cfts.ui.presenter.OrderDriverPresenter
import com.pelterio.cfts.ui.view.OrderDriverView

class OrderDriverActivity : BaseActivity<OrderDriverView, OrderDriverPresenter>(), OrderDriverView {
    /**
     * Holds ticked beans across searches; it is seeded from the intent and posted on confirm.
     */
    var checkList: ArrayList<OrderDriverBean> = ArrayList()
    override fun init(savedInstanceState: Bundle?) {
        // A missing extra gives null, and an empty list leaves checkList unchanged.
        val carList = intent.getSerializableExtra("carList") as ArrayList<OrderDriverBean>?
        if (null != carList && carList.isNotEmpty()) {
            this.checkList.clear()
            this.checkList.addAll(carList)
        }
        // The first load is sent with an empty keyword, and its rows come back through
        // findTranSuccess.
        mPresenter.getCustTranList("")
        findViewById<TextView>(R.id.right_tv).text = "确定"
        findViewById<TextView>(R.id.right_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_tv).setOnClickListener {
            // checkList is rebuilt from the rows now shown, so it holds only the ticked rows of
            // the latest result.
            this.checkList.clear()
            mDataList.forEach {
                if (it.isClick) {
                    checkList.add(it)
                }
            }
            if (checkList.size < 1) {
                RxToast.info("请选择车辆")
                return@setOnClickListener
            }

            RxBus.getDefault().post(this.checkList)
            finish()
        }

        findViewById<EditText>(R.id.search_et).setOnEditorActionListener{ v, actionId, event ->
            if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.getCustTranList(findViewById<EditText>(R.id.search_et).text.toString())
            }
            // Returning true consumes every editor action, whether it is a search or not.
            true
        }

    }

    override fun initPresenter(): OrderDriverPresenter {
        return OrderDriverPresenter()
    }

    override fun initEventAndData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_order_driver
    }

    override fun getTitleStr(): String {
        return "选择司机"
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    private var mDataList: ArrayList<OrderDriverBean> = ArrayList()
    private var mApter: OrderDriverApter? = null
    /**
     * Each search result replaces the rows, so the ticks of the rows shown so far are first carried
     * into checkList, then restored by matching tranId against it.
     */
    override fun findTranSuccess(t: List<OrderDriverBean>?) {
        // Example: checkList is [A ticked] and the shown rows are A unticked and B ticked; this
        // line drops A and the next adds B, leaving [B], so unticking a shown row removes it.
        mDataList.forEach { row -> checkList.removeAll { it.tranId == row.tranId } }
        checkList.addAll(mDataList.filter { it.isClick })
        mDataList.clear()
        // t must be non-null, or this throws.
        mDataList.addAll(t!!)
        // 恢复之前已选中的车辆
        mDataList.forEach{
            checkList.forEach {item->
                if (item.isClick) {
                    if (it.tranId==item.tranId) {
                        it.isClick = true
                    }
                }
            }
        }
        notifyApter()
    }

    fun notifyApter() {
        when (mApter) {
            null -> {
                // The adapter is built once, on the first result; later calls only refresh it.
                mApter = OrderDriverApter(R.layout.item_order_driver, mDataList)
                val manager = LinearLayoutManager(context)
                findViewById<RecyclerView>(R.id.rvOrderDriver).layoutManager = manager
                findViewById<RecyclerView>(R.id.rvOrderDriver).adapter = mApter
                mApter!!.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.cbItemCarCook -> {
                            // Toggles the bean itself, which the confirm button and
                            // findTranSuccess then read.
                            mDataList[position].isClick = !mDataList[position].isClick
                            mApter!!.notifyDataSetChanged()
                        }
                    }
                }
                mApter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rvOrderDriver))
            }
            else -> {
                mApter!!.notifyDataSetChanged()
            }
        }
    }
}
