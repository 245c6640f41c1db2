/*
 * Loads bill details for a chosen year and month, and reports each result to the attached
 * BillDetailsView. findMonthDetail fetches a month summary as FindMonthBean, and queryPayDetails
 * fetches one page of payment records. Both use the same callback pattern: start shows the loading
 * indicator, end hides it, error hides it and toasts the message, and success hides it before
 * handing the parsed result to the view. The two calls share no state, so either can run first.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.FindMonthBean
import com.pelterio.cfts.bean.FindPayDetailsBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BillDetailsView

/**
 * description:账单明细P
 */
class BillDetailsPresenter : BasePresenterImpl<BillDetailsView>() {
    /**
     * year and month are sent as strings exactly as given, and this method checks neither their
     * range nor their format.
     */
    fun findMonthDetail(year: String, month: String) {
        OkHttp.post(ServiceManager.findMonthDetail)
                .add("year", year)
                .add("month", month)
                .buildByJson(object : HttpCallBack<FindMonthBean>() {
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

                    // success hides loading itself, so the indicator is dismissed on this path
                    // without relying on end; the !! means the view must still be attached when
                    // the callback runs.
                    override fun success(t: FindMonthBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * pageNumber and pageSize pick one page of records of the given type. The callback's type
     * parameter makes success receive the record list directly rather than a wrapper bean.
     */
    fun queryPayDetails(year: String, month: String, pageNumber: Int, pageSize: Int, type: String) {
        OkHttp.post(ServiceManager.queryPayDetails)
                .add("year", year)
                .add("month", month)
                .add("pageNumber", pageNumber)
                .add("type", type)
                .add("pageSize", pageSize)
                .buildByJson(object : HttpCallBack<MutableList<FindPayDetailsBean.RecordsBean>>() {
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

                    override fun success(t: MutableList<FindPayDetailsBean.RecordsBean>) {
                        view!!.hideLoading()
                        view!!.detailsSucess(t)
                    }

                })
    }

}
