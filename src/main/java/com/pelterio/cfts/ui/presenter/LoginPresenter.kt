/*
 * Drives the login screen by sending phone-number requests through OkHttp and passing results to
 * the attached LoginView. getVertify asks for a code and starts the view's countdown on success.
 * login then sends the phone and that code, and dunOneClickLogin offers a token-based alternative.
 * Both login paths clear AppConstant.canOneLogin on success and hand the LoginBean to view.login.
 * getUserInFo also ends in view.login, posting to the profile endpoint with no parameters.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.LoginView

class LoginPresenter : BasePresenterImpl<LoginView>() {
    /**
     * Only a successful response starts the countdown; on error the message is toasted and the
     * view is left as it was, so the user can ask for another code.
     */
    fun getVertify(phone: String) {

        OkHttp.post(ServiceManager.GetCodeUrl)
            .add("username", phone)
            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String?) {
                    RxToast.info(err!!)

                }

                override fun success(t: String?) {
                    view!!.countDown()
                }

                override fun start() {

                }

                override fun end() {

                }

            })

    }

    fun login(phone: String, code: String) {

        OkHttp.post(ServiceManager.LoginUrl)
            .add("username", phone)
            .add("verificationCode", code)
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

                // hideLoading is called here as well as in end. Clearing canOneLogin before
                // view.login means the flag is already false when the view reacts to the login.
                override fun success(t: LoginBean) {
                    view!!.hideLoading()
                    AppConstant.canOneLogin = false
                    view!!.login(t)
                }

            })
    }

    fun getUserInFo() {

        OkHttp.post(ServiceManager.userProFile)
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



    /**
     * 一键登录
     *
     * @param accessToken
     * @param token
     */
    fun dunOneClickLogin(accessToken: String ,token: String) {

        // This request has no start or end override, so it never calls showLoading itself. Error
        // still hides loading and calls errorOneLogin, and success clears canOneLogin just as
        // login does.
        val map: MutableMap<String, String> = HashMap()
        map["accessToken"] = accessToken
        map["token"] = token

        OkHttp.post(ServiceManager.dunOneClickLogin)
            .add(map)
            .buildByJson(object : HttpCallBack<LoginBean>() {
                override fun error(err: String?) {
                    RxToast.info(err!!)
                    view!!.errorOneLogin()
                    view!!.hideLoading()
                }

                override fun success(loginVo: LoginBean) {
                    AppConstant.canOneLogin = false
                    view!!.login(loginVo)
                }

            })


    }
}
