/*
 * Backs a screen that loads one plan and then saves a waybill for it. planDetails fetches the plan
 * by its serial number and gives the CarCookPlanBean to the view. saveWayBill posts the chosen
 * ripeTranIds against that plan. Both calls show the loading indicator while pending and toast the
 * error text on failure.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarCodePlanView

class CarCodePlanPresenter : BasePresenterImpl<CarCodePlanView>() {

    fun planDetails(planNum: String) {
        OkHttp.get(ServiceManager.planDetails)
            .add("planSerialNum", planNum)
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
     * 保存运单
     */
    fun saveWayBill(planNum: String?, ripeTranIds: String, orderPlanId: String?) {
        // The waybill type is fixed at "3" for every save from this presenter. planNum and
        // orderPlanId are nullable and are added exactly as given.
        OkHttp.post(ServiceManager.saveWayBill)
            .add("planSerialNum", planNum)
            .add("waybillType", "3")
            .add("ripeTranIds", ripeTranIds)
            .add("orderPlanId", orderPlanId)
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

                // The server's string reply is discarded; the view only learns that the save
                // succeeded.
                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.saveSucess()

                }

            })
    }
}
