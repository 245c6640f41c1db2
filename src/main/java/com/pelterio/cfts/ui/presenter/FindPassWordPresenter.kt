/*
 * Handles the two password recovery requests for FindPassWordView. upDateSendCode asks for a code,
 * and findPassWord posts a code together with a new password. Both show loading on start and hide
 * it on end, error and success, and each success passes the server's string on to the view.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.FindPassWordView

class FindPassWordPresenter : BasePresenterImpl<FindPassWordView>() {

    //忘记密码发送验证码
    fun upDateSendCode() {

        // No fields are added, so nothing in this call's arguments selects who the code is sent
        // for.
        OkHttp.post(ServiceManager.upDateSendCode)


                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        // err!! throws if error is called with a null message.
                        RxToast.info(err!!)
                    }


                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.sendSucess(t)
                    }
                })

    }

    //找回密码
    fun findPassWord(code: String, psaaword: String) {

        OkHttp.post(ServiceManager.findPassWord)
                .add("code", code)
                .add("psaaword", psaaword)

                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }


                    override fun success(t: String) {
                        view!!.hideLoading()
                        // The server's string is forwarded unchanged, and the view decides what to
                        // show with it.
                        view!!.findSucess(t)
                    }
                })

    }
}
