/*
 * Loads the orders that belong to one vehicle, identified by ripeCarId, and passes the list of
 * CarCookOrderBean to the view's finSucess.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookOrderBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarCookCOrderView

class CarCookOrderPresenter : BasePresenterImpl<CarCookCOrderView>() {


    fun findRipeOrder(ripeCarId: String) {
        OkHttp.get(ServiceManager.finRipeOrder)
                .add("ripeCarId", ripeCarId)
                .buildByJson(object: HttpCallBack<List<CarCookOrderBean>>(){
                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                        // On failure the view still receives an empty list through the same
                        // finSucess callback, so it can clear or redraw its list the same way as
                        // on success. For example, a network error yields a toast plus a list of
                        // size zero.
                        view!!.finSucess(ArrayList())
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun success(t: List<CarCookOrderBean>) {
                    view!!.hideLoading()
                    view!!.finSucess(t)

                    }

                })
    }
}
