/*
 * Drives the invoicing screen: it searches waybills with a set of filters and then applies for an
 * invoice on chosen waybills. Both requests show the view's loading indicator in start and hide it
 * in end, error and success. They then pass the result to findSucess or openSucess, and errors
 * also raise a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.OpenBillBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OpenBillView

class OpenBillPresenter : BasePresenterImpl<OpenBillView>() {

    fun findWaybillScreeningList(
        page: Int,
        orderBillNum: String,
        waybillNum: String,
        wayName: String,
        planSerialNum: String,
        driverName: String,
        driverPhone: String,
        startTime: String,
        endTime: String,
        plateNum: String,
        goodsName: String
    ) {
        // pageNumber comes from the caller, while pageSize is always 10. Every filter string is
        // sent as given, empty ones included.
        OkHttp.post(ServiceManager.findWaybillScreeningList)
            .add("pageNumber", page)
            .add("pageSize", 10)
            .add("orderBillNum", orderBillNum)
            .add("waybillNum", waybillNum)
            .add("wayName", wayName)
            .add("planSerialNum", planSerialNum)
            .add("driverName", driverName)
            .add("driverPhone", driverPhone)
            .add("startTime", startTime)
            .add("endTime", endTime)
            .add("plateNum", plateNum)
            .add("goodsName", goodsName)
            .buildByJson(object : HttpCallBack<OpenBillBean>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    // hideLoading is called here as well as in end, so the view's hideLoading must
                    // be safe to call twice for one request.
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: OpenBillBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }

            })
    }

    fun applyForBill(
       waybillNums: String
    ) {
        // The whole waybillNums string goes out as a single field named waybillNum; any joining of
        // several numbers is left to the caller.
        OkHttp.post(ServiceManager.applyForBill)
            .add("waybillNum", waybillNums)
            .buildByJson(object : HttpCallBack<String>() {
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
                    view!!.openSucess(t)
                }

            })
    }
}
