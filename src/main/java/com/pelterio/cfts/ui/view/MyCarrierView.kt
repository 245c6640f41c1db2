/*
 * Adds two BaseView callbacks: findSucess receives a list of MyCarrierBean, and updateSuccess
 * receives a message string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.MyCarrierBean

interface MyCarrierView: BaseView {
    //查询司机电话是否合法
    fun findSucess(list: List<MyCarrierBean>)
    //发送合作司机
    fun updateSuccess(message: String)
}
