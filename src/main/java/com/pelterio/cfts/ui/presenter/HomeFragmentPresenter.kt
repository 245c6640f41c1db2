/*
 * Loads the data for the home screen: plans paged by type, the pending-payment summary, the
 * owner's wallet, the version check, and the wallet permission looked up by phone. Each request
 * hands its parsed bean or string to a matching HomeFragmentView method. Only findPlanByType and
 * getWalletPermissionsByPhone show and hide loading themselves. custFindcount and getCustomer
 * leave start and end empty, and queryVersionControl keeps HttpCallBack's own start and end.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.bean.PlanBean
import com.pelterio.cfts.bean.VersionBean
import com.pelterio.cfts.bean.WaitPayBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.HomeFragmentView

class HomeFragmentPresenter : BasePresenterImpl<HomeFragmentView>() {

    //按类型分页查询计划
    fun findPlanByType(type: Int,page:Int,size:Int) {


        // type, page and size are sent unchanged, so page 2 with size 10 goes out as page 2 and
        // size 10. Any page numbering base is left to the caller.
        OkHttp.get(ServiceManager.findPlanType)
                .add("type", type)
                .add("page", page)
                .add("size", size)
                .buildByJson(object : HttpCallBack<PlanBean>() {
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


                    override fun success(t: PlanBean) {
                        view!!.hideLoading()
                        view!!.findPlanSucess(t)
                    }
                })

    }

    //查询待支付信息
    fun custFindcount() {

        OkHttp.post(ServiceManager.custFindcount)

                .buildByJson(object : HttpCallBack<WaitPayBean>() {
                    // Both hooks are empty, so this lookup never touches the loading indicator and
                    // failures only produce a toast.
                    override fun start() {}
                    override fun end() {}

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }


                    override fun success(t: WaitPayBean) {

                        // view!! throws if the view is null when the reply arrives, even though
                        // this request never showed loading.
                        view!!.findWaitPayBean(t)
                    }
                })

    }

    //查询货主钱包
    fun getCustomer(userId:String) {

        // The wallet is looked up by the userId argument alone.
        OkHttp.get(ServiceManager.findCustomerByUserId)
                .add("userId",userId)

                .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                    override fun start() {}
                    override fun end() {}

                    override fun error(err: String?) {
                        RxToast.info(err!!)
                    }


                    override fun success(t: OwnerWalletBean) {

                        view!!.findMoneySucess(t)
                    }
                })

    }

    fun queryVersionControl(versionNumber: String) {
        // appLogo and terminalId are always sent as the fixed value 1; only versionNumber depends
        // on the caller.
        OkHttp.post(ServiceManager.queryVersionControl)

                .add("appLogo", 1)
                .add("terminalId", 1)
                .add("versionNumber", versionNumber)
                .buildByJson(object : HttpCallBack<VersionBean>() {
                    // Only success and error are overridden, which compiles only because start and
                    // end are not abstract in HttpCallBack. Their inherited behaviour applies to
                    // this request.
                    override fun success(version: VersionBean) {
                        view!!.QuerySuccess(version)
                    }

                    // err is declared non-null here, so unlike the other callbacks it is passed to
                    // the toast without !!.
                    override fun error(err: String) {
                        RxToast.info(err)
                    }
                })
    }


    //获取货主钱包权限
    fun getWalletPermissionsByPhone(phone: String) {
        OkHttp.get(ServiceManager.getWalletPermissionsByPhone)
                .add("phone", phone)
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
                        // The permission result stays a raw string passed straight to
                        // getStatusSuccess, and interpreting it is left to the view.
                        view!!.getStatusSuccess(t)
                    }

                })
    }

}
