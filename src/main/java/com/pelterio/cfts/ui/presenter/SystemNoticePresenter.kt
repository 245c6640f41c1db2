/*
 * Drives the system-notice screen for SystemNoticeView: it fetches one page of messages, marks all
 * messages read, or marks a single message read. Each request shows the view's loading state in
 * start and clears it in end, error and success. On failure it toasts the error text; on success
 * it passes the reply to a matching view method. The list and read-all calls send type 3 to the
 * same endpoints that TradeAlertPresenter calls with type 1, and that value is the only field that
 * differs between the two presenters' requests.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.MessageBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.SystemNoticeView

class SystemNoticePresenter : BasePresenterImpl<SystemNoticeView>() {

    //系统通知消息列表
    fun findMessageDetails(
            pageSize: Int, pageNumber: Int
    ) {
        OkHttp.post(ServiceManager.findMessageDeatils)
                .add("type", 3)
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
                        // hideLoading runs here and again in end, so the view's hideLoading can be
                        // called twice for one request.
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    //全部已读
    fun dealMessageDetail(
    ) {
        OkHttp.post(ServiceManager.dealMessageDetail)
                .add("type", 3)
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
        // Unlike the two calls above, this one is a GET and sends no type, only the history id of
        // the one message.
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
