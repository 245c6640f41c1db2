/*
 * Supplies MyFragmentView with two lookups, wallet permissions for a phone number and the user
 * profile, both sent as GET through OkHttp. Each request shows loading in start, hides it in end,
 * error and success, and toasts the error text.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.MyFragmentView

class MyFragmentPresenter : BasePresenterImpl<MyFragmentView>() {


    /**
     * Fetches wallet permissions for the phone number and passes the raw string to
     * getStatusSuccess.
     */
    fun getWalletPermissionsByPhone(phone: String) {
        // The phone is the only parameter. The response is kept as an unparsed String rather than
        // a bean, so the view has to interpret it.
        OkHttp.get(ServiceManager.getWalletPermissionsByPhone)
            .add("phone", phone)
            .buildByJson(object : HttpCallBack<String>() {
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

                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.getStatusSuccess(t)
                }

            })
    }

    fun getUserInFo() {

        // The LoginBean goes to getUserInfo, not to the login callback that the other presenters'
        // profile requests use.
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
                    view!!.getUserInfo(t)
                }

            })
    }
}
