/*
 * Sends bank-card requests for the add-bank screen and passes each result to the attached
 * AddBankView. Every method builds an OkHttp request with string keys and supplies an
 * HttpCallBack. Its start shows the loading indicator, and success, error and end each hide it.
 * Success hands the response to one view callback, and error shows the message as a toast. Each
 * callback dereferences view with !!, so a view must be attached while a request is outstanding or
 * the callback throws.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.ComPanyBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.AddBankView

class AddBankPresenter : BasePresenterImpl<AddBankView>() {
    /**
     * 绑定车主银行卡
     */
    fun bindOwnerCard(
        userId: String,
        cltaccCltnm: String,
        qpyMobno: String,
        qpyAccno: String,
        qpyAccnm: String,
        qpyCdno: String,
        bankName: String
    ) {
        // Sends the seven card fields to bindCard under literal keys that match the parameter
        // names. Renaming a parameter leaves the request unchanged, but editing a key string
        // changes what the server receives.
        OkHttp.post(ServiceManager.bindCard)
            .add("userId", userId)
            .add("cltaccCltnm", cltaccCltnm)
            .add("qpyMobno", qpyMobno)
            .add("qpyAccno", qpyAccno)
            .add("qpyAccnm", qpyAccnm)
            .add("qpyCdno", qpyCdno)
            .add("bankName", bankName)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    // hideLoading is also called from end, so the view can receive it more than
                    // once for one request and must tolerate that.
                    view!!.hideLoading()
                    view!!.bindSucess(t)
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    // err!! requires a non-null message; a null error text throws here instead of
                    // showing a toast.
                    RxToast.info(err!!)
                }

                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }
            })
    }

    /**
     * This overload of bindOwnerCard is told apart only by its two String parameters. It posts to
     * bindCheck instead of bindCard and reports through saveSucess, not bindSucess.
     */
    fun bindOwnerCard(
        srl_ptnsrl: String, code: String
    ) {
        OkHttp.post(ServiceManager.bindCheck)
            .add("srl_ptnsrl", srl_ptnsrl)
            .add("code", code)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.saveSucess(t)
                }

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
            })
    }

    /**
     * Looks up a card by account number and reports through finSucess.
     */
    fun findCard(
        bkacc_accno: String
    ) {
        // The response arrives as an unparsed String, so any decoding of the found card is left to
        // the view's finSucess.
        OkHttp.post(ServiceManager.findCard)
            .add("bkacc_accno", bkacc_accno)
            .buildByJson(object : HttpCallBack<String>() {
                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.finSucess(t)
                }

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
            })
    }

    /**
     * 查询公司绑定的银行卡
     */
    fun queryTransfer() {
        // Adds no parameters. The response is typed as ComPanyBean, so getSucess receives a parsed
        // object rather than the raw string the other methods pass on.
        OkHttp.post(ServiceManager.queryCompanyBindCard)
            .buildByJson(object : HttpCallBack<ComPanyBean>() {
                override fun success(t: ComPanyBean) {
                    view!!.hideLoading()
                    view!!.getSucess(t)
                }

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
            })
    }
}
