/*
 * Sends a password change request with the new and old values and reports the outcome to an
 * attached UpdatePassWordView. The callback shows the view's loading state on start and clears it
 * on error, end or success. Failures appear as a toast, and upDateSucess is called only from
 * success.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.UpdatePassWordView

class UpdatePassWordPresenter : BasePresenterImpl<UpdatePassWordView>() {

    /**
     * psaaword and oldpsaaword go out unchanged under keys spelled the same way.
     */
    fun upDatePassWord(psaaword: String, oldpsaaword: String) {
        OkHttp.post(ServiceManager.upDatePassWord)
            .add("psaaword", psaaword)
            .add("oldpsaaword", oldpsaaword)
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
                    view!!.upDateSucess()
                }

            })
    }
}
