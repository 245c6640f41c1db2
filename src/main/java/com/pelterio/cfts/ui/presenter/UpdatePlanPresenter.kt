/*
 * Drives one UpdatePlanView through three plan requests: loading a plan's details, closing a plan
 * and sending a changed pending plan. Each method builds a request to a ServiceManager endpoint,
 * adds its fields and passes a callback to buildByJson. Every callback shows loading on start,
 * hides it on error, end and success, and toasts the error text. On success, each request forwards
 * its parsed result to a different view method. Each callback dereferences view with !!, so a view
 * must be attached whenever one fires.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.UpdatePlanView

class UpdatePlanPresenter :BasePresenterImpl<UpdatePlanView>(){

    /**
     * Uses GET, unlike the other two methods here. The reply is parsed as CarCookPlanBean and
     * handed to findSucess.
     */
    fun  planDetails(planNum:String){
        OkHttp.get(ServiceManager.planDetails)
            .add("planSerialNum",planNum)
            .buildByJson(object : HttpCallBack<CarCookPlanBean>() {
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

                override fun success(t: CarCookPlanBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }
    /**
     * planNum goes out under the same "planSerialNum" key that planDetails uses, so both take the
     * same identifier.
     */
    fun  closePlan(planNum:String){
        OkHttp.post(ServiceManager.closePlan)
            .add("planSerialNum",planNum)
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
                    view!!.closeSucess(t)
                }
            })
    }
    /**
     * freightMoney is rounded to the nearest whole number before sending, so 12.5 goes out as 13
     * and 12.49 as 12. The Long from Math.round is then narrowed to Int. orderPlanId is taken as a
     * String here.
     */
    fun pendingPlanModification(orderPlanId: String, freightMoney: Double,
                                deliveryTime: String, asofTime: String, settingType: Int){
        OkHttp.post(ServiceManager.pendingPlanModification)
            .add("orderPlanId",orderPlanId)
            .add("freightMoney",Math.round(freightMoney).toInt())
            .add("deliveryTime",deliveryTime)
            .add("asofTime",asofTime)
            .add("settingType",settingType)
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
                    view!!.sendSuccess(t)
                }
            })
    }
}
