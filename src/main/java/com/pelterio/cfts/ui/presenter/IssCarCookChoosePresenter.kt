/*
 * Fetches the list of IssCarCookChooseBean for one plan serial number from findPlanDriverCar and
 * passes it to the attached IssCarCookChooseView. The start callback shows the loading indicator,
 * and end, success and error all hide it.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.IssCarCookChooseBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.IssCarCookChooseView

class IssCarCookChoosePresenter : BasePresenterImpl<IssCarCookChooseView>() {

    fun findPlan(planSerialNum: String) {
        OkHttp.get(ServiceManager.findPlanDriverCar).add("planSerialNum", planSerialNum).buildByJson(object : HttpCallBack<List<IssCarCookChooseBean>>() {
            override fun start() {
                view!!.showLoading()
            }

            override fun end() {
                view!!.hideLoading()
            }

            override fun success(t: List<IssCarCookChooseBean>) {
                view!!.hideLoading()
                view!!.findSucess(t)
            }

            override fun error(err: String?) {
                view!!.hideLoading()
                // err!! throws if the callback gets a null message, and view!! throws if no view
                // is attached, so both must be present when this runs.
                RxToast.info(err!!)
            }
        })
    }
}
