/*
 * Loads data for the wallet screen through OwnerWalletView: the customer record, a WaitPayBean, a
 * withdrawal query, the bank card list and a password query, each through its own request. Each
 * method builds an OkHttp request, has buildByJson parse the reply into the named bean and
 * forwards it to a single view callback, showing errors as an RxToast. getCustomer is the only
 * GET; the others POST, and custFindcount, queryWithDrad and queryPassWord send no fields at all.
 * The presenter keeps no state between calls.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.bean.QueryPasswrodBean
import com.pelterio.cfts.bean.QueryWithDrawBean
import com.pelterio.cfts.bean.WaitPayBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OwnerWalletView

class OwnerWalletPresenter : BasePresenterImpl<OwnerWalletView>() {
    //获取钱包
    fun getCustomer(userId: String) {
        // Sends userId as its only field. Because start and end are left empty, no loading
        // indicator appears while this request runs.
        OkHttp.get(ServiceManager.findCustomerByUserId)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                override fun start() {

                }

                override fun end() {
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: OwnerWalletBean) {
                    view!!.findMoneySucess(t)
                }
            })
    }
    //未支付数量cust_findcount
    fun custFindcount() {
        OkHttp.post(ServiceManager.custFindcount)
            .buildByJson(object : HttpCallBack<WaitPayBean>() {
                override fun start() {

                }

                override fun end() {
                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: WaitPayBean) {
                    view!!.findWaitPayBean(t)
                }
            })
    }
    /**
     * Posts with no fields and passes the QueryWithDrawBean to querySucess, again without a
     * loading indicator.
     */
    fun queryWithDrad(){
        OkHttp.post(ServiceManager.queryWithDrad)
            .buildByJson(object :HttpCallBack<QueryWithDrawBean>(){
                override fun start() {
                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: QueryWithDrawBean) {
                    view!!.querySucess(t)
                }

            })
    }

    /**
     * Sends the same request as OwnerPayPresenter.queryBankCard, but the list is delivered to
     * fincardSuccess instead of findSucess.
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
                    view!!.fincardSuccess(t)
                }
            })
    }
    /**
     * Like queryBankCard, this request shows the loading indicator while it runs, then passes the
     * QueryPasswrodBean to queryPassWordSucess.
     */
    fun queryPassWord(){
        OkHttp.post(ServiceManager.queryPassWord)
            .buildByJson(object :HttpCallBack<QueryPasswrodBean>(){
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

                override fun success(t: QueryPasswrodBean) {
                   view!!.hideLoading()
                    view!!.queryPassWordSucess(t)
                }

            })
    }





}
