/*
 * Requests the platform's account information with a GET and forwards the parsed BusinessPayBean
 * to the view. The loading indicator is shown in start and hidden in error, end and success.
 * Errors go to a toast instead of the view.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.BusinessPayBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BusinessPayView

class BusinessPayPresenter : BasePresenterImpl<BusinessPayView>() {

    /**
     * 获取账号信息
     */
    fun queryTransfer() {
        OkHttp.get(ServiceManager.findPlatformInfo)
            .buildByJson(object : HttpCallBack<BusinessPayBean>() {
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

                // The bean is passed on as it arrives and may be null, since this callback's
                // parameter is declared nullable.
                override fun success(t: BusinessPayBean?) {
                    view!!.hideLoading()
                    view!!.getSuccess(t)

                }

            })
    }

}
