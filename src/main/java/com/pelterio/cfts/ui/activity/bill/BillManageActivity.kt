/*
 * Invoicing menu with three rows that open the invoice header, invoice selection and invoice
 * history screens. init only wires these click listeners; nothing is loaded here.
 */
package com.pelterio.cfts.ui.activity.bill

import android.os.Bundle
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.presenter.BillManagePresenter
import com.pelterio.cfts.ui.view.BillManageView
import kotlinx.android.synthetic.main.activity_bill_manage.*

/**
 * 开票管理
 * */
class BillManageActivity : BaseActivity<BillManageView, BillManagePresenter>() {
    override fun initPresenter(): BillManagePresenter {
        return BillManagePresenter()
    }

    override fun initEventAndData() {
    }


    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // None of the three rows passes extras to the screen it opens.
        rlBillHead.setOnClickListener {
            RxActivityTool.skipActivity(context, BillHeadActivity::class.java)
        }
        rlOpenBill.setOnClickListener {
            RxActivityTool.skipActivity(context, OpenBillChooseActivity::class.java)
        }
        rlBillHistory.setOnClickListener {
            RxActivityTool.skipActivity(context, BillHistoryActivity::class.java)
        }
    }

    // The base back handling runs first, and then this screen closes.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_manage
    }

    override fun getTitleStr(): String {
        return "开票管理"
    }

}
