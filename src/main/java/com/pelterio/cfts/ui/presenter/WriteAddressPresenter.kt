/*
 * Saves a new address or updates an existing one through two POST requests, then reports the
 * outcome to a WrireShouHuoAddressView. Both requests send the same ten form fields; the update
 * also sends addrId and uses a different endpoint. The callbacks handle loading, errors and
 * success the same way in both. Every callback reads view with !!, so the view must still be
 * attached until the request finishes.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.WrireShouHuoAddressView

class WriteAddressPresenter : BasePresenterImpl<WrireShouHuoAddressView>() {

    /**
     * Each argument is sent exactly as given, with no trimming or empty-value check; longitude and
     * latitude go out as strings, not numbers.
     */
    fun saveWay(name: String, nameMobile: String, addrAttribution: String, addrName: String, province: String, city: String, district: String, detailedAddr: String, longitude: String, latitude: String) {
        OkHttp.post(ServiceManager.saveAddr)
                .add("name", name)
                .add("nameMobile", nameMobile)
                .add("addrAttribution", addrAttribution)
                .add("addrName", addrName)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("detailedAddr", detailedAddr)
                .add("longitude", longitude)
                .add("latitude", latitude)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun error(err: String?) {
                        view!!.hideLoading()
                        // err!! assumes an error always comes with a message; the toast is the
                        // only error feedback the user gets.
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
                        // The server's response string is dropped, and the view only learns that
                        // the save succeeded.
                        view!!.saveSucess()
                    }
                })
    }

    /**
     * Sends the same fields as saveWay plus addrId, which tells the server which saved address to
     * overwrite.
     */
    fun updateWay(name: String, nameMobile: String, addrAttribution: String, addrName: String, province: String, city: String,
                  district: String, detailedAddr: String, longitude: String, latitude: String, addrId: String) {
        OkHttp.post(ServiceManager.updateAddr)
                .add("name", name)
                .add("nameMobile", nameMobile)
                .add("addrAttribution", addrAttribution)
                .add("addrName", addrName)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("detailedAddr", detailedAddr)
                .add("longitude", longitude)
                .add("latitude", latitude)
                .add("addrId", addrId)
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
                        // Reports the result through saveSucess, just as a new address does, so
                        // the view cannot tell an update from a save.
                        view!!.saveSucess()
                    }
                })
    }
}
