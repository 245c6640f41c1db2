/*
 * Serves a vehicle list screen. findCarList fetches one page of vehicles with a GET and passes
 * them to the view. findCode checks for a code and reports the outcome only as saveSucess or
 * saveFaile. Both calls show loading at start and hide it in end and in each outcome callback.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookBean
import com.pelterio.cfts.bean.FindCodeBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarFragmentView

class CarFragmentPresenter : BasePresenterImpl<CarFragmentView>() {

    /**
     * 车辆列表
     */
    fun findCarList(page: Int, size: Int) {
        OkHttp.get(ServiceManager.carList)
            .add("page", page)
            .add("size", size)
            .buildByJson(object : HttpCallBack<List<CarCookBean>>() {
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

                override fun success(t: List<CarCookBean>) {
                    view!!.hideLoading()
                    view!!.findSucess(t)

                }

            })
    }

    /**
     * 验证code
     */
    fun findCode() {
        OkHttp.get(ServiceManager.finCode)
            .buildByJson(object : HttpCallBack<FindCodeBean>() {
                // Unlike the other calls, an error here shows no toast. The message is dropped and
                // the view's saveFaile is called instead, so the view alone decides what the user
                // sees.
                override fun error(err: String?) {
                    view!!.hideLoading()
                    view!!.saveFaile()
                }

                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                // The FindCodeBean content is not inspected; any successful response counts as
                // success.
                override fun success(t: FindCodeBean) {
                    view!!.hideLoading()
                    view!!.saveSucess()

                }

            })
    }
}
