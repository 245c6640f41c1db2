/*
 * Adds two BaseView callbacks: a WaitPayOrderBean of amounts and a message after the order is
 * accepted.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.WaitPayOrderBean

interface WaitPayOrderView: BaseView {
    //查询金额详情
    fun findSucess(bean: WaitPayOrderBean)
    //确认接单
    fun custSuccess(message: String)

}
