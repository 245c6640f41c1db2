/*
 * Loads one plan's details and sends close and take-back requests for a plan, reporting each
 * result to the attached CarrierPlanDetailsView. Every method builds a request through the OkHttp
 * helper, adds its parameters and hands buildByJson a callback. That callback shows the view's
 * loading indicator on start and hides it in success, error and end. A parsed result goes to a
 * separate view method for each request, while a failure message is shown as a toast instead of
 * reaching the view. Every callback dereferences view with !!, so a view must be attached whenever
 * a callback runs.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarrierPlanDetailsView

class CarrierPlanDetailsPresenter : BasePresenterImpl<CarrierPlanDetailsView>() {
    /**
     * Fetches the plan identified by planNum, which is sent under the key planSerialNum, and
     * passes the parsed CarCookPlanBean to findSucess.
     */
    fun planDetails(planNum: String) {
        OkHttp.get(ServiceManager.planDetails)
                .add("planSerialNum", planNum)
                .buildByJson(object : HttpCallBack<CarCookPlanBean>() {
                    override fun start() {
                        view!!.showLoading()

                    }

                    override fun success(t: CarCookPlanBean) {

                        view!!.hideLoading()
                        view!!.findSucess(t)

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
     * Unlike the details fetch, this is a POST carrying the plan number together with the carrier
     * id; the plain string the server returns goes to closeSucess.
     */
    fun closePlan(planNum: String, carrierId: Int) {
        OkHttp.post(ServiceManager.closePlan)
                .add("planSerialNum", planNum)
                .add("carrierId", carrierId)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.closeSucess(t)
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
        // Sends a fixed status value of "4", as a string, together with orderPlanId;
        // CarrierPlanPresenter builds the identical request, so the two must be changed together.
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
