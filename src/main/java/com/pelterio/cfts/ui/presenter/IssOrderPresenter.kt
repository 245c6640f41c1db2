/*
 * Loads one CarCookPlanBean by plan id and submits a bill built from thirteen string fields,
 * reporting each result to an IssOrderView. Both requests use the same callback pattern: start
 * shows the loading indicator; end, success and error hide it; success forwards the parsed body to
 * the view; and error shows the message as a toast. The presenter keeps no state of its own, and
 * the only thing the two calls share is the attached view, which must be non-null whenever a
 * callback fires.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.IssOrderView

class IssOrderPresenter : BasePresenterImpl<IssOrderView>() {

    fun findPlan(planId: String) {
        // The planId goes out as a query parameter of a GET, and the reply is parsed straight into
        // a single CarCookPlanBean for findSucess.
        OkHttp.get(ServiceManager.findPlanByPlanId).add("planId", planId).buildByJson(object : HttpCallBack<CarCookPlanBean>() {
            override fun start() {
                view!!.showLoading()
            }

            override fun end() {
                view!!.hideLoading()
            }

            override fun success(t: CarCookPlanBean) {
                view!!.hideLoading()
                view!!.findSucess(t)
            }

            override fun error(err: String?) {
                view!!.hideLoading()
                RxToast.info(err!!)
            }
        })
    }

    //发送运单
    fun sendBill(goodsSourceStatus: String, offerLow: String, orderPlanId: String,
                 waybillType: String, timeLength: String, commonUseTranIds: String,
                 aroundTranIds: String, planSerialNum: String, startTime: String,
                 endTime: String, ripeTranIds: String, orderEffectiveNum: String,
                 offerHigh: String) {
        // Each argument is added under a field name that matches its parameter name, and nothing
        // is checked here, so an empty string is sent to saveSendBill unchanged.
        OkHttp.post(ServiceManager.saveSendBill)
                .add("goodsSourceStatus", goodsSourceStatus)
                .add("offerLow", offerLow)
                .add("orderPlanId", orderPlanId)
                .add("waybillType", waybillType)
                .add("timeLength", timeLength)
                .add("commonUseTranIds", commonUseTranIds)
                .add("aroundTranIds", aroundTranIds)
                .add("planSerialNum", planSerialNum)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("ripeTranIds", ripeTranIds)
                .add("orderEffectiveNum", orderEffectiveNum)
                .add("offerHigh", offerHigh)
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

                    // The reply is read as a plain String and handed to sendSucess as it is.
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.sendSucess(t)
                    }
                })
    }
}
