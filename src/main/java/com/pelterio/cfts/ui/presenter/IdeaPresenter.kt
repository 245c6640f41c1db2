/*
 * Submits user feedback for IdeaView. saveImg uploads one picture as a JPEG data URI and passes
 * the server's string to saveImgSucess. saveOpinion posts the text fields together with three
 * image strings. Both show loading on start and hide it on end, error and success, and a null
 * error message makes err!! throw.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.http.HttpCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.view.IdeaView

class IdeaPresenter : BasePresenterImpl<IdeaView>() {

    //意见反馈
    fun saveOpinion(userType: String, opinionType: String, opinionObject: String, waybillNum: String, opinionTag: String, opinionContent: String

                    , imgOne: String, imgTwo: String, imgThree: String) {

        // Every field is always added, including waybillNum and all three image slots, even when
        // the caller passes values it has no real content for.
        OkHttp.post(ServiceManager.saveOpinion)
                .add("userType", userType)
                .add("opinionType", opinionType)
                .add("opinionObject", opinionObject)
                .add("waybillNum", waybillNum)
                .add("opinionTag", opinionTag.trim())
                .add("opinionContent", opinionContent)
                .add("imgOne", imgOne)
                .add("imgTwo", imgTwo)
                .add("imgThree", imgThree)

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
                        view!!.sendSucess(t)
                    }
                })

    }

    //意见反馈图片上传
    fun saveImg(side: String,bas64: String) {
        OkHttp.post(ServiceManager.saveImg)

                .add("side",side)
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
                        // The returned string goes to saveImgSucess unchanged. The presenter keeps
                        // no record of uploaded images between calls.
                        view!!.saveImgSucess(t)
                    }
                })
    }


}
