/*
 * Fetches the waybills that belong to one invoice batch and hands them to BillListView. Loading
 * shows on start and hides on end, error or success, and errors also appear as a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.OpenBillBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.BillListView

/**
 * description:待开票运单列表P
 */
class BillListPresenter : BasePresenterImpl<BillListView>() {
    /**
     * Page 1 and size 100 are hard-coded, so only the first page of up to 100 waybills in the
     * batch is requested, and no later page is fetched here.
     */
    fun findWaybillByBatch(orderBillNum: String) {
        OkHttp.post(ServiceManager.findWaybillByBatch)
                .add("pageNumber", 1)
                .add("pageSize", 100)
                .add("orderBillNum", orderBillNum)
                .buildByJson(object :
                        HttpCallBack<MutableList<OpenBillBean.OpenBillDataBean>>() {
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

                    override fun success(t: MutableList<OpenBillBean.OpenBillDataBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }


}
