/*
 * Drives the company bank-account screen: binding a company card, looking up a card by account
 * number, reading the company's bound transfer account, and submitting personal verification info.
 * Each method posts its fields through OkHttp and hands the parsed result to one
 * ComPanyAddBankView callback. The shared callback pattern shows loading in start, hides it in
 * end, error and success, and turns errors into a toast. The methods share no state, so they may
 * be called in any order. The view must stay attached until the callbacks finish, because each one
 * uses view!!.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.BindOwnerCardBean
import com.pelterio.cfts.bean.ComPanyBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ComPanyAddBankView

class CompanyAddBankPresenter : BasePresenterImpl<ComPanyAddBankView>() {

    //绑定公司账号
    fun bindComPanyCard(userId: String, bkacc_accno: String, bankname: String, fcflg: String, bkacc_accnm: String, bkacc_phone: String) {
        // The six values are posted exactly as the caller passes them, with no checks here, so any
        // formatting of the account number or phone must happen before this call. The reply is
        // parsed as BindOwnerCardBean and handed to bindSucess.
        OkHttp.post(ServiceManager.withBindCard)
                .add("userId", userId)
                .add("bkacc_accno", bkacc_accno)
                .add("bankname", bankname)
                .add("fcflg", fcflg)
                .add("bkacc_accnm", bkacc_accnm)
                .add("bkacc_phone", bkacc_phone)
                .buildByJson(object : HttpCallBack<BindOwnerCardBean>() {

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

                    override fun success(t: BindOwnerCardBean) {
                        view!!.hideLoading()
                        view!!.bindSucess(t)
                    }

                })
    }

    //查询银行卡
    fun findCard(bkacc_accno: String) {
        // Only looks up the card by account number and hands the raw string result to finSucess.
        OkHttp.post(ServiceManager.findCard)
                .add("bkacc_accno", bkacc_accno)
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
                        view!!.finSucess(t)
                    }

                })
    }


    //查询我的企业中转账号
    fun queryTransfer() {
        // Adds no fields to the request. The reply is parsed as ComPanyBean and passed to
        // getSucess.
        OkHttp.post(ServiceManager.queryCompanyBindCard)
                .buildByJson(object : HttpCallBack<ComPanyBean>() {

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

                    override fun success(t: ComPanyBean) {
                        view!!.hideLoading()
                        view!!.getSucess(t)
                    }

                })
    }

    //个人实名认证
    fun active(userId: String, actiinfo: String) {
        // actiinfo is sent as a single string, so the caller must build any structure it needs.
        // The server's string reply goes to activeSucess.
        OkHttp.post(ServiceManager.active)
                .add("userId", userId)
                .add("actiinfo", actiinfo)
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
                        view!!.activeSucess(t)
                    }

                })
    }

}
