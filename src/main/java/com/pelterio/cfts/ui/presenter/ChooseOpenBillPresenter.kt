/*
 * Fetches a list of strings from the settlement query-conditions endpoint and hands it to the
 * attached ChooseOpenBillView, showing loading while the request runs and toasting any error text.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ChooseOpenBillView

/**
 * 选择开票信息
 */
class ChooseOpenBillPresenter : BasePresenterImpl<ChooseOpenBillView>() {
    /**
     * Adds type, goodsName and wayName as query parameters exactly as given; the parsed
     * List<String> goes to findSuccess, and each callback needs the view attached because of
     * view!!.
     */
    fun settleQueryConditions(type: Int, goodsName: String, wayName: String) {
        OkHttp.get(ServiceManager.settleQueryConditions)
                .add("type", type)
                .add("goodsName", goodsName)
                .add("wayName", wayName)
                .buildByJson(object : HttpCallBack<List<String>>() {
                    override fun start() {
                        view!!.showLoading()

                    }

                    override fun success(t: List<String>) {
                        view!!.hideLoading()
                        view!!.findSuccess(t)

                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }
}
