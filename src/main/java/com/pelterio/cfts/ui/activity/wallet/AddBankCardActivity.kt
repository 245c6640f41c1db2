/*
 * Binds a bank card to the current user. init fills the owner name from shared preferences and
 * calls queryTransfer, whose answer getSucess uses to fill the ID number and bank phone. Tapping
 * the bank-name field asks the presenter to look up the bank for the entered card number, and
 * finSucess writes the answer back into that field. Submit validates the form and opens a
 * confirmation dialog whose confirm button calls bindOwnerCard with the form values. saveSucess
 * and bindSucess both show a toast, post ReFreBankBean on RxBus and close the screen.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxRegTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.ComPanyBean
import com.pelterio.cfts.bean.ReFreBankBean
import com.pelterio.cfts.ui.presenter.AddBankPresenter
import com.pelterio.cfts.ui.view.AddBankView
import com.pelterio.cfts.utils.VerifyCodeView

class AddBankCardActivity : BaseActivity<AddBankView, AddBankPresenter>(), AddBankView
{
    override fun refreData() {

    }

    override fun loadMore() {
    }


    override fun initEventAndData() {


    }

    // Answer to queryTransfer. It overwrites anything the user has already typed in the ID and
    // phone fields.
    override fun getSucess(t: ComPanyBean) {

        val etOwnerCarId: EditText = findViewById(R.id.etOwnerCarId)

        etOwnerCarId.setText(t.cltCdno)

        val etBankPhone: EditText = findViewById(R.id.etBankPhone)

        etBankPhone.setText(t.bkaccPhone)
    }

    override fun initPresenter(): AddBankPresenter {
        return AddBankPresenter()
    }

    override fun finSucess(t: String) {

        // Result of findCard. Submit needs this field to be non-empty, so the card number must be
        // looked up before the form can be sent.
        findViewById<TextView>(R.id.etBankName).text = t

    }

    override fun saveSucess(t: String) {

        RxToast.info("验证成功")
        // Posting ReFreBankBean notifies RxBus subscribers before this screen finishes.
        RxBus.getDefault().post(ReFreBankBean())
        finish()

    }

    override fun bindSucess(t: String) {

        RxToast.info("绑定成功")
        RxBus.getDefault().post(ReFreBankBean())
        finish()
    }


    override fun init(savedInstanceState: Bundle?) {

        // The name stays editable, and the confirmation dialog later sends this field as the card
        // owner name.
        findViewById<EditText>(R.id.tvOwnerName).setText(RxSPTool.getString(context, AppConstant.USERNAME))
        mPresenter.queryTransfer()



        findViewById<TextView>(R.id.etBankName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val cardNum = findViewById<EditText>(R.id.etOwnerCardNum).text.toString()
                // The length check runs on the trimmed text, which still counts inner spaces. For
                // example, "6222 0000 0000 0000" is 19 characters and passes, while a 15-character
                // number is ignored without any message.
                if(cardNum.trim().length >= 16)
                {
                    mPresenter.findCard(cardNum.trim())
                }

            }
        })

        findViewById<EditText>(R.id.etOwnerCardNum).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // This runs on every change, so even a one-digit edit clears the looked-up bank name,
            // and submit then rejects the form until a new lookup fills it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.etBankName).text = ""

            }
        })

        var submit: Button = findViewById<Button>(R.id.btnNewAddress)

        submit.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val tvBankPhone = findViewById<EditText>(R.id.etBankPhone).text.toString()
                // The phone format check runs before the empty-field check, so a phone that fails
                // it stops submission with its own message.
                if(!RxRegTool.isMobile(tvBankPhone))
                {
                    RxToast.info("请输入正确手机号")
                    return
                }
                // The fields are compared untrimmed, so input made only of spaces passes this
                // check. Only the card number is trimmed before it goes to the dialog.
                if(findViewById<EditText>(R.id.tvOwnerName).text.toString() != ""
                        &&findViewById<EditText>(R.id.etBankPhone).text.toString() != ""
                       &&findViewById<EditText>(R.id.etOwnerCardNum).text.toString() != ""
                     &&findViewById<EditText>(R.id.etOwnerCarId).text.toString() != ""
                        && findViewById<TextView>(R.id.etBankName).text.toString() !="")
                {
                    val cardNum = findViewById<EditText>(R.id.etOwnerCardNum).text.toString().trim()

                    showQueryBankDialog(cardNum,
                            findViewById<EditText>(R.id.tvOwnerName).text.toString(),
                            findViewById<TextView>(R.id.etBankName).text.toString())
                }else{
                    RxToast.info("请完善信息")
                }
            }
        })
    }
    override fun getLayout(): Int {
        return R.layout.activity_add_bank_card
    }


    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    private fun showPasswordLog(cardNo: String) {
        // Builds a full-screen dialog for a verification code. Its save button refuses an empty
        // code and otherwise passes the card number and code to the two-argument bindOwnerCard.
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_password, null, false)

        val vcvCode: VerifyCodeView = v.findViewById(R.id.vcvCode)

        val btnSaveCode: Button = v.findViewById(R.id.btnSaveCode)

        vcvCode.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete() {

            }

            override fun invalidContent() {

            }
        })

        btnSaveCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(vcvCode.editContent == "")
                {
                    RxToast.info("请输入验证码")
                    return
                }
                val code = vcvCode.editContent
                mPresenter.bindOwnerCard(cardNo, code)
            }

        })


        dialog.setContentView(v)

        // window!! throws if the dialog has no window, whereas showQueryBankDialog uses safe calls
        // for the same steps.
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // The layout params are changed in place and then set back, which makes both MATCH_PARENT
        // sizes take effect.
        dialog.window!!.setAttributes(lp)
        dialog.show()
    }

    // The dialog only shows the three values passed in. Its confirm button reads the form fields
    // again when it is tapped, so edits made after submit are the ones sent.
    private fun showQueryBankDialog(cardNum:String, ownerName:String, bankname:String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_query_bank, null, false)
        val tvBankName: TextView = v.findViewById(R.id.tvBankName)
        val tvBankOwner: TextView = v.findViewById(R.id.tvBankOwner)
        val tvIdCard: TextView = v.findViewById(R.id.tvIdCard)
        val btnCancel: Button = v.findViewById(com.pelterio.freight.transport.R.id.btnCancel)
        val btnSaveCode: Button = v.findViewById(R.id.btnSaveCode)
        tvBankName.setText(bankname)
        tvBankOwner.setText(ownerName)
        tvIdCard.setText(cardNum)
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }

        })
        btnSaveCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View)
            {
                // The user id comes from shared preferences under AppConstant.USERID, not from the
                // form.
                val userId: String = RxSPTool.getString(context, AppConstant.USERID)

                val cardOwnerName: String = findViewById<EditText>(R.id.tvOwnerName).text.toString().trim()

                val ownerPhone: String = findViewById<EditText>(R.id.etBankPhone).text.toString().trim()

                val ownerCardNo: String = findViewById<EditText>(R.id.etOwnerCardNum).text.toString().trim()

                val bankName: String = findViewById<EditText>(R.id.tvOwnerName).text.toString().trim()

                val idCardNo: String = findViewById<EditText>(R.id.etOwnerCarId).text.toString().trim()

                val bankNo: String = findViewById<TextView>(R.id.etBankName).text.toString()
                // The dialog is dismissed before the request is sent, so it closes whatever the
                // request's outcome.
                dialog.dismiss()
                mPresenter.bindOwnerCard(userId, cardOwnerName, ownerPhone, ownerCardNo, bankName, idCardNo, bankNo)
            }
        })
        dialog.setContentView(v)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // If the window is null, lp is null and the size settings are skipped without error.
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.setAttributes(lp)
        dialog.show()
    }

    override fun getTitleStr(): String {
        return "银行卡"
    }

}
