/*
 * Requests waybill query-condition strings from one endpoint through two overloads, passing each
 * parsed list to the attached ChooseWayBillView via findSuccess. Both overloads share the same
 * callback handling: loading is shown on start and hidden on success, error and end, and error
 * text is toasted.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ChooseWayBillView

/**
 * 选择运单器
 */
class ChooseWayBillPresenter : BasePresenterImpl<ChooseWayBillView>() {

    /**
     * Adds carrierId and orderPlanId to the type filter; because both overloads report to the same
     * findSuccess, the view cannot tell from the callback which overload produced a list.
     */
    fun waybillQueryConditions(type: Int, carrierId: Int, orderPlanId: Int) {
        OkHttp.get(ServiceManager.waybillQueryConditions)
                .add("type", type)
                .add("carrierId", carrierId)
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<List<String>>() {
                    override fun start() {
                        view!!.showLoading()

                    }

                    override fun success(t: List<String>) {
                        view!!.hideLoading()
                        view!!.findSuccess(t)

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
     * Sends only type, leaving carrierId and orderPlanId off the request entirely rather than
     * sending default values for them.
     */
    fun waybillQueryConditions(type: Int) {
        OkHttp.get(ServiceManager.waybillQueryConditions)
                .add("type", type)
                .buildByJson(object : HttpCallBack<List<String>>() {
                    override fun start() {
                        view!!.showLoading()

                    }

                    override fun success(t: List<String>) {
                        view!!.hideLoading()
                        view!!.findSuccess(t)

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
