/*
 * Password-change screen: a button click checks three input fields, hashes two of them with MD5
 * and passes them to the presenter, and the screen closes once the presenter calls back with
 * success.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle

import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.presenter.UpdatePassWordPresenter
import com.pelterio.cfts.ui.view.UpdatePassWordView
import kotlinx.android.synthetic.main.activity_update_pass_word.*

class UpdatePassWordActivity : BaseActivity<UpdatePassWordView, UpdatePassWordPresenter>(), UpdatePassWordView {
    // Presenter callback after a successful update; finishing the activity returns the user to the
    // previous screen.
    override fun upDateSucess() {
        finish()
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_update_pass_word
    }

    override fun initPresenter(): UpdatePassWordPresenter {
        return UpdatePassWordPresenter()
    }

    override fun getTitleStr(): String {
        return "修改支付密码"
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        btnSavPassWord.setOnClickListener {
            // All three fields must be non-empty. A whitespace-only entry passes here, because
            // trimming happens only when hashing.
            if (!etLastPassWord.text.toString().isNullOrEmpty() && !etFirstPassWord.text.toString().isNullOrEmpty() && !etQueryPassWord.text.toString().isNullOrEmpty()) {
                // Compares untrimmed text, so "abc " and "abc" count as different.
                if (etFirstPassWord.text.toString() != etQueryPassWord.text.toString()) {
                    RxToast.info("两次密码输入不一致")
                    return@setOnClickListener
                }
                // The hash of etFirstPassWord goes first and the hash of etLastPassWord second.
                // Only the trimmed MD5 digests reach the presenter.
                mPresenter.upDatePassWord(RxTool.Md5(etFirstPassWord.text.toString().trim()),RxTool.Md5(etLastPassWord.text.toString().trim()))
            } else {
                RxToast.info("输入内容不能为空")
            }
        }
    }

}
