/*
 * Reads and saves invoice header data for BillHeadView. findInvoiceByCustId reads the stored
 * header with a GET that carries no parameters, and saveOrUpdateInvoice posts a full set of header
 * and mailing fields. Both use the same callback pattern: start shows loading, end and error hide
 * it, error also toasts the message, and success hides loading before passing the result on. The
 * presenter keeps no state between calls.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.BillHeadBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BillHeadView

/**
 * description:发票抬头管理P
 */
class BillHeadPresenter : BasePresenterImpl<BillHeadView>() {
    /**
     * No parameters are added, so which header comes back is decided outside this method; success
     * hands the view a parsed BillHeadBean.
     */
    fun findInvoiceByCustId() {
        OkHttp.get(ServiceManager.findInvoiceByCustId)
                .buildByJson(object : HttpCallBack<BillHeadBean>() {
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

                    override fun success(t: BillHeadBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * All fourteen fields are required and each one is posted on every call, so callers must
     * supply every value. Latitude and longitude travel as strings, not numbers.
     */
    fun saveOrUpdateInvoice(
            postalCode: String, mailAddrLatitude: String, custPhone: String, openingBank: String,
            mailAddrProvince: String, mailPeople: String, invoiceType: String, mailAddrDistrict: String,
            mailAddrCity: String, mailPeoplePhone: String, invoiceId: String, mailAddrLongitude: String,
            postalDetailedAddr: String, payAccount: String
    ) {
        OkHttp.post(ServiceManager.saveOrUpdateInvoice)
                .add("postalCode", postalCode)
                .add("mailAddrLatitude", mailAddrLatitude)
                .add("custPhone", custPhone)
                .add("openingBank", openingBank)
                .add("mailAddrProvince", mailAddrProvince)
                .add("mailPeople", mailPeople)
                .add("invoiceType", invoiceType)
                .add("mailAddrDistrict", mailAddrDistrict)
                .add("mailAddrCity", mailAddrCity)
                .add("mailPeoplePhone", mailPeoplePhone)
                .add("invoiceId", invoiceId)
                .add("mailAddrLongitude", mailAddrLongitude)
                .add("postalDetailedAddr", postalDetailedAddr)
                .add("payAccount", payAccount)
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

                    // The string returned by the server is passed to saveSucess unchanged.
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.saveSucess(t)
                    }
                })
    }

}
