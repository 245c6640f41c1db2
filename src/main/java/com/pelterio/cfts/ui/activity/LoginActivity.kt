/*
 * Phone-number login screen. A stored non-empty "Authorization" value sends the user straight to
 * MainActivity and finishes this screen. The code button and the two agreement links route to
 * onClick, which opens VerificationActivity with a valid number or WebActivity with one of two
 * ServiceManager URLs. From Lollipop on, content is drawn behind a transparent status bar. The
 * LoginView callbacks have empty bodies, so presenter results change nothing here.
 */
package com.pelterio.cfts.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxRegTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.ui.presenter.LoginPresenter
import com.pelterio.cfts.ui.view.LoginView
import com.pelterio.freight.transport.R
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 手机号登录
 */

class LoginActivity : BaseActivity<LoginView, LoginPresenter>(), LoginView, View.OnClickListener {
    override fun loadMore() {

    }

    override fun countDown() {

    }

    override fun refreData() {

    }

    override fun login(t: LoginBean) {
    }

    override fun initPresenter(): LoginPresenter = LoginPresenter()

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        with(context) {
            //判断用户是否登录
            if (RxSPTool.getString(this, "Authorization") != "")
                RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
            btn_get_code.setOnClickListener(this@LoginActivity)
            tv_userText.setOnClickListener(this@LoginActivity)
            tvPermission.setOnClickListener(this@LoginActivity)
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout extend under the status bar,
            // and statusBarColor needs API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    override fun errorOneLogin() {

    }

    override fun onBackIv() {
        super.onBackIv()
        // Closes the screen after the base handling.
        finish()
    }

    override fun getLayout(): Int = com.pelterio.cfts.R.layout.activity_login

    override fun getTitleStr(): String = ""
    // Matches against ids from com.pelterio.freight.transport.R, while the layout comes from
    // com.pelterio.cfts.R.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_get_code -> {
                // The trimmed number is validated and passed on, and checked for empty, so blank
                // spaces get the "empty" message.
                if (RxRegTool.isMobile(et_login_phone.text.trim().toString())) {
                    val bundle =Bundle()
                    bundle.putString("phone",et_login_phone.text.trim().toString())
                    // The number is trimmed again here, so the value stored under "phone" has no
                    // surrounding spaces.
                    RxActivityTool.skipActivity(this, VerificationActivity::class.java,bundle)
                } else if (et_login_phone.text.trim().toString() == "") {
                    RxToast.info("手机号不能为空")
                } else {
                    RxToast.info("手机号不正确")
                }
            }
            // Both agreement links open WebActivity with their URL under the "url" key.
            R.id.tv_userText  -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(context, WebActivity::class.java,bundle)
            }
            R.id.tvPermission -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.YINSI)
                RxActivityTool.skipActivity(context, WebActivity::class.java,bundle)
            }
        }
    }
}
