/*
 * Pages through a carrier's plans filtered by type and sends take-back requests, forwarding
 * results to the attached CarrierPlanView. Both methods issue a GET through the OkHttp helper and
 * follow the same callback pattern: show loading on start, hide it on success, error and end, pass
 * parsed data to the view and toast any error text. A view must be attached while requests are in
 * flight, since each callback uses view!!.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.PlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarrierPlanView

/**
 * 我的提货单器
 */
class CarrierPlanPresenter : BasePresenterImpl<CarrierPlanView>() {
    /**
     * Passes type, page, size and carrierId through unchanged as query parameters, so paging is
     * defined entirely by the server; the resulting PlanBean goes to findPlanSucess.
     */
    fun findPlanByType(type: Int, page: Int, size: Int, carrierId: Int) {
        OkHttp.get(ServiceManager.findPlanType)
                .add("type", type)
                .add("page", page)
                .add("size", size)
                .add("carrierId", carrierId)
                .buildByJson(object : HttpCallBack<PlanBean>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: PlanBean) {
                        view!!.hideLoading()
                        view!!.findPlanSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 提货撤销
     */
    fun consignorTakeBackPlan(orderPlanId: Int) {
        // Builds the same request and handling as consignorTakeBackPlan in
        // CarrierPlanDetailsPresenter, reporting the returned string to conSuccess.
        OkHttp.get(ServiceManager.consignorTakeBackPlan)
                .add("status", "4")
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.conSuccess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }
}
