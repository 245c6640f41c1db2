/*
 * Adds three BaseView callbacks: messages after resending and after closing, and a CarCookPlanBean
 * of plan details.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookPlanBean

interface UpdatePlanView : BaseView {
    //重新发送订单
    fun sendSuccess(message:String)

    //查询策划详情
    fun findSucess(bean: CarCookPlanBean)
    //关闭策划
    fun closeSucess(message:String)
}
