/*
 * Sends payment and card requests to the server for the owner pay screen and relays each outcome
 * to the attached OwnerPayView. Each method adds its arguments as named fields to an OkHttp
 * builder and passes buildByJson an HttpCallBack typed with the bean it expects. On success that
 * bean goes to one view method, and on error the message is shown as an RxToast. Only
 * queryBankCard and vaLidity drive the loading indicator. Every callback reads view with !!, so
 * the view must stay attached until each response arrives.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.PayBankBean
import com.pelterio.cfts.bean.PayVxBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OwnerPayView

class OwnerPayPresenter : BasePresenterImpl<OwnerPayView>() {
    /**
     * Posts to toZjPay with the srl_ptnsrl field and hands the PayBankBean to bankPaySucess.
     * ordway is converted with toString before it is added, and start and end are left empty, so
     * no loading indicator appears.
     */
    fun toBankPay(
        userId: String,
        ordau: String,
        feeamount: String,
        ordway: Int,
        srl_ptnsrl: String
    ) {
        OkHttp.post(ServiceManager.toZjPay)
            .add("userId", userId)
            .add("ordau", ordau)
            .add("feeamount", feeamount)
            .add("ordway", ordway.toString())
            .add("srl_ptnsrl", srl_ptnsrl)
            .buildByJson(object : HttpCallBack<PayBankBean>() {
                override fun start() {
                }

                override fun end() {
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: PayBankBean) {
                    view!!.bankPaySucess(t)
                }
            })
    }

    /**
     * Uses the same toZjPay endpoint as toBankPay but sends ordwaysec in place of srl_ptnsrl.
     * ordwaysec is passed as the Int itself, while ordway goes through toString. The reply is
     * parsed as a PayVxBean and handed to vxPaySucess.
     */
    fun toVxPay(
        userId: String,
        ordau: String,
        feeamount: String,
        ordway: Int,
        ordwaysec: Int
    ) {
        OkHttp.post(ServiceManager.toZjPay)
            .add("userId", userId)
            .add("ordau", ordau)
            .add("feeamount", feeamount)
            .add("ordway", ordway.toString())
            .add("ordwaysec", ordwaysec)
            .buildByJson(object : HttpCallBack<PayVxBean>() {
                override fun start() {
                }

                override fun end() {
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: PayVxBean) {
                    view!!.vxPaySucess(t)
                }
            })
    }

    /**
     * Shows the loading indicator at start and hides it from end, error and success, then gives
     * the CardListBean list for userId to findSucess.
     */
    fun queryBankCard(userId: String) {
        OkHttp.post(ServiceManager.queryBankCard)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<List<CardListBean>>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: List<CardListBean>) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

    /**
     * Posts smsmsg with billinfo_billno to vaLidity. The resulting PayBankBean, the same type
     * toBankPay receives, is reported through activSucess rather than bankPaySucess.
     */
    fun vaLidity(smsmsg: String, billinfo_billno: String) {
        OkHttp.post(ServiceManager.vaLidity)
            .add("smsmsg", smsmsg)
            .add("billinfo_billno", billinfo_billno)
            .buildByJson(object : HttpCallBack<PayBankBean>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.info(err!!)
                }

                override fun success(t: PayBankBean) {
                    view!!.hideLoading()
                    view!!.activSucess(t)
                }
            })
    }

}
