/*
 * A pick-one list screen that is opened for a result. It passes the type, goodsName and wayName it
 * gets from the intent to the presenter, which answers through findSuccess with a list of strings.
 * truckVoList keeps the full answer and showTruckVoList holds what the adapter shows. Typing in
 * searchTruckEt rebuilds showTruckVoList from the entries that contain the typed text. Tapping a
 * row returns that string as "content" with RESULT_OK and closes the screen.
 */
package com.pelterio.cfts.ui.activity.bill

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.adapter.BillChooseApter
import com.pelterio.cfts.ui.presenter.ChooseOpenBillPresenter
import com.pelterio.cfts.ui.view.ChooseOpenBillView
import kotlinx.android.synthetic.main.activity_choose_bill.*

/**
 * 开票选择页面
 * */
class ChooseOpenBillActivity : BaseActivity<ChooseOpenBillView, ChooseOpenBillPresenter>(), ChooseOpenBillView {
    // Both lists get the fresh answer, so any filter typed earlier is dropped until the text
    // changes again.
    override fun findSuccess(t: List<String>) {
        showTruckVoList.clear()
        showTruckVoList.addAll(t)
        truckVoList.clear()
        truckVoList.addAll(t)
        notifyApter()
    }

    override fun initPresenter(): ChooseOpenBillPresenter {
        return ChooseOpenBillPresenter()
    }


    var type = 0
    var wayName = ""
    var goodsName = ""
    override fun init(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        // A missing extra becomes the text "null" here, because toString on a null String? yields
        // that.
        goodsName = intent.getStringExtra("goodsName").toString()
        wayName = intent.getStringExtra("wayName").toString()
        mPresenter.settleQueryConditions(type, goodsName, wayName)
        clearSearchIv.setOnClickListener {
            searchTruckEt.setText("")
        }
        searchTruckEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showTruckVoList.clear()
                // Empty text restores the full list. Otherwise the match is a case-sensitive
                // substring test: "12" keeps "A123" and "120" but not "A1-2".
                if (s == null || s.isEmpty()) {
                    showTruckVoList.addAll(truckVoList)
                } else {
                    truckVoList.forEach {
                        if (it.contains(s.toString())) {
                            showTruckVoList.add(it)
                        }
                    }
                }
                notifyApter()
            }

        })
    }

    // This is the list the adapter is built on and the one that row positions index.
    private var showTruckVoList = ArrayList<String>()
    // The unfiltered answer, used as the source each time the search text changes.
    private var truckVoList = ArrayList<String>()
    private var mAdapter: BillChooseApter? = null
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            // The adapter is created on the first answer, and later calls only notify it, so
            // showTruckVoList must be changed in place.
            mAdapter = BillChooseApter(R.layout.item_bill_choose, showTruckVoList)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {

                }

            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                intent.putExtra("content", showTruckVoList[position])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }


    override fun initEventAndData() {
    }


    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_bill
    }

    override fun getTitleStr(): String {
        return ""
    }

}
