/*
 * Adds two BaseView callbacks: a CarCookPlanBean of plan details and a message after the plan is
 * closed.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookPlanBean

interface PlanDetailsView : BaseView {

    //查询详情
    fun findSucess(bean: CarCookPlanBean)

    //关闭策划
    fun closeSucess(message:String)


}
