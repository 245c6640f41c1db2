/*
 * Fetches a ReceiptBean and then confirms through confirGetBill for ReceiptView, sending the same
 * three fields, waybillNum, pickGoodsNum and receiptAmount, to two different endpoints.
 * getFindGoods posts to findSingOrderDetails and passes the ReceiptBean to findSucess. confirGet
 * passes its String reply to getSucess. Both wrap the request in the view's loading indicator and
 * toast any error message.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.ReceiptBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ReceiptView

class ReceiptPresenter : BasePresenterImpl<ReceiptView>(){
    /**
     * pickGoodsNum and receiptAmount may be null here, so this lookup can run before those values
     * are known. They are handed to add exactly as received.
     */
    fun getFindGoods(waybillNum:String, pickGoodsNum:String?,receiptAmount:String?){
        OkHttp.post(ServiceManager.findSingOrderDetails)
                .add("waybillNum",waybillNum)
                .add("pickGoodsNum",pickGoodsNum)
                .add("receiptAmount",receiptAmount)
                .buildByJson(object :HttpCallBack<ReceiptBean>(){
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun success(t: ReceiptBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }
    /**
     * Unlike getFindGoods, all three arguments are non-null, so the caller must already have
     * pickGoodsNum and receiptAmount before confirming.
     */
    fun confirGet(waybillNum:String,pickGoodsNum:String,receiptAmount:String){
       OkHttp.post(ServiceManager.confirGetBill)
                .add("waybillNum",waybillNum)
                .add("pickGoodsNum",pickGoodsNum)
                .add("receiptAmount",receiptAmount)
                .buildByJson(object :HttpCallBack<String>(){
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                       view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.getSucess(t)
                    }

                })
    }

}
