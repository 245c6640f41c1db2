/*
 * Loads one price strategy by its id for TacTicsDetailsView using a GET request, with the view's
 * loading state shown in start and cleared in end. Any error text is toasted, and the reply, typed
 * as CarCookPlanBean, is passed to findSucess.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.TacTicsDetailsView

class TacTicsDetailsPresenter : BasePresenterImpl<TacTicsDetailsView>() {

    //查看价格策略
      fun findPriceStrategyById(
             id:String
    ) {
        OkHttp.get(ServiceManager.findPriceStrategyById)
                .add("id",id)//策略id
                .buildByJson(object : HttpCallBack<CarCookPlanBean>() {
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

                    override fun success(t: CarCookPlanBean) {
                        // hideLoading runs here and again in end, so on success the view's
                        // hideLoading is called twice.
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }
}
