/*
 * Serves LiquiView with independent server calls: a GET of an OwnerWalletBean by userId, and POSTs
 * that list CardListBean entries, send a reason and money for a bkaccAccno, bind an account from
 * eight fields, and send actiinfo. Each call parses its reply into the type named in its
 * HttpCallBack and hands it to one view method. Every call except getCustomer shows the loading
 * indicator in start and hides it in end, success and error. No state is kept between calls, so
 * they may run in any order, but the attached view must be present while callbacks run.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.BindOwnerCardBean
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.LiquiView

class LiquiPresenter : BasePresenterImpl<LiquiView>() {

    /**
     * This is the only call here that leaves the loading indicator alone: start and end are empty,
     * and success goes straight to findMoneySucess.
     */
    fun getCustomer(userId: String) {
        OkHttp.get(ServiceManager.findCustomerByUserId).add("userId", userId).buildByJson(object : HttpCallBack<OwnerWalletBean>() {
            override fun success(t: OwnerWalletBean) {
                view!!.findMoneySucess(t)
            }

            override fun error(err: String?) {
                RxToast.info(err!!)
            }

            override fun end() {
            }

            override fun start() {
            }

        })
    }

    /**
     * This call only reads data but is sent as a POST with userId as a field, and the list is
     * passed to findSucess without filtering or sorting.
     */
    fun queryBankCard(userId: String) {
        OkHttp.post(ServiceManager.queryBankCard).add("userId", userId).buildByJson(object : HttpCallBack<List<CardListBean>>() {
            override fun success(t: List<CardListBean>) {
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

            override fun start() {
                view!!.showLoading()
            }

        })
    }

    /**
     * The fields go out under the names bkaccAccno, reason and money with no checks here. money
     * stays a string, so a value such as "10.50" is sent exactly as given.
     */
    fun queryQingTui(bkaccAccno :String,reason:String,money:String){
        OkHttp.post(ServiceManager.saveWithReason)
                .add("bkaccAccno",bkaccAccno)
                .add("reason",reason)
                .add("money",money)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.saveSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                })
    }

    //绑定银行卡
    fun bindComPanyCard(userId: String,
                        bkacc_accno: String,
                        bankname: String,
                        ubankid: String,
                        bankid: String,
                        fcflg: String,
                        bkacc_accnm: String,
                        bkacc_phone: String) {
        // The parameter names match the form field names one to one, including their underscore
        // spelling, so renaming a field requires changing its add call and not only the parameter.
        OkHttp.post(ServiceManager.withBindCard)
                .add("userId", userId)
                .add("bkacc_accno", bkacc_accno)
                .add("bankname", bankname)
                .add("ubankid", ubankid)
                .add("bankid", bankid)
                .add("fcflg", fcflg)
                .add("bkacc_accnm", bkacc_accnm)
                .add("bkacc_phone", bkacc_phone)
                .buildByJson(object : HttpCallBack<BindOwnerCardBean>() {
                    override fun success(t: BindOwnerCardBean) {
                        view!!.hideLoading()
                        view!!.bindSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                })
    }


    /**
     * userId and actiinfo are posted to the active endpoint, and the String reply is passed to
     * activeSucess.
     */
    fun active(userId: String, actiinfo: String) {
        OkHttp.post(ServiceManager.active).add("userId", userId).add("actiinfo", actiinfo).buildByJson(object : HttpCallBack<String>() {
            override fun success(t: String) {
                view!!.hideLoading()
                view!!.activeSucess(t)
            }

            override fun error(err: String?) {
                view!!.hideLoading()
                RxToast.info(err!!)
            }

            override fun end() {
                view!!.hideLoading()
            }

            override fun start() {
                view!!.showLoading()
            }

        })
    }
}
