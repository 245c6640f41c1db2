/*
 * Runs the main screen's background requests for MainView: registering a push token, checking the
 * app version and loading the user profile. pushToken and queryVersionControl show no loading
 * state and only toast errors. getUserInFo shows and hides loading around a GET to the profile
 * endpoint.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.bean.VersionBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.MainView

class MainActivityPresenter : BasePresenterImpl<MainView>() {

    //绑定推送 token
    fun pushToken(deviceToken: String) {
        // Fixed deviceType and userType values are sent with the token. A successful response is
        // ignored, so only errors reach the user.
        OkHttp.post(ServiceManager.boundDeviceToken)
            .add("deviceToken", deviceToken)
            .add("deviceType", "android")
            .add("userType", "1")
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(s: String) {

                }

                override fun error(err: String) {
                    RxToast.info(err)
                }
            })
    }

    fun queryVersionControl(versionNumber: String) {
        // appLogo and terminalId are sent as fixed integers beside the caller's version string,
        // and the parsed VersionBean goes straight to QuerySuccess.
        OkHttp.post(ServiceManager.queryVersionControl)
            .add("appLogo", 1)
            .add("terminalId", 1)
            .add("versionNumber", versionNumber)
            .buildByJson(object : HttpCallBack<VersionBean>() {
                override fun success(version: VersionBean) {
                    view!!.QuerySuccess(version)
                }

                override fun error(err: String) {
                    RxToast.info(err)
                }
            })

    }

    fun getUserInFo() {

        // The profile is requested with GET, and the result is passed to view.login.
        OkHttp.get(ServiceManager.userProFile)
            .buildByJson(object : HttpCallBack<LoginBean>() {
                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun start() {
                    view!!.showLoading()
                }

                override fun success(t: LoginBean) {
                    view!!.hideLoading()
                    view!!.login(t)
                }

            })
    }
}
