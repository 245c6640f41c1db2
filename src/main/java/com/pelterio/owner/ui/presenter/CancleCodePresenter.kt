/*
 * Drives code-verified account cancellation. getVertify posts the phone number, as username, to
 * the code endpoint and on success tells the view to start its countdown. userLogout sends the
 * entered code to the logout endpoint and hands the LogOutBean to the view. Both report errors by
 * toast, and only userLogout shows a loading indicator.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.LogOutBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.owner.ui.view.CancleCodeView

class CancleCodePresenter : BasePresenterImpl<CancleCodeView>() {


    /**
     * 获取验证码短信
     */
    fun getVertify(phone:String){
        // The response body is ignored; success alone starts the countdown, and start and end are
        // left empty.
        OkHttp.post(ServiceManager.GetCodeUrl)
                .add("username",phone)
                .buildByJson(object : HttpCallBack<String>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: String?) {
                        view!!.countDown()
                    }

                    override fun end() {}
                    override fun start() {}
                })
    }


    /**
     * 凭验证码注销账户
     */
    fun userLogout(code:String){
        // Unlike getVertify, this is a GET with the code as its only parameter.
        OkHttp.get(ServiceManager.userLogout)
                .add("code",code)
                .buildByJson(object : HttpCallBack<LogOutBean>(){
                    override fun error(err: String?) {
                        // error, end and success all call hideLoading, so the indicator clears
                        // whichever of them runs.
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun success(t: LogOutBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }
}
