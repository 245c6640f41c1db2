/*
 * Posts a car type and plan serial number to clickPlanCar and gives the resulting list of
 * PlanCarChooseBean to IssueOrderCarChooseView through carFindSucess. The start callback shows the
 * loading indicator, the other three callbacks hide it, and errors appear as a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.PlanCarChooseBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.IssueOrderCarChooseView

class IssueOrderCarChoosePresenter : BasePresenterImpl<IssueOrderCarChooseView>() {
    /**
     * Both arguments are nullable and are passed to add unchanged, so how a null value is sent
     * depends on add.
     */
    fun clickPlanCar(carType: String?, planSerialNum: String?) {
        OkHttp.post(ServiceManager.clickPlanCar)
                .add("carType", carType)
                .add("planSerialNum", planSerialNum)
                .buildByJson(object : HttpCallBack<List<PlanCarChooseBean>>() {
                    override fun success(t: List<PlanCarChooseBean>) {
                        view!!.hideLoading()
                        view!!.carFindSucess(t)
                    }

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
                })
    }
}
