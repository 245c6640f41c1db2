/*
 * Posts two requests for LiquiDationView. queryWithDrad sends no parameters and returns a
 * QueryWithDrawBean to querySucess. dePosit sends userId and amt_aclamt and returns a String to
 * tixianSucess. Neither call touches the loading indicator, since their start and end callbacks
 * are empty and errors only produce a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.QueryWithDrawBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.LiquiDationView

class LiquiDationPresenter : BasePresenterImpl<LiquiDationView>() {

    fun queryWithDrad() {
        OkHttp.post(ServiceManager.queryWithDrad).buildByJson(object : HttpCallBack<QueryWithDrawBean>() {
            override fun success(t: QueryWithDrawBean) {
                view!!.querySucess(t)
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
     * amt_aclamt is sent as the caller's string with no parsing or range check here, so any
     * formatting of the value must happen before this call.
     */
    fun dePosit(userId:String,amt_aclamt:String) {
        OkHttp.post(ServiceManager.dePosit)
                .add("userId",userId)
                .add("amt_aclamt",amt_aclamt)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view!!.tixianSucess(t)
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
}
