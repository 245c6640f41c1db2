/*
 * Callbacks for a CarCookPlanBean lookup and for a send result string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookPlanBean

interface IssOrderView : BaseView {

    fun findSucess(t: CarCookPlanBean)
    fun sendSucess(t: String)
}
