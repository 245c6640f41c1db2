/*
 * Runs three POST requests for a WaitPieceView: a paged order query filtered by status, a send
 * action and a cancel action. Each builds its fields, passes a callback to buildByJson, shows
 * loading on start, hides it on error, end and success, and toasts the error text. On success,
 * each reply goes to its own view method: findSucess, sendSucess or pleaseSucess. Each callback
 * dereferences view with !!, so a view must stay attached until the request finishes.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.WaitPieceBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.WaitPieceView

class WaitPiecePresenter :BasePresenterImpl<WaitPieceView>() {

    /**
     * type goes out under the key "status", and the request goes to the findOfferOrder endpoint
     * rather than one named after this method.
     */
    fun getFindGoods(type:String, page: Int, size: Int) {

        OkHttp.post(ServiceManager.findOfferOrder)
            .add("status",type)
            .add("pageNumber", page)
            .add("pageSize", size)
            .buildByJson(object : HttpCallBack<WaitPieceBean>() {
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

                override fun success(t: WaitPieceBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }
    /**
     * Takes only a waybill number and calls sendOrder, not the list query.
     */
    fun sendOrder(waybillNum:String) {

        OkHttp.post(ServiceManager.sendOrder)
            .add("waybillNum", waybillNum)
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
                    view!!.sendSucess(t)
                }
            })
    }

    /**
     * The note is sent as cancelNote beside traceVieOrderId, and a successful cancel is reported
     * through pleaseSucess.
     */
    fun cancelVieOrder(traceVieOrderId:String,note:String){
        OkHttp.post(ServiceManager.cancelVieOrder)
            .add("cancelNote", note)
            .add("traceVieOrderId", traceVieOrderId)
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
                    view!!.pleaseSucess(t)
                }
            })

    }
}
