/*
 * Shows the cargo owner's wallet: balances, the pending-payment total, bank-card binding and
 * payment-password status. It also routes taps to the related wallet screens. On init it fires
 * four presenter requests, and the presenter answers through the OwnerWalletView callbacks, which
 * fill the labels and update the two fields the click handler later reads. Pull-to-refresh repeats
 * all four requests, while a ReFreWalletBean posted on RxBus re-runs only the balance and customer
 * requests. Withdrawal takes two steps: a tap asks the presenter for the withdrawal state, and
 * querySucess picks the next screen.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.bean.QueryPasswrodBean
import com.pelterio.cfts.bean.QueryWithDrawBean
import com.pelterio.cfts.bean.ReFreWalletBean
import com.pelterio.cfts.bean.WaitPayBean
import com.pelterio.cfts.ui.presenter.OwnerWalletPresenter
import com.pelterio.cfts.ui.view.OwnerWalletView
import kotlinx.android.synthetic.main.activity_owner_wallet.*

class OwnerWalletActivity : BaseActivity<OwnerWalletView, OwnerWalletPresenter>(), View.OnClickListener, OwnerWalletView {

    // Holds the last state string from queryPassWordSucess; it starts at "0", so until that reply
    // arrives a tap on the password row opens SetPassWordActivity.
    var passWordState = "0";
    // Replaced by each findMoneySucess reply and read by the withdrawal tap.
    var myData = OwnerWalletBean()

    override fun onClick(view: View) {
        when (view.id) {
            R.id.llIceMoney -> {
                RxActivityTool.skipActivity(context, IcePayOrderActivity::class.java)
            }
            R.id.llWaitPayMoney -> {
                RxActivityTool.skipActivity(context, WaitPayOrderActivity::class.java)
            }
            R.id.btnOwnerPay -> {
                RxActivityTool.skipActivity(context, BusinessPayActivity::class.java)
            }
            R.id.rlBillDetails -> {
                RxActivityTool.skipActivity(context, BillDetailsActivity::class.java)
            }
            R.id.rlBankList -> {
                RxActivityTool.skipActivity(context, BankListActivity::class.java)
            }
            R.id.rlSetPassWord -> {
                // A state of "1" opens PasswordActivity; any other value opens the first-time
                // SetPassWordActivity.
                if (passWordState.equals("1")) {
                    RxActivityTool.skipActivity(context, PasswordActivity::class.java)
                } else {
                    RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                }
            }
            R.id.rlLiquidDamion -> {
                // A frozen amount above zero blocks withdrawal with a toast and sends no request;
                // otherwise the withdrawal-state query runs and its reply lands in querySucess.
                if (myData.frozenFunds > 0) {
                    RxToast.info("有冻结金额，暂无法提现")
                    return
                }
                mPresenter.queryWithDrad()
            }
        }
    }


    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_owner_wallet
    }

    override fun initEventAndData() {


    }

    override fun getTitleStr(): String {
        return "货主钱包"
    }

    override fun initPresenter(): OwnerWalletPresenter {
        return OwnerWalletPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.queryPassWord()
        mPresenter.custFindcount()
        mPresenter.queryBankCard(RxSPTool.getString(context, AppConstant.USERID))
        mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
        btnOwnerPay.setOnClickListener(this)
        rlBillDetails.setOnClickListener(this)
        rlBankList.setOnClickListener(this)
        rlSetPassWord.setOnClickListener(this)
        rlLiquidDamion.setOnClickListener(this)
        llIceMoney.setOnClickListener(this)
        llWaitPayMoney.setOnClickListener(this)
        // The activity itself is the subscriber; only the balance and customer requests re-run,
        // not the password or card queries.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreWalletBean>() {
            override fun onEvent(mesg: ReFreWalletBean) {
                mPresenter.custFindcount()
                mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
            }
        })


        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener { refreshLayout ->
                mPresenter.queryPassWord()
                mPresenter.custFindcount()
                mPresenter.queryBankCard(RxSPTool.getString(context, AppConstant.USERID))
                mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
                // Ends the refresh indicator with a fixed 2000 delay, no matter when the four
                // replies come back.
                refreshLayout.finishRefresh(2000)
            }
        }

    }

    override fun queryPassWordSucess(t: QueryPasswrodBean) {
        if (t.state.equals("1")) {
            tvPassWordSet.text = "已设置"
        } else {
            tvPassWordSet.text = "立即设置"
        }
        passWordState = t.state
    }

    override fun findMoneySucess(t: OwnerWalletBean) {
        myData = t
        // Amounts arrive in hundredths and are shown as Double strings. For example,
        // availableMoney 12345 and frozenFunds 500 show 123.45, 5.0 and a total of 128.45.
        tvUserMoney.text = (t.availableMoney / 100.0).toString()
        tvNotMoney.text = (t.frozenFunds / 100.0).toString()
        tvOwnerMoney.text = ((t.availableMoney + t.frozenFunds) / 100.0).toString()
    }

    override fun querySucess(t: QueryWithDrawBean) {
        when (t.state) {
            // Withdrawal states 1, 2 and 3 open LiquiDationIngActivity; every other state,
            // including 0, opens LiquidationActivity.
            1, 2, 3 -> {
                RxActivityTool.skipActivity(context, LiquiDationIngActivity::class.java)
            }
            else -> {
                RxActivityTool.skipActivity(context, LiquidationActivity::class.java)
            }

        }
    }

    override fun findWaitPayBean(t: WaitPayBean) {
        // Uses the same hundredths scaling as the balances, so countPay 250 shows 2.5.
        tvWaitPay.text = (t.countPay / 100.0).toString()
    }

    override fun fincardSuccess(t: List<CardListBean>) {
        // Only whether the card list is empty matters; the cards themselves are not shown here.
        if (t.size > 0) {
            tvHaveBankCard.text = "已绑定"
        } else {
            tvHaveBankCard.text = "未绑定"
        }
    }

}
