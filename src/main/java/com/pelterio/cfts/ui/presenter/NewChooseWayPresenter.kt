/*
 * Sends address requests for the choose-way screen and hands each outcome to a ChooseWayView:
 * getFindWay lists a page of addresses, upDateWay changes an address's status, and deleteWay
 * removes one. Every request shows the view's loading state in start and hides it again on error,
 * success and end, with errors shown as a toast. Both write calls report to the same updateSucess
 * callback, so the view has to handle an update and a delete alike. A view must be attached before
 * any call, since each callback reaches it through getView() with !!.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.FindAddrBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ChooseWayView

class NewChooseWayPresenter : BasePresenterImpl<ChooseWayView>() {
    /** Asks for one page of size addresses of the given type, in use or not. */
    fun getFindWay(page: Int, size: Int, type: Int) {
        // Numbers are turned into strings before being added, so type, page and size travel as
        // text; for example, page 2 and size 20 go out as "2" and "20".
        OkHttp.get(ServiceManager.findAddr)
                .add("type", type.toString())
                .add("page", page.toString())
                .add("size", size.toString())

                .buildByJson(object : HttpCallBack<List<FindAddrBean.RecordsBean>>() {
                    override fun error(err: String?) {
                        getView()!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        getView()!!.hideLoading()
                    }

                    override fun start() {
                        getView()!!.showLoading()
                    }

                    override fun success(t: List<FindAddrBean.RecordsBean>) {
                        getView()!!.hideLoading()
                        // The list is copied with toMutableList, so the view gets a list it can
                        // change without touching the parsed result.
                        getView()!!.finWaySuccess(t.toMutableList())
                    }

                })
    }

    fun upDateWay(id: Int, status: Int) {
        // The address id goes out as addrId and the new status as addrStatus, both converted to
        // strings first.
        OkHttp.post(ServiceManager.updataStatus)
                .add("addrId", id.toString())
                .add("addrStatus", status.toString())
                .buildByJson(object : HttpCallBack<String>() {
                    override fun error(err: String?) {
                        getView()!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        getView()!!.hideLoading()
                    }

                    override fun start() {
                        getView()!!.showLoading()
                    }

                    override fun success(t: String) {
                        getView()!!.hideLoading()
                        getView()!!.updateSucess(t)
                    }

                })
    }

    fun deleteWay(id: Int) {
        OkHttp.post(ServiceManager.deleteAddr)
                .add("addrId", id.toString())
                .buildByJson(object : HttpCallBack<String>() {
                    override fun error(err: String?) {
                        getView()!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        getView()!!.hideLoading()
                    }

                    override fun start() {
                        getView()!!.showLoading()
                    }

                    override fun success(t: String) {
                        getView()!!.hideLoading()
                        getView()!!.updateSucess(t)
                    }

                })
    }
}
