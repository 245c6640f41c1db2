/*
 * Shows a two-row menu for a payment password that is already set, reached from the wallet when
 * its password state is "1". One row opens UpdatePassWordActivity and the other opens
 * FindPasswordActivity. The base class creates the presenter, but this screen calls nothing on it.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.presenter.MainActivityPresenter
import com.pelterio.cfts.ui.view.MainView
import kotlinx.android.synthetic.main.activity_password.*

class PasswordActivity : BaseActivity<MainView, MainActivityPresenter>() {
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun init(savedInstanceState: Bundle?) {
        rlUpDatePassWord.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                RxActivityTool.skipActivity(context, UpdatePassWordActivity::class.java)

            }
        })
        // Both rows only navigate; the intents carry no password data.
        rlFindPassWord.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                RxActivityTool.skipActivity(context, FindPasswordActivity::class.java)
            }
        })
    }

    override fun getLayout(): Int {

        return R.layout.activity_password

    }

    override fun initEventAndData() {

    }

    override fun getTitleStr(): String {

        return "设置支付密码"

    }

    override fun initPresenter(): MainActivityPresenter {

        return MainActivityPresenter()

    }
}
