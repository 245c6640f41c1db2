/*
 * Lets the user set a payment password for the first time by typing it twice. A matching pair is
 * MD5-hashed and handed to SetPassWordPresenter. Its success callback announces the change on
 * RxBus and closes the screen.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.ReFrePassBean
import com.pelterio.cfts.ui.presenter.SetPassWordPresenter
import com.pelterio.cfts.ui.view.SetPassWordView
import kotlinx.android.synthetic.main.activity_set_pass_word.*

class SetPassWordActivity : BaseActivity<SetPassWordView, SetPassWordPresenter>(), SetPassWordView {

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_set_pass_word
    }

    override fun initEventAndData() {
    }

    override fun getTitleStr(): String {
        return "设置支付密码"
    }

    override fun initPresenter(): SetPassWordPresenter {
        return SetPassWordPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSavPassWord.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The empty-field check runs first, so the mismatch toast appears only when both
                // fields have text.
                if (etFirstPassWord.text.toString().isNotEmpty() && etQueryPassWord.text.toString().isNotEmpty()) {
                    if (etFirstPassWord.text.toString() != etQueryPassWord.text.toString()) {
                        RxToast.info("两次输入密码不一致")
                        return
                    }
                    // Equality is checked on the raw text, but the hash is taken of the trimmed
                    // text, so "12 " typed twice is sent as the MD5 of "12".
                    mPresenter.setPassWord(RxTool.Md5(etFirstPassWord.text.toString().trim()))
                } else {
                    RxToast.info("输入不能为空")
                }
            }
        })
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun setSucess(t: String) {
        RxToast.info("设置成功")
        // A ReFrePassBean is posted for any RxBus subscriber before the screen closes.
        RxBus.getDefault().post(ReFrePassBean())
        finish()
    }
}
