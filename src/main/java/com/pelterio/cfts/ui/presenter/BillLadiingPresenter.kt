/*
 * Handles two requests about a waybill and reports each to BillLadingView. checkOrderAmount
 * fetches order data as BillLadingBean, and updateOrderWayBillNum posts the waybill number
 * together with the receipt amount and the pick-up number. Both use one callback pattern: start
 * shows loading, end hides it, error hides it and toasts the message, and success hides it before
 * notifying the view.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.BillLadingBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BillLadingView

class BillLadiingPresenter : BasePresenterImpl<BillLadingView>() {
    /**
     * Posts to checkOrderAnount with only the waybill number and passes the BillLadingBean result
     * to the view.
     */
    fun checkOrderAmount(waybillNum: String) {
        OkHttp.post(ServiceManager.checkOrderAnount)
                .add("waybillNum", waybillNum)
                .buildByJson(object : HttpCallBack<BillLadingBean>() {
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

                    override fun success(t: BillLadingBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * receiptAmount and pickGoodsNum are adjacent String parameters, so swapping them at a call
     * site still compiles; named arguments prevent that mix-up.
     */
    fun updateOrderWayBillNum(waybillNum: String, receiptAmount: String, pickGoodsNum: String) {
        OkHttp.post(ServiceManager.updateOrderWayBillNum)
                .add("waybillNum", waybillNum)
                .add("pickGoodsNum", pickGoodsNum)
                .add("receiptAmount", receiptAmount)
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

                    // The response string is discarded and updateSucess takes no argument, so the
                    // view gets no data back from this call.
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.updateSucess()
                    }
                })
    }

}
