/*
 * Loads, updates and deletes ways for AlwaysUseWayView. getFindWay fetches a list and gives the
 * view a mutable copy. The three write methods post a wayId with optional status fields and all
 * report through the same updateSucess callback, so that callback alone does not tell the view
 * which write finished. Every request shows loading on start, hides it on success, error and end,
 * and toasts the error text.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.FindWayBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.AlwaysUseWayView

class AlwwaysUseWayPresenter : BasePresenterImpl<AlwaysUseWayView>() {
    fun getFindWay() {
        // type is passed as the Int 0 directly, while the other methods convert their numbers with
        // toString before adding them.
        OkHttp.get(ServiceManager.finWay)
            .add("type", 0)
            .buildByJson(object : HttpCallBack<List<FindWayBean.RecordsBean>>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun success(t: List<FindWayBean.RecordsBean>) {
                    view!!.hideLoading()
                    // toMutableList copies the response, so the view can add or remove entries
                    // without changing the list the callback received.
                    view!!.finWaySuccess(t.toMutableList())
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    fun upDateWay(id: Int, status: Int) {
        // wayId and status are sent as decimal strings, for example id 7 and status 1 become "7"
        // and "1".
        OkHttp.post(ServiceManager.usdateAlways)
            .add("wayId", id.toString())
            .add("status", status.toString())
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.updateSucess(t)
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    fun deleteWay(id: Int) {
        // Sends only wayId.
        OkHttp.post(ServiceManager.deleteWay)
            .add("wayId", id.toString())
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    // Deletion reports through updateSucess, the same callback the two update
                    // methods use.
                    view!!.updateSucess(t)
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    fun updateCommonStatus(id: Int, commonRouteStatus: Int, status: Int) {
        // Sends wayId, commonRouteStatus and status together in one request, each converted with
        // toString.
        OkHttp.post(ServiceManager.updateCommonStatus)
            .add("wayId", id.toString())
            .add("commonRouteStatus", commonRouteStatus.toString())
            .add("status", status.toString())
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.updateSucess(t)
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

}
