/*
 * Looks up carriers matching a search text and gives the list to OrderDriverView, using safe calls
 * so that a detached view is simply skipped.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.OrderDriverBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OrderDriverView

import java.util.ArrayList

class OrderDriverPresenter : BasePresenterImpl<OrderDriverView>() {
    fun getCustTranList(searchName: String) {
        OkHttp.get(ServiceManager.getCustTranList)
            .add("searchName", searchName)
            .buildByJson(object : HttpCallBack<List<OrderDriverBean>>() {
                // By this signature t may be null, and it is passed on unchanged, so
                // findTranSuccess must accept null as well as an empty list.
                override fun success(t: List<OrderDriverBean>?) {
                    view?.findTranSuccess(t)

                }

                override fun error(err: String?) {
                    // hand the view an empty list so it can clear its state
                    view?.findTranSuccess(ArrayList())
                    RxToast.info(err!!)
                }
            })
    }
}
