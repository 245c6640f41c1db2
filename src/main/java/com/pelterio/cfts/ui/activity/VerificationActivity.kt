/*
 * Runs verification-code login for a phone number passed in the launching intent. On entry it
 * requests a code and starts a 60-second countdown that keeps the resend button disabled. When
 * VerifyCodeView reports complete input, the presenter is asked to log in. The login callback
 * stores the token and user fields, then replaces this screen with MainActivity. The countDown
 * callback restarts the timer, and onDestroy cancels it.
 */
package com.pelterio.cfts.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.ui.presenter.LoginPresenter
import com.pelterio.cfts.ui.view.LoginView
import com.pelterio.cfts.utils.VerifyCodeView
import com.pelterio.freight.transport.R

/**
 * @class describe 验证码登录
 *
 */
class VerificationActivity : BaseActivity<LoginView, LoginPresenter>(), LoginView,
    View.OnClickListener {
    override fun loadMore() {

    }

    override fun refreData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvGetCode -> {
                // A new code is requested and the countdown restarts together, so the button is
                // disabled again straight away.
                mPresenter.getVertify(phone)
                getCode()
            }
        }
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun getLayout(): Int {
        return com.pelterio.cfts.R.layout.activity_verification
    }

    private var timer: CountDownTimer? = null
    override fun getTitleStr(): String {
        return ""
    }


    /**
     * 获取验证码
     */
    fun getCode() {
        findViewById<TextView>(com.pelterio.cfts.R.id.tvGetCode).isEnabled = false
        // CountDownTimer calls onTick at start, and the extra 100 ms makes that first tick read
        // 60100 / 1000 = 60, so the label counts 60 down to 1 before onFinish. onFinish re-enables
        // the button and restores its text and color.
        timer = object : CountDownTimer(60100, 1000) {
            override fun onTick(p0: Long) {
                findViewById<TextView>(com.pelterio.cfts.R.id.tvGetCode).text =
                    String.format("重新发送(%d)", p0 / 1000)
                findViewById<TextView>(com.pelterio.cfts.R.id.tvGetCode).setTextColor(
                    Color.parseColor("#999999")
                )
            }

            override fun onFinish() {
                findViewById<TextView>(com.pelterio.cfts.R.id.tvGetCode).isEnabled = true
                findViewById<TextView>(com.pelterio.cfts.R.id.tvGetCode).text = "获取验证码"
                findViewById<TextView>(com.pelterio.cfts.R.id.tvGetCode).setTextColor(
                    Color.parseColor("#FFB303")
                )
            }

        }
        timer!!.start()
    }

    var phone = ""
    override fun init(savedInstanceState: Bundle?) {
        // If the extra is absent, Kotlin's nullable toString gives the text "null" instead of
        // throwing.
        phone = intent.getStringExtra("phone").toString()
        findViewById<TextView>(com.pelterio.cfts.R.id.tv_user_phone).text = phone
        // A code is sent as soon as the screen opens, so the user does not have to tap first.
        mPresenter.getVertify(phone)
        getCode()
        findViewById<TextView>(com.pelterio.cfts.R.id.tvGetCode).setOnClickListener(this)
        findViewById<VerifyCodeView>(com.pelterio.cfts.R.id.verify_code_view).setInputCompleteListener(object :
            VerifyCodeView.InputCompleteListener {
            override fun inputComplete() {
                // The phone and the typed code are sent together once the code view reports its
                // input complete.
                mPresenter.login(phone, findViewById<VerifyCodeView>(com.pelterio.cfts.R.id.verify_code_view).getEditContent())
            }

            override fun invalidContent() {

            }
        })
    }

    override fun errorOneLogin() {
    }

    /**
     * The presenter can trigger this to restart the resend countdown.
     */
    override fun countDown() {
        getCode()
    }

    /**
     * The token is kept in memory in AppConstant.Token and persisted under "Authorization", along
     * with ID-card and company status, phone, real name and user id. Finishing afterwards keeps
     * Back from returning to this screen.
     */
    override fun login(t: LoginBean) {
        AppConstant.Token = t.token;
        RxSPTool.putString(context, "Authorization", t.token)
        RxSPTool.putString(
            context,
            AppConstant.IDCARDSTATUS,
            t.idCardStatus
        )
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, t.companyStatus)

        RxSPTool.putString(context, AppConstant.USERPHONE,t.username)
        RxSPTool.putString(context, AppConstant.USERNAME,t.realName) //真实姓名
        RxSPTool.putString(context, AppConstant.USERID,t.userId)
        RxActivityTool.skipActivityAndFinish(this, MainActivity::class.java)
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        hideLoading()
    }

}
