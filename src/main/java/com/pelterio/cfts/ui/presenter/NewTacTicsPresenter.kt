/*
 * Sends one delivery request under a price strategy and passes the server's text reply to
 * NewTacTicsView.sendSucess. All four values are posted as given, and errors only show a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.NewTacTicsView

class NewTacTicsPresenter : BasePresenterImpl<NewTacTicsView>() {
    fun strategyDeliverGoods(planNum: String, priceStrategyId: String, deliveryTime: String,asofTime: String) {
        OkHttp.post(ServiceManager.strategyDeliverGoods)
                .add("planNum", planNum)
                .add("priceStrategyId", priceStrategyId)
                .add("deliveryTime", deliveryTime)
                .add("asofTime", asofTime)

                .buildByJson(object : HttpCallBack<String>() {
                    // Unlike the address presenter, this request never shows or hides a loading
                    // state, so start and end stay empty and the view hears nothing on failure.
                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }

                    override fun end() {

                    }

                    override fun start() {
                    }

                    override fun success(t: String) {

                        getView()!!.sendSucess(t)
                    }

                })
    }
}
