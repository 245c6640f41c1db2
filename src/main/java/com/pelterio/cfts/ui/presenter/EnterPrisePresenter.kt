/*
 * Runs the company verification requests for an EnterPriseView. Each method builds one OkHttp
 * request against a ServiceManager endpoint, adds its form fields, and hands the parsed reply to
 * an HttpCallBack whose start, end, error and success hooks call back into the view. Every hook
 * dereferences view with !!, so a null view at callback time throws. sendCode sends only the email
 * address, while emailAuth sends that address together with a code and a companyId.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.EnterPriseBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.EnterPriseView

/**
 * The presenter keeps no state of its own; each call is independent and reports only through the
 * view and RxToast.
 */
class EnterPrisePresenter : BasePresenterImpl<EnterPriseView>() {

    //企业信息认证查询
    fun findEnterPriseAttes() {


        // This is a GET with no added fields, so the result depends only on the endpoint; the
        // parsed EnterPriseBean goes straight to findSuccess.
        OkHttp.get(ServiceManager.ebterPriseAttesFinds)

                .buildByJson(object : HttpCallBack<EnterPriseBean>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        // err!! throws if the error arrives with a null message, so this toast
                        // only works when a text is supplied.
                        RxToast.info(err!!)
                    }


                    override fun success(t: EnterPriseBean) {
                        view!!.hideLoading()
                        view!!.findSuccess(t)
                    }
                })

    }


    //企业邮箱认证获取验证码
    fun sendCode(email: String) {


        // Only the email field is sent.
        OkHttp.get(ServiceManager.sendCodeEmail)
                .add("email", email)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }


                    // The returned string t is discarded and the view gets no success callback, so
                    // the only visible sign of failure is the toast from error.
                    override fun success(t: String) {
                        view!!.hideLoading()
                    }
                })

    }

    //上传身份证照片
    fun uploadIdCard( bas64: String, side: String, type: String) {

        OkHttp.post(ServiceManager.ownerIdCard)


                .add("type", type)
                .add("side", side)
                .add("base64","data:image/jpeg;base64,"+bas64)

                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }


                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.upLoadIdCard()

                    }
                })

    }

    //上传企业营业执照
    fun companyAuth( bas64: String, side: String, type: String) {

        // This request has the same shape as uploadIdCard, with type, side and the prefixed
        // base64, but targets a different endpoint.
        OkHttp.post(ServiceManager.comPanyAuth)

                .add("type", type)
                .add("side", side)
                .add("base64","data:image/jpeg;base64,"+bas64)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }


                    override fun success(t: String) {
                        view!!.hideLoading()
                        // Success reports through the same upLoadIdCard callback used by
                        // uploadIdCard, so the callback alone does not tell the view which upload
                        // finished.
                        view!!.upLoadIdCard()

                    }
                })

    }

    //认证企业邮箱
    fun emailAuth( companyId: String, email: String,code:String) {




        OkHttp.post(ServiceManager.emailAuth)
                .add("code", code)
                .add("companyId", companyId)
                .add("email", email)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.info(err!!)
                    }


                    // Only the fact of success reaches the view; the returned string t is not
                    // passed on.
                    override fun success(t: String) {

                        view!!.upLoadEmailSucess()


                    }

                    override fun end() {

                    }
                })

    }
}
