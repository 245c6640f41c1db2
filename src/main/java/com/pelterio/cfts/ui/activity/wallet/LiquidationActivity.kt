/*
 * Runs the wallet settlement request screen, with the presenter answering through the LiquiView
 * callbacks. On start it asks for the customer's data. The card label opens a chooser dialog,
 * filled each time a card list comes back. The settlement button sends the request at once, or
 * first binds and activates the card through a verification-code dialog. The chosen card, the card
 * list and the chooser dialog are held as fields shared by these callbacks.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.BindOwnerCardBean
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.ui.adapter.PayChooseBankApter
import com.pelterio.cfts.ui.presenter.LiquiPresenter
import com.pelterio.cfts.ui.view.LiquiView
import com.pelterio.cfts.utils.VerifyCodeView
import kotlinx.android.synthetic.main.activity_liquidation.*

class LiquidationActivity : BaseActivity<LiquiView, LiquiPresenter>(), LiquiView {

    // Set only when showChooseBank builds the chooser; notifyApter uses it with !!, so it must run
    // after that assignment.
    var rclView: RecyclerView? = null
    private var mAdapter: PayChooseBankApter? = null
    // Shared with the adapter as its data, so selection flags set on these items show up in the
    // list directly.
    var mBankList = ArrayList<CardListBean>()
    var bankDialog: Dialog? = null
    // Holds an empty bean until a card list arrives; the settlement button acts only when its
    // isWithdrawCard is "0" or "1".
    var chooseBank:CardListBean = CardListBean()
    override fun activeSucess(t: String) {
        // Final step of the chain that starts at the settlement button for a card not yet
        // activated: bind card, then the code dialog, then activation, then this request. It sends
        // the chosen card's account, the trimmed reason, and the amount as currently shown on screen.
        mPresenter.queryQingTui(chooseBank.bkaccAccno,etQuiReason.text.toString().trim(),tvCanUserMoney.text.toString().trim())
    }

    // A successful bind leads to the code entry step, whose confirm button asks for activation.
    override fun bindSucess(t: BindOwnerCardBean) {
        showPasswordLog()
    }

    // Closes the screen once a save result is reported.
    override fun saveSucess(t: String) {
        finish()
    }

    override fun findMoneySucess(t: OwnerWalletBean) {
        // The wallet amount arrives in hundredths and is shown in whole units. For example, 12345
        // becomes "123.45". The text shown here is the amount later sent with the request.
        tvCanUserMoney.text =  (t.money / 100.0).toString()
    }


    override fun getLayout(): Int {
        return R.layout.activity_liquidation
    }

    override fun findSucess(t: List<CardListBean>) {
        // An empty list only shows a toast, so any earlier list, chosen card and dialog stay as
        // they were.
        if (t.size==0){
            RxToast.info("你暂未绑定银行卡")
            return
        }
        mBankList.clear()
        mBankList.addAll(t)
        // The first card becomes the default choice, but its check flag and the card label are not
        // set until the user taps an item.
        chooseBank = mBankList[0]
        // A fresh dialog and adapter are built on every result, and the new dialog replaces the
        // stored one.
        showChooseBank()
        bankDialog!!.show()
    }

    override fun getTitleStr(): String {

        return "清退结算"
    }
    override fun init(savedInstanceState: Bundle?) {
        // Uses the user id stored in shared preferences, as every presenter call here does.
        mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
        tvChooseBank.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap fetches the cards again, and the chooser appears only when findSucess
                // receives a non-empty list.
                mPresenter.queryBankCard(RxSPTool.getString(context, AppConstant.USERID))
            }
        })

        tvQueryQingTui.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A card not yet marked as a withdrawal card is bound and activated first, and
                // activeSucess then sends the request; an activated withdrawal card sends it now.
                if (chooseBank.isWithdrawCard == "0"){
                    RxToast.info("请先绑定体现卡")
                    mPresenter.bindComPanyCard(RxSPTool.getString(context, AppConstant.USERID),chooseBank.bkaccAccno,chooseBank.bankType,chooseBank.qpyBkid,
                    chooseBank.bankid,"",chooseBank.cltaccCltnm,chooseBank.qpyMobno)
                } else if (chooseBank.isWithdrawCard == "1") {
                    mPresenter.queryQingTui(chooseBank.bkaccAccno,etQuiReason.text.toString().trim(),tvCanUserMoney.text.toString().trim())
                }
            }

        })
    }
    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun initEventAndData() {

    }


    override fun initPresenter(): LiquiPresenter {
        return LiquiPresenter()
    }

    /**
     * 显示选择银行卡dialog
     */
    private fun showChooseBank() {

        // Replaces any earlier dialog reference, so a dismissed or stale chooser is not reused.
        bankDialog = Dialog(context, R.style.fullscreen_dialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choosebank, null, false)
        bankDialog!!.setContentView(contentView)
        rclView = contentView.findViewById<RecyclerView>(com.pelterio.freight.transport.R.id.rclView)
        val rlAddBank = contentView.findViewById<RelativeLayout>(R.id.rlAddBank)
        rlAddBank.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the add-card screen while the chooser stays open; a new card appears only
                // after the list is fetched again.
                RxActivityTool.skipActivity(context, AddBankCardActivity::class.java)
            }
        })

        bankDialog!!.setContentView(contentView)
        bankDialog!!.window!!.setGravity(Gravity.CENTER)
        bankDialog!!.setCanceledOnTouchOutside(true)
        bankDialog!!.setCancelable(true)
        // The window is stretched to fill the screen in both directions, and the content layout is
        // centred within it.
        val layoutParams = bankDialog!!.window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bankDialog!!.window!!.attributes = layoutParams
        notifyApter()
    }
    // Hides the loading indicator, then binds a new adapter over mBankList with a vertical layout.
    fun notifyApter() {
        hideLoading()
        mAdapter = PayChooseBankApter(R.layout.pay_choose_bank, mBankList)
        val manager = LinearLayoutManager(context)
        rclView!!.layoutManager = manager
        rclView!!.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            for (item in mBankList){
                item.check = false
            }
            mBankList[position].check = true
            chooseBank = mBankList[position]
            // The label joins the bank type with the card number as formatted by formatCardEnd4.
            tvChooseBank.text = mBankList[position].bankType + RxDataTool.formatCardEnd4(mBankList[position].qpyAccno)
            mAdapter!!.notifyDataSetChanged()
            bankDialog!!.dismiss()
        })
        rclView!!.setHasFixedSize(true)
        rclView!!.isNestedScrollingEnabled = false
        mAdapter!!.setEmptyView(R.layout.layout_empty_bank, rclView)

    }
    /**
     * 显示输入验证码dialog
     */
    private fun showPasswordLog() {
        // This dialog is kept only in a local value, so nothing here dismisses it after activation
        // is requested.
        val dialog = Dialog(context, R.style.fullscreen_dialog)

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_password, null, false)

        val vcvCode = contentView.findViewById<VerifyCodeView>(R.id.vcvCode)
        val btnSaveCode = contentView.findViewById<Button>(R.id.btnSaveCode)
        // Both callbacks are empty, so the entered code is acted on only when the confirm button
        // is pressed.
        vcvCode.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete() {

            }

            override fun invalidContent() {

            }
        })
        btnSaveCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // An empty entry shows a toast and sends nothing. Otherwise the user id and the
                // entered code go to active, and activeSucess continues the chain.
                if (vcvCode.editContent == "") {
                    RxToast.info("请输入验证码")
                    return
                }
                mPresenter.active(RxSPTool.getString(context, AppConstant.USERID),vcvCode.editContent)

            }
        })
        dialog.setContentView(contentView)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val layoutParams = dialog.window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = layoutParams
        dialog.show()

    }
}
