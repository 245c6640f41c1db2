/*
 * Reads and uploads the shipper's identity-card authentication, sending each result to
 * OwnerAttesView. findIdCcar loads the stored record as an OwnerAttesBean, and uploadIdCard sends
 * one side of the card as an image. Failures only raise a toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.bean.OwnerAttesBean
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.OwnerAttesView

class OwnerAttesPresenter : BasePresenterImpl<OwnerAttesView>() {

    fun findIdCcar() {
        OkHttp.get(ServiceManager.findShipperCardAuthOne)
            .buildByJson(object : HttpCallBack<OwnerAttesBean>() {
                override fun start() {

                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: OwnerAttesBean) {
                    this@OwnerAttesPresenter.view!!.findIdCard(t)
                }

            })

    }

    fun uploadIdCard(bas64: String, side: String) {
        OkHttp.post(ServiceManager.ownerIdCard)
            .add("type", "1")
            .add("side", side)
            .add("base64", "data:image/jpeg;base64,$bas64")
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {

                }

                override fun end() {

                }

                override fun error(err: String?) {
                    RxToast.info(err!!)
                }

                override fun success(t: String) {
                    // The reply body is discarded and upLoadIdCard gets no argument, so the view
                    // learns only that the upload succeeded.
                    this@OwnerAttesPresenter.view!!.upLoadIdCard()
                }

            })
    }
}
