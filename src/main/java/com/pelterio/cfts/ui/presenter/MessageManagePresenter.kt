/*
 * Loads the message history for MessageManageView with a GET that takes no parameters, showing
 * loading in start and hiding it in end, error and success. A parsed MessageManageBean goes to
 * findSucess, and errors are toasted.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.MessageManageBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.MessageManageView

class MessageManagePresenter : BasePresenterImpl<MessageManageView>() {

    //查询历史消息
    fun findMessage() {
        OkHttp.get(ServiceManager.findMessageHistory)
            .buildByJson(object : HttpCallBack<MessageManageBean>() {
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

                // hideLoading is also called from end and error, so the view may receive it more
                // than once for one request.
                override fun success(t: MessageManageBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }

            })
    }
}
