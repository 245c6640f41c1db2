/*
 * Searches carriers and adds one to the current shipper, passing results to AddCarrierView.
 * findCarriersList uses GET and the add uses POST. Both show loading in start, hide it in success,
 * error and end, and toast the error text, dereferencing view and err with !!.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.AddCarrierBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.AddCarrierView

class AddCarrierPresenter: BasePresenterImpl<AddCarrierView>() {

    fun findCarriersList(consignorPhoneOrName: String){
        // GET with a single search term. The response is parsed into an AddCarrierBean and handed
        // to findSucess.
        OkHttp.get(ServiceManager.findCarriersList)
            .add("consignorPhoneOrName",consignorPhoneOrName)
            .buildByJson(object : HttpCallBack<AddCarrierBean>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun success(t: AddCarrierBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
                override fun end() {
                    view!!.hideLoading()
                }
                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    fun saveShipperAddsCarrier(carrierId:Int,carrierPhone: String,carrierName:String,carriersLegalName:String){
        // carrierId is sent as its decimal string, for example 42 becomes "42". The
        // carriersLegalName parameter goes out under the key carrierLegalPersonName, so parameter
        // and key names differ here.
        OkHttp.post(ServiceManager.saveShipperAddsCarrier)
            .add("carrierId",carrierId.toString())
            .add("carrierName",carrierName)
            .add("carrierPhone",carrierPhone)
            .add("carrierLegalPersonName",carriersLegalName)
            .buildByJson(object : HttpCallBack<String>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    // The raw response string is passed through unparsed.
                    view!!.addSuccess(t)
                }
                override fun end() {
                    view!!.hideLoading()
                }
                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }
}
