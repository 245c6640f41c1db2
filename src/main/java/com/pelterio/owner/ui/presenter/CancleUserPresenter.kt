/*
 * Requests cancellation of the current account. userLogout sends a parameterless GET to the logout
 * endpoint and passes the LogOutBean to the view. It shows a loading indicator on start and hides
 * it on error, end and success.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.LogOutBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.owner.ui.view.CanclUserView

/**
 * 注销申请
 */
class CancleUserPresenter : BasePresenterImpl<CanclUserView>() {

    fun userLogout(){
        // CancleCodePresenter.userLogout calls the same endpoint with a code; this call adds none.
        OkHttp.get(ServiceManager.userLogout)
                .buildByJson(object : HttpCallBack<LogOutBean>(){
                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: LogOutBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }
}
