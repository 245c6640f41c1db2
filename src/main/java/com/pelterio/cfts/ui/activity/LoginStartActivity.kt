/*
 * Entry login screen that tries one-tap login through the NetEase QuickLogin SDK and falls back to
 * phone-number login. init takes the shared QuickLogin from MyApp. When no token is stored and
 * AppConstant.canOneLogin is set, init installs the SDK UI config and prefetches the number;
 * success leads to openAuth, whose token callback calls dunOneClickLogin, and login stores the
 * result and opens MainActivity. A stored token is copied into AppConstant.Token and skips
 * straight to MainActivity. Prefetch and token errors, cancel, onStop and errorOneLogin all close
 * the SDK screen with quitActivity.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.util.Log

import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.netease.nis.quicklogin.utils.LoginUiHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.MyApp
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.ui.presenter.LoginPresenter
import com.pelterio.cfts.ui.view.LoginView
import com.pelterio.cfts.utils.UiConfigs
import kotlinx.android.synthetic.main.activity_login_start.*

import org.json.JSONObject

private const val TAG = "DunLogin"

class LoginStartActivity : BaseActivity<LoginView, LoginPresenter>(), LoginView {
    override fun refreData() {

    }

    override fun loadMore() {

    }

    /**
     * Every use is a safe call, so a null MyApp.instance skips all SDK steps without failing.
     */
    private var quickLogin: QuickLogin? = null
    override fun initPresenter(): LoginPresenter = LoginPresenter()

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        quickLogin = MyApp.instance?.quickLogin
        quickLogin?.setPrefetchNumberTimeout(600)
        quickLogin?.setFetchNumberTimeout(600)
        QMUIStatusBarHelper.translucent(this)
        // One-tap is only tried with no stored token and the flag set. Any custom-view callback in
        // that UI closes the SDK screen and opens LoginActivity.
        if (RxDataTool.isEmpty(RxSPTool.getString(context, "Authorization")) && AppConstant.canOneLogin) {
            quickLogin?.setUnifyUiConfig(UiConfigs.getAConfig(context, LoginUiHelper.CustomViewListener { _, _ ->
                quickLogin?.quitActivity()
                RxActivityTool.skipActivity(context, LoginActivity::class.java)
            }))
            getPreMobileNumber()
        }
        // This is the opposite condition to the block above, so at most one of the two runs.
        if (!RxDataTool.isEmpty(RxSPTool.getString(context, "Authorization"))) {
            AppConstant.Token = RxSPTool.getString(context, "Authorization")
            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
        }
        btnPhone.setOnClickListener {
            // The agreement checkbox gates only the phone button; the link taps below open
            // regardless.
            if (!cbUser.isChecked) {
                RxToast.info("请同意用户协议及隐私协议")
                return@setOnClickListener
            }
            RxActivityTool.skipActivity(context, LoginActivity::class.java)
        }
        tv_userText.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", ServiceManager.USERR)
            RxActivityTool.skipActivity(context, WebActivity::class.java,bundle)
        }
        tvPermission.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", ServiceManager.YINSI)
            RxActivityTool.skipActivity(context, WebActivity::class.java,bundle)
        }

    }

    /**
     * 预取号，成功后调用本机认证方法
     */
    private fun getPreMobileNumber() {

        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                Log.d(TAG, "[onGetMobileNumberSuccess]callback mobileNumber is:$mobileNumber")

                // Authorization starts only after the number has been prefetched.
                openAuth()
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                Log.e(TAG, "[onGetMobileNumberError]callback error msg is:$msg")

                // On a prefetch error the SDK screen is closed and the user stays here.
                quickLogin?.quitActivity()
            }

            override fun onExtendMsg(extendMsg: JSONObject): Boolean {
                Log.d(TAG, "获取的扩展字段内容为:$extendMsg")
                // Only logs the extra data; the return value is whatever the base listener gives.
                return super.onExtendMsg(extendMsg)
            }
        })
    }

    private fun openAuth() {

        quickLogin?.onePass(object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(YDToken: String?, accessToken: String?) {
                Log.d(TAG, "onGetTokenSuccess")
                // A null in either token skips the login request.
                if (YDToken != null) {
                    if (accessToken != null) {
                        // The access token goes first and the SDK token second.
                        mPresenter.dunOneClickLogin(accessToken, YDToken)
                    }
                }
            }
            override fun onGetTokenError(YDToken: String?, msg: String?) {
                quickLogin?.quitActivity()
                Log.e(TAG, "易盾token${YDToken}错误信息$msg")
            }
            override fun onCancelGetToken() {
                quickLogin?.quitActivity()
                Log.d(TAG, "用户取消登录/包括物理返回")
            }
        })
    }
    override fun login(t: LoginBean) {
        // Stored both in memory and under "Authorization", which init reads on the next start to
        // skip login.
        AppConstant.Token=t.token
        RxSPTool.putString(context, "Authorization", t.token)
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS, t.idCardStatus)//实名是否认证
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, t.companyStatus)//企业是否认证
        RxSPTool.putString(context, AppConstant.USERPHONE, t.username)//用户手机
        RxSPTool.putString(context, AppConstant.USERNAME, t.realName)//用户名
        RxSPTool.putString(context, AppConstant.USERID, t.userId)//用户id
        // Finishing here keeps the login screen out of the back stack once logged in.
        RxActivityTool.skipActivityAndFinish(this, MainActivity::class.java)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so the SDK screen never stays open after this activity leaves the
        // foreground.
        quickLogin?.quitActivity()
    }

    override fun errorOneLogin() {
        quickLogin?.quitActivity()
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
    override fun countDown() {

    }
    override fun getLayout(): Int = R.layout.activity_login_start
    override fun getTitleStr(): String = ""
}
