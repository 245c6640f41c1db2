/*
 * Shows the state of a clearance settlement withdrawal and lets the user request the payout. init
 * asks the presenter for the status and wires the withdraw button. querySucess fills the screen
 * from the returned state. tixianSucess closes the screen after the payout request succeeds.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxSPTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.QueryWithDrawBean
import com.pelterio.cfts.ui.presenter.LiquiDationPresenter
import com.pelterio.cfts.ui.view.LiquiDationView
import kotlinx.android.synthetic.main.activity_liqui_dation_ing.*

/**
 * 正在清退结算界面
 */
class LiquiDationIngActivity : BaseActivity<LiquiDationView, LiquiDationPresenter>(), LiquiDationView {
    // The presenter calls this after dePosit succeeds; t is ignored.
    override fun tixianSucess(t: String) {
        finish()
    }

    override fun querySucess(t: QueryWithDrawBean) {
        // State 1 or 3 shows the waiting banner: 1 shows the under-review text, and any other
        // value shows the transferring text, which is visible only for 3. State 2 hides the banner
        // and shows the withdraw button. Any other state hides both.
        rlShenHeIng.visibility = if (t.state == 1 || t.state == 3) View.VISIBLE else View.GONE
        if (t.state == 1) {
            tvShenHeText.text = "审核中，请耐心等待"
        } else {
            tvShenHeText.text = "转账中，请耐心等待"
        }
        btnTiXian.visibility = if (t.state == 2) View.VISIBLE else View.GONE
        tvMoney.text = t.money
        tvReason.text = t.reason
        tvBank.text = t.bkaccAccno

    }

    override fun initPresenter(): LiquiDationPresenter {
        return LiquiDationPresenter()
    }


    override fun init(savedInstanceState: Bundle?) {
        mPresenter.queryWithDrad()
        btnTiXian.setOnClickListener {

            // The amount is read back from tvMoney, which holds the money last set by querySucess,
            // and it is sent with the stored user id.
            mPresenter.dePosit(RxSPTool.getString(context, AppConstant.USERID), tvMoney.text.toString().trim())


        }

    }


    override fun initEventAndData() {
    }

    override fun getTitleStr(): String {
        return "清退结算"
    }

    override fun getLayout(): Int {
        return R.layout.activity_liqui_dation_ing
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }


}
