/*
 * Adds four BaseView callbacks for paying: a card list, plus one result bean for each payment
 * route.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.PayBankBean
import com.pelterio.cfts.bean.PayVxBean

interface OwnerPayView: BaseView {
    /**
     * Receives the CardListBean list; note that bankPaySucess and activSucess both take
     * PayBankBean.
     */
    fun findSucess(list: List<CardListBean>)
    //网关支付
    fun bankPaySucess(bean: PayBankBean)
    //微信二维码
    fun vxPaySucess(bean:PayVxBean)
    //银行卡支付
    fun activSucess(bean: PayBankBean)

}
