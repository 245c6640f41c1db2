/*
 * Asks the server to create a QR order for a plan and passes the parsed WayBillCodeBean to
 * orderSucess on a WayBillCodeVeiw. Loading is shown while the request runs, and error text is
 * toasted.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.WayBillCodeBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.WayBillCodeVeiw

class WayBillCodePresenter :BasePresenterImpl<WayBillCodeVeiw>(){

    /**
     * planId is an Int here, whereas UpdatePlanPresenter sends its orderPlanId as a String.
     */
    fun createQrOrder(planId:Int){
        OkHttp.post(ServiceManager.creatQrOrder)
            .add("orderPlanId", planId)
            .buildByJson(object : HttpCallBack<WayBillCodeBean>() {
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

                override fun success(t: WayBillCodeBean) {
                    view!!.hideLoading()
                    view!!.orderSucess(t)
                }
            })
    }
}
