/*
 * Saves a transport route for UpdateAlwaysView by posting, as JSON, the delivery and receipt
 * address ids, the distance between them, the way value and the route's wayId. The view's loading
 * state is shown in start and cleared in end, error and success. Errors are toasted, and success
 * calls saveSucess without reading the reply.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.UpdateAlwaysView

class UpdateAlwaysPresenter : BasePresenterImpl<UpdateAlwaysView>() {
    //保存运输方案
    fun saveWay(deliveryAddrId: String, receiptAddrId: String, deliveryReceiptDistance: String, deliveryReceiptWay: String, wayId: String) {
        OkHttp.post(ServiceManager.saveWay)
                .add("deliveryAddrId", deliveryAddrId)
                .add("receiptAddrId", receiptAddrId)
                .add("deliveryReceiptDistance", deliveryReceiptDistance)
                .add("deliveryReceiptWay", deliveryReceiptWay)
                .add("wayId", wayId)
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
                        view!!.saveSucess()
                    }


                })

    }

}
