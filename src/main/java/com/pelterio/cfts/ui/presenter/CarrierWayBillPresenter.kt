/*
 * Queries a carrier's waybills and, for a single waybill, a vehicle location, a trail of address
 * points and a current position, reporting each to the attached CarrierWayBilView. Each method
 * builds one request through the OkHttp helper, parses the JSON into the bean type named in its
 * HttpCallBack and forwards it to its own view method, so the view tells the four results apart by
 * which method it receives. Loading is shown on start and hidden on success, error and end; error
 * text is toasted rather than passed on. Every callback uses view!!, so the view has to stay
 * attached until the request finishes.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.CarLoationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.WayBillBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.CarrierWayBilView

/**
 * 我的运单器
 */
class CarrierWayBillPresenter : BasePresenterImpl<CarrierWayBilView>() {
    /**
     * Unlike the other queries here this one is a POST, carrying type as a string plus page, size,
     * carrierId and orderPlanId unchanged; the WayBillBean result goes to findSucess.
     */
    fun getFindGoods(type: String, page: Int, size: Int, carrierId: Int,orderPlanId:Int) {
        OkHttp.post(ServiceManager.findWayBill)
                .add("type", type)
                .add("page", page)
                .add("size", size)
                .add("carrierId", carrierId)
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<WayBillBean>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: WayBillBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 查询车辆位置
     */
    fun findCarLocationByWaybillNum(waybillNum: String) {
        // Sends the number under the key waybillNum and hands the parsed CarLoationBean to
        // findCarSuccess.
        OkHttp.get(ServiceManager.findCarLocationByWaybillNum)
                .add("waybillNum", waybillNum)
                .buildByJson(object : HttpCallBack<CarLoationBean>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: CarLoationBean) {
                        view!!.hideLoading()
                        view!!.findCarSuccess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }
    /**
     * Sends the same number under the key waybillNumber, not waybillNum, and receives a list of
     * CarAddressBean points that is handed to findCarAddressSuccess as is.
     */
    fun findWaybillLocus(waybillNum: String) {
        OkHttp.get(ServiceManager.findWaybillLocus)
                .add("waybillNumber", waybillNum)
                .buildByJson(object : HttpCallBack<List<CarAddressBean>>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: List<CarAddressBean>) {
                        view!!.hideLoading()
                        view!!.findCarAddressSuccess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 查询定位
     */
    fun findWaybillPickU(waybillNum: String) {
        // Uses the waybillNumber key like findWaybillLocus but expects a single NowAddressBean,
        // which goes to findSendSuccess.
        OkHttp.get(ServiceManager.findWaybillPickU)
                .add("waybillNumber", waybillNum)
                .buildByJson(object : HttpCallBack<NowAddressBean>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: NowAddressBean) {
                        view!!.hideLoading()
                        view!!.findSendSuccess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }
}
