/*
 * Lets the user reset their password with a verification code sent to the phone number stored in
 * preferences. Tapping tvGetCode asks the presenter to send a code. Only when the presenter
 * reports success through sendSucess does a 60-second countdown lock that button. The save button
 * validates the inputs locally, then passes the code and an MD5 of the new password to the
 * presenter. findSucess closes the screen, and onDestroy cancels any running countdown.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle
import android.os.CountDownTimer

import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.presenter.FindPassWordPresenter
import com.pelterio.cfts.ui.view.FindPassWordView
import kotlinx.android.synthetic.main.activity_find_password.*

/**
 * 忘记密码
 */
class FindPasswordActivity : BaseActivity<FindPassWordView, FindPassWordPresenter>(), FindPassWordView {
    // The presenter calls this after the reset succeeds; the screen just closes and t is ignored.
    override fun findSucess(t: String) {
        finish()
    }

    // The countdown starts only after a confirmed send, so a failed send leaves the button enabled
    // for a retry.
    override fun sendSucess(t: String) {
        getCode()
    }

    // Kept so that onDestroy can cancel it; each call to getCode replaces it with a new timer.
    private var timer: CountDownTimer? = null

    override fun initPresenter(): FindPassWordPresenter {
        return FindPassWordPresenter()
    }


    override fun init(savedInstanceState: Bundle?) {

        tvBindPhone.text = "绑定手机号：" + RxSPTool.getString(context, AppConstant.USERPHONE)

        tvGetCode.setOnClickListener {
            mPresenter.upDateSendCode()

        }
        btnSavePassWord.setOnClickListener {

            // Checks run in order: code, then both passwords filled, then both passwords equal.
            // The first failure shows a toast and stops. These checks use untrimmed text, while
            // the values sent below are trimmed.
            if (etNumber.text.toString() == "") {

                RxToast.info("验证码不能为空")
                return@setOnClickListener
            }

            if (etFirstPassWord.text.toString() == "" || etQueryPassWord.text.toString() == "") {

                RxToast.info("输入不能为空")
                return@setOnClickListener
            }

            if (etFirstPassWord.text.toString() != etQueryPassWord.text.toString()) {
                RxToast.info("两次输入密码不一致")
                return@setOnClickListener
            }

            // The password goes through RxTool.Md5 before reaching the presenter, so the plain
            // text is not passed on.
            mPresenter.findPassWord(etNumber.text.toString().trim(),
                    RxTool.Md5(etFirstPassWord.text.toString().trim()))


        }

    }

    private fun getCode() {
        // Disabled so the user cannot request another code during the countdown; onFinish enables
        // it again.
        tvGetCode!!.isEnabled = false
        // With 60100 ms and 1000 ms ticks, the time left is about 60100, 59100 and so on, so
        // integer division shows 60, 59, … 1.
        timer = object : CountDownTimer(60100, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                tvGetCode!!.text = String.format("重新发送(%d)", millisUntilFinished / 1000)
                tvGetCode!!.setTextColor(resources.getColor(R.color._6))
            }

            override fun onFinish() {
                tvGetCode!!.isEnabled = true
                tvGetCode!!.text = "获取验证码"
                tvGetCode!!.setTextColor(resources.getColor(R.color.icon_yellow))
            }
        }
        timer!!.start()
    }


    override fun initEventAndData() {

    }

    override fun getTitleStr(): String {
        return "忘记密码"
    }

    override fun getLayout(): Int {
        return R.layout.activity_find_password
    }

    override fun refreData() {
    }

    override fun loadMore() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks after the screen is gone, since the callbacks touch tvGetCode and
        // resources.
        timer?.cancel()
    }

}
