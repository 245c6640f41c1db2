/*
 * Loads the choices needed to build a transport plan and saves the finished plan, passing each
 * reply to a matching OnePieceView callback. The lookup methods fetch goods names by type, goods
 * by type code, loading addresses, truck types, truck sizes for one type, and plan data. newNextGo
 * and nexGo both save a plan, but they post to different endpoints with camelCase and snake_case
 * keys and different field sets. No call shows a loading state, and failures only produce a toast
 * without reaching the view.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarChooseBean
import com.pelterio.cfts.bean.FindGoodsBean
import com.pelterio.cfts.bean.FindGoodsNameBean
import com.pelterio.cfts.bean.FindPlanBean
import com.pelterio.cfts.bean.FindWayBean
import com.pelterio.cfts.bean.NewNexGoBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OnePieceView

/**
 * A view must be attached before any method is called, because every success callback reaches it
 * through getView() with !!.
 */
class OnePiecePresenter : BasePresenterImpl<OnePieceView>() {

    /**
     * 保存方案
     */
    fun newNextGo(deliveryTime: String,
                  transportMileage: String,
                  goodsId: String,
                  carSize: String,
                  pageMark: String,
                  orderPlanId: String,
                  deliveryId: String,
                  roadType: String,
                  planNum: String,
                  goodsUnitPrice: String,
                  carType: String,
                  asofTime: String,
                  receiptId: String) {
        // Each argument is posted under the camelCase key that matches its parameter name, such as
        // goodsUnitPrice. The reply is parsed into NewNexGoBean rather than plain text, so this
        // save gives the view a structured result.
        OkHttp.post(ServiceManager.newonSavePlan)
                .add("deliveryTime", deliveryTime)
                .add("transportMileage", transportMileage)
                .add("goodsId", goodsId)

                .add("carSize", carSize)
                .add("pageMark", pageMark)
                .add("orderPlanId", orderPlanId)

                .add("deliveryId", deliveryId)
                .add("roadType", roadType)
                .add("planNum", planNum)

                .add("goodsUnitPrice", goodsUnitPrice)
                .add("carType", carType)
                .add("asofTime", asofTime)

                .add("receiptId", receiptId)

                .buildByJson(object : HttpCallBack<NewNexGoBean>() {
                    // Errors are only toasted here and the view is never told, so any state the
                    // view set before the request stays as it is.
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    override fun success(t: NewNexGoBean) {

                        getView()!!.newsaveSucess(t)
                    }


                })
    }

    /**
     * 保存方案
     */
    fun nexGo(identification: String, asof_time: String, delivery_time: String,
              car_size: String, goods_name: String, car_type: String,
              goods_type: String, plan_num: String,
              goods_id: String, metering_company: String, goods_unit_price: String, f_id: String, s_id: String,
              road_road: String, transport_mileage: String, plan_serial_num: String, goods_type_code: String) {
        // Posts to onSavePlan with snake_case keys spelled like the parameters, such as
        // goods_type_code. The keys are added in a different order from the parameter list, so
        // check each name when adding or removing a field.
        OkHttp.post(ServiceManager.onSavePlan)
                .add("identification", identification)

                .add("goods_type", goods_type)
                .add("metering_company", metering_company)
                .add("goods_unit_price", goods_unit_price)

                .add("car_type", car_type)
                .add("goods_id", goods_id)
                .add("plan_num", plan_num)

                .add("goods_name", goods_name)
                .add("asof_time", asof_time)
                .add("delivery_time", delivery_time)
                .add("car_size", car_size)
                .add("f_id", f_id)
                .add("s_id", s_id)
                .add("road_road", road_road)
                .add("transport_mileage", transport_mileage)
                .add("plan_serial_num", plan_serial_num)
                .add("goods_type_code", goods_type_code)


                .buildByJson(object : HttpCallBack<String>() {
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    // The reply arrives as plain text and goes to saveSucess, a different callback
                    // from the one newNextGo uses.
                    override fun success(t: String) {

                        getView()!!.saveSucess(t)
                    }


                })
    }


    /**
     * 获取货物类型面名字
     */
    fun getFindGoods(type: String) {

        // The type string is sent unchanged, and the reply is a list of FindGoodsNameBean passed
        // to findGoodsSuccess.
        OkHttp.get(ServiceManager.FindGoods)
                .add("type", type)

                .buildByJson(object : HttpCallBack<List<FindGoodsNameBean>>() {
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    override fun success(t: List<FindGoodsNameBean>) {

                        getView()!!.findGoodsSuccess(t)
                    }
                })
    }

    /**
     * 按类型编码获取货物
     */
    fun getFindTypesGoods(typeCode: String) {
        // The parameter travels as typeCode, so callers must pass a type code, not the value used
        // by getFindGoods.
        OkHttp.get(ServiceManager.FindTypesGoods)

                .add("typeCode", typeCode)
                .buildByJson(object : HttpCallBack<List<FindGoodsBean>>() {
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    // Results go to findGoodsTypeSuccess rather than findGoodsSuccess, so the view
                    // can tell the results of the two goods lookups apart.
                    override fun success(t: List<FindGoodsBean>) {

                        getView()!!.findGoodsTypeSuccess(t)
                    }
                })
    }


    /**
     * 获取装货地址
     */
    fun getFindWay() {

        // The type is fixed at 1 rather than taken from a caller, so this method always asks for
        // the same kind of address.
        OkHttp.get(ServiceManager.finWay)
                .add("type", 1)


                .buildByJson(object : HttpCallBack<List<FindWayBean.RecordsBean>>() {
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    // Unlike NewChooseWayPresenter, this method passes the list on as received,
                    // without making a mutable copy.
                    override fun success(t: List<FindWayBean.RecordsBean>) {

                        getView()!!.finWaySuccess(t)
                    }
                })
    }


    /**
     * 获取货车尺寸
     */
    fun carSizeChoose(carType: String) {
        // The carType string is the only filter, so the sizes returned belong to that one truck
        // type.
        OkHttp.get(ServiceManager.catSizeChoose)
                .add("carType", carType)

                .buildByJson(object : HttpCallBack<List<CarChooseBean>>() {
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    override fun success(t: List<CarChooseBean>) {
                        getView()!!.catSizeSucess(t)
                    }


                })
    }


    /***
     * 获取货车类型
     */
    fun carTypeFind() {

        // No parameters are sent, and all truck types come back in one list for catTypeSucess, in
        // the same CarChooseBean shape as the size lookup.
        OkHttp.get(ServiceManager.carTypeChoose)

                .buildByJson(object : HttpCallBack<List<CarChooseBean>>() {
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    override fun success(t: List<CarChooseBean>) {

                        getView()!!.catTypeSucess(t)
                    }

                })
    }

    /**
     * 获取方案数据
     */
    fun findPlan() {

        // The request sends no parameters, and the whole reply is parsed as a single FindPlanBean
        // for finSucess.
        OkHttp.get(ServiceManager.newFindPlan)

                .buildByJson(object : HttpCallBack<FindPlanBean>() {
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {
                    }

                    override fun start() {
                    }

                    override fun success(t: FindPlanBean) {

                        getView()!!.finSucess(t)
                    }
                })
    }
}
