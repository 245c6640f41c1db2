/*
 * Handles status messages of type 2 for BillStatusView. dealMessageDetail posts for that message
 * type and passes the server string to readSucess, while findMessageDetails loads one page of
 * those messages as MessageBean. Each callback shows loading on start, hides it on end, error and
 * success, and toasts any error text.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.MessageBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BillStatusView

class BillStatusPresenter : BasePresenterImpl<BillStatusView>() {
    /**
     * type 2 selects the message category for this screen; it must match the type used in
     * findMessageDetails.
     */
    fun dealMessageDetail() {
        OkHttp.post(ServiceManager.dealMessageDetail)
                .add("type", 2)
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
                        view!!.readSucess(t)
                    }
                })
    }

    /**
     * pageSize comes before pageNumber here, the reverse of queryPayDetails. Both are Int, so
     * swapped arguments compile without any warning.
     */
    fun findMessageDetails(pageSize: Int, pageNumber: Int) {
        OkHttp.post(ServiceManager.findMessageDeatils)
                .add("type", 2)
                .add("pageSize", pageSize)
                .add("pageNumber", pageNumber)
                .buildByJson(object : HttpCallBack<MessageBean>() {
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

                    // success hides loading and forwards the whole MessageBean, leaving any
                    // unpacking of the page to the view.
                    override fun success(t: MessageBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }
}
