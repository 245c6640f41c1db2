/*
 * Handles evaluations for one order on ContentView. A GET lists the existing ContentBean entries
 * for findContet, and a POST submits a new evaluation whose string reply goes to sendSucess. Both
 * methods share the name evLuation and differ only by parameter count, with the same loading and
 * toast handling as the other presenters.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.ContentBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ContentView

class ContentPresenter : BasePresenterImpl<ContentView>() {

    /**
     * Takes only the order number, which picks this read overload. The response is parsed into a
     * list and passed whole to findContet.
     */
    fun evLuation(orderNum: String) {
        OkHttp.get(ServiceManager.evaLuation)
                .add("orderNum", orderNum)
                .buildByJson(object : HttpCallBack<MutableList<ContentBean>>() {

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

                    override fun success(t: MutableList<ContentBean>) {
                        view!!.hideLoading()
                        view!!.findContet(t)
                    }

                })
    }

    /**
     * The three-string overload submits a new evaluation. evaluationType and evaluationLabels are
     * sent as given, so the caller must join several labels into one string if needed.
     */
    fun evLuation(orderNum: String, evaluationType: String, evaluationLabels: String) {
        OkHttp.post(ServiceManager.insertEvalutaion)
                .add("orderNum", orderNum)
                .add("evaluationType", evaluationType)
                .add("evaluationLabels", evaluationLabels)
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
                        view!!.sendSucess(t)
                    }

                })
    }

}
