/*
 * Wraps three address calls for ChooseWayView: fetching a page of addresses, changing one
 * address's status, and deleting one. Each method builds an OkHttp request with its fields as
 * strings and passes an anonymous HttpCallBack. That callback shows the view's loading state in
 * start and hides it in end, error and success. Results go to the view, and errors become a toast.
 * The view must be attached whenever a callback runs, since each one dereferences it with !!.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.FindAddrBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ChooseWayView

class ChooseWayPresenter : BasePresenterImpl<ChooseWayView>() {

    /** Asks for one page of size addresses in use (addrStatus "0") of the given type. */
    fun getFindWay(page: Int, size: Int, type: Int) {
        // All four fields go out as strings, so getFindWay(2, 10, 1) sends page "2", size "10" and
        // type "1". The parsed list is passed straight to finWaySuccess.
        OkHttp.get(ServiceManager.findAddr)
                .add("addrStatus", "0")
                .add("type", type.toString())
                .add("page", page.toString())
                .add("size", size.toString())
                .buildByJson(object : HttpCallBack<MutableList<FindAddrBean.RecordsBean>>() {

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

                    override fun success(t: MutableList<FindAddrBean.RecordsBean>) {
                        view!!.hideLoading()
                        view!!.finWaySuccess(t)
                    }

                })
    }


    /**
     * Sends the new status for one address, so upDateWay(7, 1) posts addrId "7" and addrStatus
     * "1". The string the server returns goes to updateSucess.
     */
    fun upDateWay(id: Int,status: Int) {
        OkHttp.post(ServiceManager.updataStatus)
                .add("addrId",id.toString())
                .add("addrStatus","$status")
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
                        view!!.updateSucess(t)
                    }

                })
    }


    fun deleteWay(id: Int) {
        OkHttp.post(ServiceManager.deleteAddr)
                .add("addrId",id.toString())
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

                    // Reports through the same updateSucess as upDateWay, so the view cannot tell
                    // a delete from a status change by the callback alone.
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.updateSucess(t)
                    }

                })
    }

}
