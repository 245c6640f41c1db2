/*
 * Adds two BaseView callbacks: a list of MyCarrierBean carriers and a message after contacting
 * one.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.MyCarrierBean

interface WeiPaiCarrierView: BaseView {
    //查询我的未派承运商
    fun findSucess(list: List<MyCarrierBean>)
    //联系我的承运商
    fun conSuccess(message: String)

}
