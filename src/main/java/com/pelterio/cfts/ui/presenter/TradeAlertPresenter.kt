/*
 * Drives the list of vehicle-plan private messages for TradeAlertView: it fetches one page of
 * messages, marks all messages read, or marks one message read. It mirrors SystemNoticePresenter
 * call for call, with the same endpoints and the same view callbacks, but sends type 1 where that
 * presenter sends 3. Each call shows the view's loading state in start and hides it in end, error
 * and success, and it toasts the error text on failure.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.MessageBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.TradeAlertView

class TradeAlertPresenter : BasePresenterImpl<TradeAlertView>() {

    //用车计划私信列表
    fun findMessageDetails(
            pageSize: Int, pageNumber: Int
    ) {
        OkHttp.post(ServiceManager.findMessageDeatils)
                .add("type", 1)
                .add("pageSize", pageSize)
                .add("pageNumber", pageNumber)
                .buildByJson(object : HttpCallBack<MessageBean>() {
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

                    override fun success(t: MessageBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    //全部已读
    fun dealMessageDetail(
    ) {
        OkHttp.post(ServiceManager.dealMessageDetail)
                .add("type", 1)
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
                        view!!.readSucess(t)
                    }
                })
    }


    //读取消息
    fun dealMessageHistoryDetail(
            pushMessageHistoryId: Int
    ) {
        // This call is a GET that identifies the message only by its history id, so it does not
        // carry the type used by the two calls above.
        OkHttp.get(ServiceManager.dealMessageHistoryDetail)
                .add("pushMessageHistoryId", pushMessageHistoryId)//消息历史id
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
                        view!!.readOneSuccess(t)
                    }
                })
    }
}
