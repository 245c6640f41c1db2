/*
 * Fetches the bank cards for a user and passes them to BankListView as a parsed list. The request
 * shows loading on start, hides it on success, error and end, and toasts the error message, with
 * view and err dereferenced by !!.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BankListView

class BankListPresenter : BasePresenterImpl<BankListView>() {

    fun queryBankCard(userId: String) {
        OkHttp.post(ServiceManager.queryBankCard)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<List<CardListBean>>() {
                override fun success(t: List<CardListBean>) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }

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
            })
    }
}
