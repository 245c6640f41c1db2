/*
 * Asks the server for a code with a GET that takes no parameters and delivers the FindCodeBean to
 * the view's sucess method. Loading is shown in start and hidden in error, end and success, and
 * failures surface only as a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.FindCodeBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarCodeView

class CarCodePresenter : BasePresenterImpl<CarCodeView>() {

    fun findCode() {
        OkHttp.get(ServiceManager.finCode)
                .buildByJson(object: HttpCallBack<FindCodeBean>(){
                    override fun error(err: String?) {
                        view!!.hideLoading()
                        // The view gets no failure callback, so a failed lookup leaves its state
                        // as it was apart from the hidden loading indicator.
                        RxToast.info(err!!)
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun success(t: FindCodeBean) {
                    view!!.hideLoading()
                    view!!.sucess(t)

                    }

                })
    }
}
