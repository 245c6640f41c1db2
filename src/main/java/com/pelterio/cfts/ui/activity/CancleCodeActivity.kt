/*
 * Runs the last step of account cancellation. The screen shows the stored phone number, asks the
 * presenter for a verification code, and sends the typed code to the presenter's userLogout once
 * the agreement checkbox has enabled the confirm button. Results come back through the view
 * callbacks: countDown() starts a resend countdown on the get-code text, and findSucess() acts on
 * the type in the returned LogOutBean. The timer field is shared by getCode(), which creates and
 * starts it, and onDestroy(), which cancels it.
 */
package com.pelterio.cfts.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.LogOutBean
import com.pelterio.cfts.ui.presenter.CancleCodePresenter
import com.pelterio.cfts.ui.view.CancleCodeView

class CancleCodeActivity : BaseActivity<CancleCodeView, CancleCodePresenter>(),CancleCodeView {
    /**
     * View callback that starts the resend countdown through getCode(); the get-code click only
     * asks the presenter for a code and does not start the countdown itself.
     */
    override fun countDown() {
        this.getCode()
    }

    /**
     * Only types 3 and 0 are handled. Any other type leaves the screen as it is and shows no
     * message.
     */
    override fun findSucess(t: LogOutBean) {
        if (t.getType() == 3){
            RxToast.info("验证码错误，请重新输入")
        }else if (t.getType() == 0){
            RxToast.info("注销成功")
             // The stored Authorization value is overwritten with an empty string before every
             // activity is finished and the login start screen is opened.
             RxSPTool.putString(context, "Authorization", "")
            RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)
        }

    }

    override fun initPresenter(): CancleCodePresenter {
        return CancleCodePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        val tvCancleTitle =findViewById<TextView>(R.id.tvCancleTitle)
        tvCancleTitle.text="您申请注销网络货运货主端账号${RxSPTool.getString(context,AppConstant.USERPHONE)}，注销账号需要验证您的身份，确认后会清空该账号的所有数据，并且账号无法恢复。"
        val tvPhone =findViewById<TextView>(R.id.tvPhone)
        tvPhone.text=RxSPTool.getString(context,AppConstant.USERPHONE)
        val tvGetCode =findViewById<TextView>(R.id.tvGetCode)
        // Each tap reads the phone number from storage again, so the request uses the value stored
        // at the time of the tap.
        tvGetCode.setOnClickListener{
            val account = RxSPTool.getString(context, AppConstant.USERPHONE)
            mPresenter.getVertify(account)
        }
        val cbClick =findViewById<CheckBox>(R.id.cbClick)
        // The checkbox gates the confirm button. Checked makes it clickable, enabled and black;
        // unchecked disables it and switches its text to a lighter color.
        cbClick.setOnClickListener{
            if (cbClick.isChecked){
                val btnAgreeCancle =findViewById<Button>(R.id.btnAgreeCancle)
                btnAgreeCancle.setTextColor(Color.BLACK)
                btnAgreeCancle.isClickable=true
                btnAgreeCancle.isEnabled=true
            }else{
                val btnAgreeCancle =findViewById<Button>(R.id.btnAgreeCancle)
                btnAgreeCancle.setTextColor(Color.parseColor("#86A5FF"))
                btnAgreeCancle.isClickable=false
                btnAgreeCancle.isEnabled=false
            }
        }
        val btnAgreeCancle =findViewById<Button>(R.id.btnAgreeCancle)
        btnAgreeCancle.setOnClickListener{
            var etCode =findViewById<EditText>(R.id.etCode)
            // The empty check runs on the trimmed text, the code that is sent, so input made only
            // of spaces is refused here.
            if (TextUtils.isEmpty(etCode.text.toString().trim())){
                RxToast.info("请输入验证码")
                return@setOnClickListener
            }
           // The trimmed text is what goes to the presenter, so leading and trailing spaces are
           // never sent.
           var code = etCode.text.toString().trim()
            mPresenter.userLogout(code)

        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_cancle
    }

    override fun getTitleStr(): String {
        return "注销账号"
    }

    override fun initEventAndData() {

    }


    override fun loadMore() {

    }

    override fun refreData() {

    }

    private var timer: CountDownTimer? = null

    /**
     * Disables the get-code text while the countdown runs; onFinish enables it again and restores
     * its label. Each call replaces the timer field with a new timer.
     */
    private fun getCode() {
        val tvGetCode =findViewById<TextView>(R.id.tvGetCode)
        tvGetCode.isEnabled = false//点击通过该按钮来设置不可点击，避免出现时间错乱
        //倒计时60秒，一次1s
        timer = object : CountDownTimer(60100, 1000) {

            override fun onTick(l: Long) {
                val tvGetCode =findViewById<TextView>(R.id.tvGetCode)
                tvGetCode.text = String.format("重新发送(%d)", l / 1000)
                tvGetCode.setTextColor(resources.getColor(R.color._6))
            }

            override fun onFinish() {
                val tvGetCode =findViewById<TextView>(R.id.tvGetCode)
                tvGetCode.isEnabled = true
                tvGetCode.text = "获取验证码"
                tvGetCode.setTextColor(Color.parseColor("#A8A9AA"))
            }
        }
        timer!!.start()
    }

    override fun onDestroy() {
        // A countdown still running when the screen goes is stopped, so it no longer updates it.
        timer?.cancel()
        super.onDestroy()
    }

}
