/*
 * Pages through the invoice-application history and changes the status of one entry, reporting
 * each outcome to BillHistoryView. Both calls use the same callback pattern: start shows loading,
 * end hides it, error hides it and toasts the message, and success hides it before notifying the
 * view.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.BillHistoryBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BillHistoryView

class BillHistoryPresenter : BasePresenterImpl<BillHistoryView>() {
    /**
     * pageSize is fixed at 10, so the caller moves through the list ten items at a time by
     * changing page.
     */
    fun findApplyForBillhistory(page: Int) {
        OkHttp.post(ServiceManager.findApplyForBillhistory)
                .add("pageNumber", page)
                .add("pageSize", 10)
                .buildByJson(object : HttpCallBack<BillHistoryBean>() {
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

                    override fun success(t: BillHistoryBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * Sends a GET with the given bill id and a fixed status of 5, so the id is the only input that
     * varies.
     */
    fun updateStatus(orderBillId: Int) {
        OkHttp.get(ServiceManager.updateStatus)
                .add("orderBillId", orderBillId)
                .add("status", 5)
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

                    // The response string is ignored, so the view learns only that the call
                    // succeeded.
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.getSucess()
                    }
                })
    }

}
