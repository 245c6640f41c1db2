/*
 * Drives account cancellation in two steps. getVertify posts the phone number to request a
 * verification code and, on success, tells the view to start its countdown. userLogout then sends
 * the entered code with a GET and hands the LogOutBean result to the view. Only userLogout shows
 * and hides the loading indicator, and both report errors with a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.LogOutBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CancleCodeView

class CancleCodePresenter : BasePresenterImpl<CancleCodeView>() {
    /**
     * 获取验证码
     */
    fun getVertify(phone: String) {
        OkHttp.post(ServiceManager.GetCodeUrl)
            .add("username", phone)
            .buildByJson(object : HttpCallBack<String>() {

                // The response body is ignored; only the fact of success matters here.
                override fun success(t: String?) {
                    view!!.countDown()
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                // The code request shows no loading indicator, so start and end are left empty.
                override fun start() {

                }

                override fun end() {

                }
            })
    }

    /**
     * 注销用户
     */
    fun userLogout(code: String) {
        OkHttp.get(ServiceManager.userLogout)
            .add("code", code)
            .buildByJson(object : HttpCallBack<LogOutBean>() {
                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }

                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: LogOutBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)

                }

            })
    }
}
