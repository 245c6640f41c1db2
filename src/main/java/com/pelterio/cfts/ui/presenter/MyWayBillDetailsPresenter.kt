/*
 * Loads the data for one waybill's detail screen by issuing GET requests keyed by its waybill
 * number, and hands each parsed result to a matching callback on the attached
 * MyWayBillDetailsView. Every method follows one pattern: build the request with OkHttp, show
 * loading in start, hide it in end, success and error, then pass the result on or toast the error
 * text with RxToast. The requests share no state beyond the inherited view, which must be non-null
 * whenever a callback runs, because view!! throws otherwise. No call order is enforced among the
 * four methods.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.FindCarLocationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.WayBillDetailsBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.MyWayBillDetailsView

class MyWayBillDetailsPresenter:BasePresenterImpl<MyWayBillDetailsView>(){

    /**
     * Fetches the waybill's details as a WayBillDetailsBean and delivers them through findSucess;
     * failures only produce a toast, and the view gets no error callback.
     */
    fun findWayBillDetails(waybillNum:String){
        OkHttp.get(ServiceManager.findWayBillDetails)
            .add("waybillNum",waybillNum)
            .buildByJson(object :HttpCallBack<WayBillDetailsBean>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: WayBillDetailsBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }


    /**
     * Sends the waybill number together with the integer type as query parameters and passes the
     * parsed FindCarLocationBean to findCarSuccess.
     */
    fun findCarLocationByWaybillNum(waybillNum:String,type:Int){
        OkHttp.get(ServiceManager.findCarLocation)
            .add("waybillNum",waybillNum)
            .add("type",type)
            .buildByJson(object :HttpCallBack<FindCarLocationBean>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: FindCarLocationBean) {
                    view!!.hideLoading()
                    view!!.findCarSuccess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    /**
     * The server key here is "waybillNumber", not "waybillNum", and the reply is parsed as a list
     * of CarAddressBean passed whole to findCarAddressSuccess.
     */
    fun findWaybillLocus(waybillNum: String){
        OkHttp.get(ServiceManager.findWaybillLocus)
            .add("waybillNumber",waybillNum)
            .buildByJson(object :HttpCallBack<List<CarAddressBean>>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: List<CarAddressBean>) {
                    view!!.hideLoading()
                    view!!.findCarAddressSuccess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }


    /**
     * Also uses the "waybillNumber" key and delivers the parsed NowAddressBean to findSendSuccess.
     */
    fun findWaybillPickU(waybillNum: String){
        OkHttp.get(ServiceManager.findWaybillPickU)
            .add("waybillNumber",waybillNum)
            .buildByJson(object :HttpCallBack<NowAddressBean>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: NowAddressBean) {
                    view!!.hideLoading()
                    view!!.findSendSuccess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }
}
