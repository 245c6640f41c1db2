/*
 * Sends two list queries and two waybill actions for a WaitPayOrderView. custFindFreezeList and
 * findOrderSettleListCustomer both page by pageNumber and pageSize and parse into
 * WaitPayOrderBean. Both report through the same findSucess, so the view cannot tell them apart by
 * callback. customerCheckList and customerCheckPay send only a waybill number, and both report
 * through custSuccess. Every callback shows loading on start, hides it on error, end and success,
 * toasts the error text, and dereferences view with !!.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.WaitPayOrderBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.WaitPayOrderView

class WaitPayOrderPresenter : BasePresenterImpl<WaitPayOrderView>() {
    /**
     * page and size pass through unchanged with no bounds check, so the caller decides whether
     * page numbering starts at 0 or 1.
     */
    fun custFindFreezeList(page: Int, size: Int) {
        OkHttp.post(ServiceManager.custFindFreezeList)
            .add("pageNumber", page)
            .add("pageSize", size)
            .buildByJson(object : HttpCallBack<WaitPayOrderBean>() {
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

                override fun success(t: WaitPayOrderBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

    /**
     * Every filter field is always added to the request, so the caller must supply a value for
     * each one. The fields are added in a different order from the parameters, with checkTime
     * third.
     */
    fun findOrderSettleListCustomer(
        page: Int,
        size: Int,
        driverName: String,
        driverPhone: String,
        goodsName: String,
        sortType: Int,
        plateNum: String,
        checkTime: String
    ) {
        OkHttp.post(ServiceManager.findOrderSettleListCustomer)
            .add("pageNumber", page)
            .add("pageSize", size)
            .add("checkTime", checkTime)
            .add("driverName", driverName)
            .add("driverPhone", driverPhone)
            .add("goodsName", goodsName)
            .add("sortType", sortType)
            .add("plateNum", plateNum)
            .buildByJson(object : HttpCallBack<WaitPayOrderBean>() {
                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!) }

                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: WaitPayOrderBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

    /**
     * customerCheckList and customerCheckPay differ only in endpoint, yet both hand their reply
     * string to custSuccess. A view that needs to know which one finished must track that itself.
     */
    fun customerCheckList(waybillNum: String) {
        OkHttp.post(ServiceManager.customerCheckList)
            .add("waybillNum", waybillNum)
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
                    view!!.custSuccess(t)
                }
            })
    }
    fun customerCheckPay(waybillNum: String){
        OkHttp.post(ServiceManager.customerCheckPay)
            .add("waybillNum", waybillNum)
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
                    view!!.custSuccess(t)
                }
            })
    }
}
