/*
 * Fetches one plan and closes a plan for PlanDetailsView, both identified by the value the caller
 * passes as planNum. planDetails issues a GET and hands the parsed CarCookPlanBean to findSucess.
 * closePlan issues a POST and forwards its reply to closeSucess. Both show the loading indicator
 * at start, hide it in end, error and success, and toast error messages.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.PlanDetailsView

class PlanDetailsPresenter : BasePresenterImpl<PlanDetailsView>(){
    fun planDetails(planNum:String){
        // planNum is sent under the key planSerialNum; closePlan uses the same key for its planNum
        // argument.
        OkHttp.get(ServiceManager.planDetails)
                .add("planSerialNum",planNum)
                .buildByJson(object : HttpCallBack<CarCookPlanBean>(){
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun success(t: CarCookPlanBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }
    /**
     * The callback is typed HttpCallBack<String>, so closeSucess receives a String rather than a
     * bean. The view must still be attached when the reply comes back, since view!! throws
     * otherwise.
     */
    fun closePlan(planNum:String){
        OkHttp.post(ServiceManager.closePlan)
                .add("planSerialNum",planNum)
                .buildByJson(object :HttpCallBack<String>(){
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                      view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.closeSucess(t)
                    }

                })
    }

}
