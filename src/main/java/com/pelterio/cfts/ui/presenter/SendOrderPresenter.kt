/*
 * Sends freight-order pricing requests for SendOrderView. postGrabOrders posts a map that also
 * holds the ripeTranIds list, and publishSourcingCenter posts the same pricing fields without that
 * list. Both send the body as JSON through OkHttp and report success through the same
 * postGrabOrdersSuccess callback. On failure they only toast the error text, and neither touches
 * the view's loading state.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.SendOrderView

/**
 * 发单
 */
class SendOrderPresenter : BasePresenterImpl<SendOrderView>() {

    //抢单
    fun postGrabOrders(ripeTranIds: ArrayList<String>, offerHigh: String, offerLow: String, startTime: String, endTime: String, orderPlanId: String, orderEffectiveNum: String) {
        // Values are typed Any so that the ripeTranIds list and the string fields can share one
        // map, which is handed to add in a single call.
        var map: MutableMap<String, Any> = HashMap()
        map["ripeTranIds"] = ripeTranIds
        map["offerHigh"] = offerHigh
        map["offerLow"] = offerLow
        map["startTime"] = startTime
        map["endTime"] = endTime
        map["orderPlanId"] = orderPlanId//货运订单ID
        map["orderEffectiveNum"] = orderEffectiveNum
        OkHttp.post(ServiceManager.postGrabOrders).add(map).buildByJson(object : HttpCallBack<String>() {
            override fun success(t: String?) {
                // The response body t is not read, so the view only learns that the request
                // succeeded; the safe call skips this when no view is attached.
                view?.postGrabOrdersSuccess()
            }

            override fun error(err: String?) {
                RxToast.info(err!!)
            }
        })

    }

    //发布采车计划
     fun publishSourcingCenter(offerHigh: String, offerLow: String, startTime: String, endTime: String, orderPlanId: String, orderEffectiveNum: String) {
        OkHttp.post(ServiceManager.publishSourcingCenter)
                .add("offerHigh", offerHigh)
                .add("offerLow", offerLow)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("orderPlanId", orderPlanId)//货运订单ID
                .add("orderEffectiveNum", orderEffectiveNum)
                .buildByJson(object : HttpCallBack<String>() {
            override fun success(t: String?) {
                view?.postGrabOrdersSuccess()
            }

            override fun error(err: String?) {
                RxToast.info(err!!)
            }
        })
    }

}
