/*
 * Runs the password query and the version check for SeetingView. queryPassWord sends the same
 * request as the wallet presenter's but reports through querySucess. queryVersionControl posts
 * versionNumber with appLogo and terminalId both set to 1.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.QueryPasswrodBean
import com.pelterio.cfts.bean.VersionBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.SeetingView

class SeetingPresenter : BasePresenterImpl<SeetingView>(){
    fun queryPassWord(){
        OkHttp.post(ServiceManager.queryPassWord)
                .buildByJson(object :HttpCallBack<QueryPasswrodBean>(){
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

                    override fun success(t: QueryPasswrodBean) {
                        view!!.hideLoading()
                        view!!.querySucess(t)
                    }

                })
    }
    /**
     * This callback overrides only success and error, so it never calls showLoading or
     * hideLoading, and err is used without a null assertion. The VersionBean goes to querySuccess,
     * which is spelled differently from the querySucess that queryPassWord uses.
     */
    fun queryVersionControl(versionNumber:String){
        OkHttp.post(ServiceManager.queryVersionControl)
                .add("appLogo",1)
                .add("terminalId",1)
                .add("versionNumber",versionNumber)
                .buildByJson(object : HttpCallBack<VersionBean>(){
                    override fun success(version: VersionBean) {
                        view!!.querySuccess(version)
                    }

                    override fun error(err: String) {
                        RxToast.info(err)
                    }
                })
    }
}
