/*
 * Requests a page of plans of one type and pins a plan to the top, passing each result to
 * IssueOrderPlanView. Only setTop drives the loading indicator. findPlanByType leaves start and
 * end empty, and on error it only shows a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.PlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.IssueOrderPlanView

class IssueOrderPlanPresenter : BasePresenterImpl<IssueOrderPlanView>() {

    /**
     * type, page and size go out as query parameters of a GET. The returned PlanBean goes straight
     * to findPlanSucess, and no loading indicator is shown or hidden.
     */
    fun findPlanByType(type: Int,page:Int,size:Int) {
        OkHttp.get(ServiceManager.findPlanType).add("type", type).add("page",page).add("size",size).buildByJson(object : HttpCallBack<PlanBean>() {
            override fun success(t: PlanBean) {
                view!!.findPlanSucess(t)
            }

            override fun error(err: String?) {
                RxToast.info(err!!)
            }

            override fun end() {
            }

            override fun start() {
            }

        })

    }

    /**
     * Sends the plan id with a GET, wraps the request in the loading indicator, and passes the
     * String reply to setTopSucess.
     */
    fun setTop(planId:Int) {
        OkHttp.get(ServiceManager.setTop).add("planId",planId).buildByJson(object : HttpCallBack<String>(){
            override fun success(t: String) {
                view!!.hideLoading()
                view!!.setTopSucess(t)
            }

            override fun error(err: String?) {
                view!!.hideLoading()
                RxToast.info(err!!)
            }

            override fun end() {
                view!!.hideLoading()
            }

            override fun start() {
                view!!.showLoading()
            }

        })
    }
}
