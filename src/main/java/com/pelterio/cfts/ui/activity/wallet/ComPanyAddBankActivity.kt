/*
 * Lets the user bind a bank card for the company. On start it asks the presenter for the transfer
 * record and fills the form from it, then keeps bankname in step with the card number. The bank
 * name can come from getSucess, from a findCard lookup answered in finSucess, or from a
 * CardNameBean posted on RxBus, and any edit to the card number clears it. Saving opens a confirm
 * dialog whose confirm button calls bindComPanyCard. Both bindSucess and activeSucess post
 * ReFreBankBean and close the screen.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.BindOwnerCardBean
import com.pelterio.cfts.bean.CardNameBean
import com.pelterio.cfts.bean.ComPanyBean
import com.pelterio.cfts.bean.ReFreBankBean
import com.pelterio.cfts.ui.presenter.CompanyAddBankPresenter
import com.pelterio.cfts.ui.view.ComPanyAddBankView
import kotlinx.android.synthetic.main.activity_com_pany_add_bank.*

class ComPanyAddBankActivity : BaseActivity<ComPanyAddBankView, CompanyAddBankPresenter>(), ComPanyAddBankView {
    override fun activeSucess(t: String) {
        RxToast.info("验证成功")
        // The empty ReFreBankBean event tells any subscriber to reload its bank data before this
        // screen closes.
        RxBus.getDefault().post(ReFreBankBean())
        finish()
    }

    // The bank name sent when binding. It is empty until getSucess, a lookup or a choice sets it,
    // and it is cleared again whenever the card number changes.
    var bankname = ""
    override fun finSucess(t: String) {
        bankname = t
        // Sets both the stored name and its label, so the dialog and the bind call see the
        // looked-up bank.
        etComPanyBankName.text = t
    }

    override fun bindSucess(t: BindOwnerCardBean) {
        RxToast.info("绑定成功")
        RxBus.getDefault().post(ReFreBankBean())
        finish()
    }

    var acticeData = ComPanyBean()
    // Fills the form from the transfer query; acticeData keeps the whole result for later use. The
    // bank name follows the card number, whose watcher clears it.
    override fun getSucess(t: ComPanyBean) {
        acticeData = t
        tvComPanyName.text = t.cltaccCltnm
        tvComPanyId.text = t.cltCdno
        etComPanyBankCard.setText(t.bkaccAccno)
        etComPanyBankName.text = t.bankType
        // Reads the name back from the label, so the stored value always matches what is shown.
        bankname = etComPanyBankName.text.toString()
        etComPanyBankPhone.setText(t.bkaccPhone)
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_com_pany_add_bank
    }

    override fun initPresenter(): CompanyAddBankPresenter {
        return CompanyAddBankPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // Starts the prefill; the form is only filled once the presenter calls getSucess.
        mPresenter.queryTransfer()
        etComPanyBankName.setOnClickListener {
            // The lookup only runs when the trimmed card number has at least 16 characters. For
            // example, a 19-digit number triggers findCard while a 15-digit one does nothing, and
            // the result lands in finSucess.
            if (etComPanyBankCard.text.toString().trim().length >= 16) {
                mPresenter.findCard(etComPanyBankCard.text.toString().trim())
            }
        }
        etComPanyBankCard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit drops the old bank name, so a changed card number cannot be bound under
                // the previous card's bank.
                etComPanyBankName.text = ""
                bankname = ""
            }

        })
        btnSaveCompanyCard.setOnClickListener {
            // The dialog only displays these values. Its confirm button reads the card, owner and
            // phone fields again at tap time.
            showQueryBankDialog(etComPanyBankCard.text.toString().trim(),tvComPanyName.text.toString().trim(),bankname)
        }
        // Receives the bank chosen in ChooseBankActivity. The subscription is registered with this
        // activity as its tag.
        RxBus.getDefault().subscribe(this,object : RxBus.Callback<CardNameBean>(){
            override fun onEvent(t: CardNameBean) {
                bankname = t.bankname
                etComPanyBankName.text = t.bankname
            }
        })
    }

    override fun initEventAndData() {
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getTitleStr(): String {
        return "添加银行卡"
    }

    private fun showQueryBankDialog(cardNum: String, ownerName: String, bankname: String) {
        var dialog = Dialog(context, R.style.fullscreen_dialog)
        var windowParams: WindowManager.LayoutParams? = null
        var contentView = LayoutInflater.from(context).inflate(R.layout.dialog_query_bank, null, false)
        var tvbankName = contentView.findViewById<TextView>(R.id.tvBankName)
        var tvOwner = contentView.findViewById<TextView>(R.id.tvBankOwner)
        var tvIdCard = contentView.findViewById<TextView>(R.id.tvIdCard)
        var cancelBtn = contentView.findViewById<Button>(com.pelterio.freight.transport.R.id.btnCancel)
        var saveBtn = contentView.findViewById<Button>(R.id.btnSaveCode)

        tvbankName.text = bankname
        tvOwner.text = ownerName
        tvIdCard.text = cardNum
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        saveBtn.setOnClickListener {
            dialog.dismiss()
            // Sends the stored user id, the card, owner and phone read fresh from the views, and
            // "1" as given. bankname here is the parameter, meaning the value at the moment the
            // dialog opened.
            mPresenter.bindComPanyCard(RxSPTool.getString(context, AppConstant.USERID), etComPanyBankCard.text.toString().trim(), bankname,
                    "1", tvComPanyName.text.toString().trim(), etComPanyBankPhone.text.toString().trim())
        }
        dialog.setContentView(contentView)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER)
        }
        // The user can dismiss the dialog by tapping outside it or pressing back, and nothing is
        // bound in that case.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        windowParams = dialog.window?.attributes
        // MATCH_PARENT makes the dialog window fill the screen in both directions.
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = windowParams

        dialog.show()
    }

}
