/*
 * Sends the second step of the shipment-plan form and loads the fee data that step needs. Each
 * method builds one HTTP request through OkHttp and hands the parsed reply to the attached
 * OnePieceTwoView. Fee rules come back as a PieceTwoBean and fee codes as a FeeFindCodeBean.
 * Either save method reports the server's reply string through saveSucess. No method here shows or
 * hides a loading indicator, and a failure only raises a toast with the error text.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.FeeFindCodeBean
import com.pelterio.cfts.bean.PieceTwoBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OnePieceTwoView

class OnePieceTwoPresenter : BasePresenterImpl<OnePieceTwoView>() {

    /**
     * 发单第二步
     */
    fun nexGo(
        erase_zerol_type: String,
        setting_type: String,
        imprest_type: String,
        imprest_pay_type: String,
        imprest_time: String,
        measurement_type: String,
        freight_money: String,
        message_num: String,
        loss_type: String,
        loss_num_type: String,
        loss_num: String,
        loss_is: String,
        imprest_is: String,
        imprest_num: String,
        plan_serial_num: String
    ) {
        // Each argument is sent unchanged under a field of the same name, plus identification
        // fixed at "2". Nothing is checked or trimmed here, so empty strings reach the server as
        // they are.
        OkHttp.post(ServiceManager.onSavePlan)
            .add("erase_zerol_type", erase_zerol_type)
            .add("identification", "2")
            .add("setting_type", setting_type)
            .add("imprest_type", imprest_type)
            .add("imprest_pay_type", imprest_pay_type)
            .add("imprest_time", imprest_time)
            .add("measurement_type", measurement_type)
            .add("freight_money", freight_money)
            .add("message_num", message_num)
            .add("loss_type", loss_type)
            .add("loss_num_type", loss_num_type)
            .add("loss_num", loss_num)
            .add("loss_is", loss_is)
            .add("imprest_is", imprest_is)
            .add("plan_serial_num", plan_serial_num)
            .add("imprest_num", imprest_num)
            .buildByJson(object : HttpCallBack<String>() {
                // start and end are left empty, so this save gives the user no progress feedback
                // while the request runs.
                override fun start() {

                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: String) {
                    // The reply is passed on as a raw string. The view gets the same saveSucess
                    // call from newNextGo, so it cannot tell which save produced it.
                    this@OnePieceTwoPresenter.view!!.saveSucess(t)
                }

            })
    }


    /**
     * A shorter save for the same step against newonSavePlan. It sends only the freight amount,
     * plan id, fee rule id and measurement type, with pageMark fixed at "2" and camel-case field
     * names instead of the snake-case ones nexGo uses.
     */
    fun newNextGo(freightMoney: String, orderPlanId: String, feeRuleId: String, measurementType: String){
        OkHttp.post(ServiceManager.newonSavePlan)
            .add("pageMark", "2")
            .add("freightMoney", freightMoney)
            .add("orderPlanId", orderPlanId)
            .add("feeRuleId", feeRuleId)
            .add("measurementType", measurementType)
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {

                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: String) {
                    this@OnePieceTwoPresenter.view!!.saveSucess(t)
                }

            })
    }
    /**
     * 查询货品物流单计费规则
     * */
    fun findFeeRules(myGoodsId: String) {
        // Sends only the goods id; the parsed PieceTwoBean goes to findSucess.
        OkHttp.post(ServiceManager.findFeeRules)
            .add("myGoodsId", myGoodsId)
            .buildByJson(object : HttpCallBack<PieceTwoBean>() {
                override fun start() {

                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: PieceTwoBean) {
                    this@OnePieceTwoPresenter.view!!.findSucess(t)
                }

            })
    }

    fun getFindFeeCode() {
        // A GET with no parameters, so its result does not depend on any state in this presenter.
        OkHttp.get(ServiceManager.findFeeCode)
            .buildByJson(object : HttpCallBack<FeeFindCodeBean>() {
                override fun start() {

                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: FeeFindCodeBean) {
                    this@OnePieceTwoPresenter.view!!.findCodeSuccess(t)
                }

            })
    }
}
