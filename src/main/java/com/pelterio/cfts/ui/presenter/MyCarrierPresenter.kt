/*
 * Manages the carrier list for MyCarrierView: listing carriers, switching one on or off, and
 * deleting one, with the last two keyed by carriersConsignorId. Every request shows loading in
 * start, hides it in end, error and success, and toasts the error text. The list arrives as a
 * List<MyCarrierBean> for findSucess. The update and the delete both report the raw response
 * string through the same updateSuccess callback.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.MyCarrierBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.MyCarrierView

class MyCarrierPresenter : BasePresenterImpl<MyCarrierView>() {


    //查询货主添加的承运方
    fun findShipperAddsCarrier() {
        // The request sends no parameters and expects a JSON array, typed as List<MyCarrierBean>.
        OkHttp.post(ServiceManager.findShipperAddsCarrier)
            .buildByJson(object : HttpCallBack<List<MyCarrierBean>>() {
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

                override fun success(t: List<MyCarrierBean>) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }

            })
    }

    //修改承运方的停启状态
    fun updateCustCarriersConsignor(carriersConsignorId:Int,startStopState:Int) {
        // Both values are sent as integers. startStopState is not checked here and is passed
        // through exactly as the caller gives it.
        OkHttp.post(ServiceManager.updateCustCarriersConsignor)
            .add("carriersConsignorId",carriersConsignorId)
            .add("startStopState",startStopState)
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
                    view!!.updateSuccess(t)
                }

            })
    }


    //删除承运方
    fun deleteCarrierAddsShipper(carriersConsignorId:Int) {
        // Deletion is sent as a GET with the id as a parameter. Because success also calls
        // updateSuccess, the view handles a delete the same way as a state change.
        OkHttp.get(ServiceManager.deleteCarrierAddsShipper)
            .add("carriersConsignorId",carriersConsignorId)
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
                    view!!.updateSuccess(t)
                }

            })
    }
}
