/*
 * Fetches the full price-strategy list for TacticsView with a GET that carries no parameters, so
 * there is no paging. The reply is typed as a List of TacticsBean and handed whole to findSucess.
 * The view's loading state is shown in start and cleared in end, error and success.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.TacticsBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.TacticsView

class TacticsPresenter : BasePresenterImpl<TacticsView>() {

    //价格策略列表
    fun findPriceStrategy(
    ) {
        OkHttp.get(ServiceManager.findPriceStrategy)
                .buildByJson(object : HttpCallBack<List<TacticsBean>>() {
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

                    override fun success(t: List<TacticsBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }
}
