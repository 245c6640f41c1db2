/*
 * Lets the user pick one waybill number from a searchable list and returns it to the caller. init
 * asks the presenter for the numbers, adding the carrier and order plan filters only when a
 * nonzero carrierId extra is given. findSuccess stores the result in truckVoList and copies it
 * into showTruckVoList. Typing narrows showTruckVoList, and notifyApter builds the adapter over
 * that list once and afterwards only refreshes it.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.adapter.BillChooseApter
import com.pelterio.cfts.ui.presenter.ChooseWayBillPresenter
import com.pelterio.cfts.ui.view.ChooseWayBillView
import kotlinx.android.synthetic.main.activity_choose_bill.*

class ChooseWayBillActivity : BaseActivity<ChooseWayBillView, ChooseWayBillPresenter>(), ChooseWayBillView {

    private var mAdapter: BillChooseApter? = null
    // Full result list, left unchanged while filtering so that clearing the search can restore
    // every entry.
    private var truckVoList = arrayListOf<String>()
    // The list the adapter is bound to. It is cleared and refilled in place, never replaced, so
    // notifyDataSetChanged sees each change.
    private var showTruckVoList = arrayListOf<String>()

    override fun findSuccess(t: List<String>) {//   waybillNumbers
        showTruckVoList.clear()
        showTruckVoList.addAll(t)
        truckVoList.clear()
        truckVoList.addAll(t)
        notifyApter()
    }

    override fun initPresenter(): ChooseWayBillPresenter {
        return ChooseWayBillPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {

        // A carrierId of 0, which is also the value when the extra is absent, selects the query
        // that passes only type.
        if (intent.getIntExtra("carrierId",0) != 0){
            mPresenter.waybillQueryConditions(intent.getIntExtra("type", 0), intent.getIntExtra("carrierId", 0), intent.getIntExtra("orderPlanId", 0))
        }else{
            mPresenter.waybillQueryConditions(intent.getIntExtra("type", 0))
        }

        clearSearchIv.setOnClickListener { searchTruckEt.setText("") }
        searchTruckEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showTruckVoList.clear()
                // Filtering is a case-sensitive substring match: typing "12" keeps "A120" and
                // "B312", and emptying the field brings back all entries.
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


    fun notifyApter() {
        // Hides the loading indicator on every call, whether it comes from the first result or
        // from a search.
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BillChooseApter(R.layout.item_bill_choose, showTruckVoList)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter?.setOnItemChildClickListener { _, view, _ ->
                view.id
            }
            mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val intent = intent
                intent.putExtra("content", showTruckVoList[position])
                this.setResult(Activity.RESULT_OK, intent)
                finish()
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter?.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_bill
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

}
