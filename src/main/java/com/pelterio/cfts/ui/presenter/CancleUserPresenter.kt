/*
 * Sends a cancellation request as a GET with no parameters and passes the returned LogOutBean to
 * the view's findSucess. Unlike CancleCodePresenter.userLogout, no verification code is attached.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.LogOutBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CanclUserView

class CancleUserPresenter : BasePresenterImpl<CanclUserView>() {

    fun userLogout() {
        OkHttp.get(ServiceManager.userLogout)
            .buildByJson(object : HttpCallBack<LogOutBean>() {
                override fun error(err: String?) {
                    view!!.hideLoading()
                    // A failure only produces a toast; beyond hiding its loading indicator, the
                    // view gets no failure callback.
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
