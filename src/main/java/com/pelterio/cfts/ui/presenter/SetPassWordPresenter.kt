/*
 * Posts a new or changed password for SetPassWordView as JSON and wraps the call in the view's
 * loading state. The server's string reply goes to setSucess, and any error text is toasted.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.SetPassWordView

class SetPassWordPresenter : BasePresenterImpl<SetPassWordView>() {

    //设置/修改密码
     fun setPassWord(psaaword:String) {
        OkHttp.post(ServiceManager.setPassWord)
                .add("psaaword",psaaword)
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
                view!!.setSucess(t)
            }
        })
    }
}
