/*
 * Loads two results for the owner-organisation screen: price strategies as a list of TacticsBean,
 * and the findTissueByCustId result as a TissUeByBean. Each is handed to its own view callback.
 * Neither call takes parameters, and both use the same showLoading/hideLoading pair, hiding it in
 * end, error and success.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.TacticsBean
import com.pelterio.cfts.bean.TissUeByBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OwnerOrganView

class OwnerOrganPresenter : BasePresenterImpl<OwnerOrganView>() {
    fun findPriceStrategy() {
        OkHttp.get(ServiceManager.findPriceStrategy)
            .buildByJson(object : HttpCallBack<List<TacticsBean>>() {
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

                override fun success(t: List<TacticsBean>) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }

            })
    }

    /**
     * If this runs alongside findPriceStrategy, both drive the same indicator, so whichever
     * finishes first hides it while the other may still be loading.
     */
    fun findTissueByCustId() {
        OkHttp.get(ServiceManager.findTissueByCustId)
            .buildByJson(object : HttpCallBack<TissUeByBean>() {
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

                override fun success(t: TissUeByBean) {
                    view!!.hideLoading()
                    view!!.tissSucess(t)
                }

            })
    }
}
