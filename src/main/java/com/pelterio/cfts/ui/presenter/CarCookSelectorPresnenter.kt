/*
 * Supplies a filter screen in two stages. findSelectorList fetches the available filter options as
 * a CarCookSelectorBean. selectorCarList posts the chosen car type, cargo name and address,
 * together with a page number and page size, to get CarCookBean results, which go to the view's
 * selector method. Both requests toggle the loading indicator and toast the error text on failure.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookBean
import com.pelterio.cfts.bean.CarCookSelectorBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarCookSelectorView

class CarCookSelectorPresnenter : BasePresenterImpl<CarCookSelectorView>() {

    fun findSelectorList() {

        OkHttp.get(ServiceManager.findSelectorList)
                .buildByJson(object: HttpCallBack<CarCookSelectorBean>(){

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

                    override fun success(t: CarCookSelectorBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)

                    }

                })
    }

    /**
     * Paging is left to the caller: page and size are sent unchanged, and each call hands its
     * results to selector on its own, so merging pages is up to the view. An error delivers no
     * list to the view.
     */
    fun selectorCarList(page: Int, size: Int, carType: String, cargoName: String, sendPutAddr: String) {
        OkHttp.post(ServiceManager.findSelectorCarCookList)
                .add("page", page)
                .add("size", size)
                .add("carType", carType)
                .add("cargoName", cargoName)
                .add("sendPutAddr", sendPutAddr)
                .buildByJson(object: HttpCallBack<List<CarCookBean>>(){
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
                    view!!.selector(t)

                    }

                })
    }
}
