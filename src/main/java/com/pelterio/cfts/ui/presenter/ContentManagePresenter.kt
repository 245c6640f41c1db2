/*
 * Loads evaluation content for ContentManageView in one POST, showing loading while it runs,
 * toasting errors, and passing the parsed ContentManageBean to findSucess.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.ContentManageBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.ContentManageView

class ContentManagePresenter : BasePresenterImpl<ContentManageView>() {

    fun evLuation() {
        // The page is fixed at pageNumber 1 with pageSize 100, so at most one page of 100 entries
        // is requested, and this presenter never asks for later pages.
        OkHttp.post(ServiceManager.manageEvaLuation)
                .add("pageSize", 100)
                .add("pageNumber", 1)
                .buildByJson(object : HttpCallBack<ContentManageBean>() {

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

                    override fun success(t: ContentManageBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }
}
