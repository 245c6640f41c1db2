/*
 * Adds one BaseView callback that receives the CarCookPlanBean for a plan's details.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookPlanBean

interface TacTicsDetailsView: BaseView {

    //查询策划详情
    fun findSucess(bean: CarCookPlanBean)
}
