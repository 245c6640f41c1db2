/*
 * Sends two carrier-related HTTP requests and reports each result to a WeiPaiCarrierView. Each
 * request is built with OkHttp from a ServiceManager endpoint and given an HttpCallBack. In that
 * callback, start() shows the loader, error() shows a toast, and error(), end() and success() all
 * hide the loader. Every callback reads view with !!, so the view must still be attached when a
 * response arrives.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.MyCarrierBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.WeiPaiCarrierView

class WeiPaiCarrierPresenter : BasePresenterImpl<WeiPaiCarrierView>() {


    fun consignorTakeBackPlan(orderPlanId: String, carrierId: Int) {
        // Sent as a GET whose status parameter is always the string "2"; only orderPlanId and
        // carrierId change between calls.
        OkHttp.get(ServiceManager.consignorTakeBackPlan).add("status", "2")
                .add("orderPlanId", orderPlanId)
                .add("carrierId", carrierId)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun error(err: String?) {
                        view!!.hideLoading()
                        // err!! assumes the HTTP layer always supplies a message with an error.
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
                        // The response body is passed to conSuccess unchanged as a string.
                        view!!.conSuccess(t)
                    }
                })
    }

    fun findShipperAddsCarrier() {
        // A POST with no parameters; the JSON response is parsed into a list of MyCarrierBean and
        // handed to findSucess.
        OkHttp.post(ServiceManager.findShipperAddsCarrier)
                .buildByJson(object : HttpCallBack<List<MyCarrierBean>>() {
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

                    override fun success(t: List<MyCarrierBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }
}
