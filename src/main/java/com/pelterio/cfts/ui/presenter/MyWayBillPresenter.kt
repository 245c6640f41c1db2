/*
 * Runs the waybill list screen's network actions: paged search, sending, requesting a return,
 * closing, and location lookups, each reporting to the attached MyWayBillView. Every method builds
 * an OkHttp request, calls showLoading in start and hideLoading in end, success and error, then
 * forwards the parsed result to one view callback or shows the error text with RxToast. Searches
 * and actions are POSTs, while location lookups are GETs. The only shared state is the inherited
 * view, which must be non-null when callbacks fire, since view!! throws otherwise.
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
import com.pelterio.cfts.ui.view.MyWayBillView

class MyWayBillPresenter:BasePresenterImpl<MyWayBillView>() {

    /**
     * Paged search with a caller-chosen page size. An orderPlanId of "0" is sent as an empty
     * string, so "0" goes out as "" while "42" goes out as "42". The type is sent as a string
     * here, and results go to findSucess.
     */
    fun getFindGoods(orderPlanId:String,type:String,page:Int,size:Int) {
        OkHttp.post(ServiceManager.findWayBill)
            .add("type",type)
            .add("page",page)
            .add("size",size)
            .add("orderPlanId", if(orderPlanId=="0")"" else orderPlanId)
            .buildByJson(object : HttpCallBack<WayBillBean>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: WayBillBean) {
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
     * Posts to sendOrder and reports through sendSucess, not findSucess.
     */
    fun sendOrder(waybillNum:String){
        // The reply body is parsed as a plain String and handed unchanged to the view.
        OkHttp.post(ServiceManager.sendOrder)
            .add("waybillNum",waybillNum)
            .buildByJson(object : HttpCallBack<String>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.sendSucess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }


    /**
     * Posts a return request for the waybill with the note text. breakUserType is fixed at "1" for
     * every call, and a successful reply string goes to pleaseSucess.
     */
    fun pleaseBack(waybillNum:String,note:String){
        OkHttp.post(ServiceManager.pleaseBack)
            .add("breakUserType","1")
            .add("note",note)
            .add("waybillNum",waybillNum)
            .buildByJson(object : HttpCallBack<String>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.pleaseSucess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    /**
     * Closes a waybill by its id rather than its number, sending the note as "cancelNote". Success
     * is reported through pleaseSucess, the same callback pleaseBack uses, so the view cannot tell
     * the two replies apart by callback alone.
     */
    fun closeWayBil(waybillId:String,note:String){
        OkHttp.post(ServiceManager.closeWayBill)
            .add("cancelNote",note)
            .add("waybillId",waybillId)
            .buildByJson(object : HttpCallBack<String>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.pleaseSucess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }
            })
    }

    /**
     * Filtered search overload: the status Int is sent under the "type" key, and each filter
     * string is forwarded as given, with no empty-value filtering in this method.
     */
    fun getFindGoods(
        status:Int,page:Int,
        waybillNum:String,
        wayName:String,
        orderPlanId:String,
        plateNum:String,
        planSerialNum:String,
        driverName:String,
        driverPhone:String,
        goodsName:String,
        waybillDate:String,
        startCreateTime:String,
        endCreateTime:String,
        commonCarrierPhone:String,
        commonCarrierName:String
    ) {
        // The page size is fixed at 10, and orderPlanId is sent unchanged, so "0" is not turned
        // into "" as in the other overload.
        OkHttp.post(ServiceManager.findWayBill)
            .add("type",status)
            .add("page",page)
            .add("size",10)
            .add("waybillNum",waybillNum)
            .add("wayName",wayName)
            .add("plateNum",plateNum)
            .add("planSerialNum",planSerialNum)
            .add("driverName",driverName)
            .add("driverPhone",driverPhone)
            .add("waybillDate",waybillDate)
            .add("goodsName",goodsName)
            .add("startCreateTime",startCreateTime)
            .add("endCreateTime",endCreateTime)
            .add("commonCarrierPhone",commonCarrierPhone)
            .add("commonCarrierName",commonCarrierName)
            .add("orderPlanId",orderPlanId)
            .buildByJson(object : HttpCallBack<WayBillBean>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: WayBillBean) {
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
     * Calls findCarLocationByWaybillNum, a different endpoint from the detail presenter's
     * findCarLocation, sends no type parameter, and passes a CarLoationBean to findCarSuccess.
     */
    fun findCarLocationByWaybillNum(waybillNum: String){
        OkHttp.get(ServiceManager.findCarLocationByWaybillNum)
            .add("waybillNum",waybillNum)
            .buildByJson(object :HttpCallBack<CarLoationBean>(){
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun success(t: CarLoationBean) {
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
     * Uses the "waybillNumber" key and reports the parsed NowAddressBean through findSendSuccess.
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


    /**
     * Uses the "waybillNumber" key and delivers the whole parsed list of CarAddressBean, which may
     * be empty, to findCarAddressSuccess.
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
}
