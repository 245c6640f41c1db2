/*
 * Callbacks for a PlanBean lookup and for a confirm result string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.PlanBean

interface CarrierPlanView : BaseView {

    fun findPlanSucess(t: PlanBean)
    fun conSuccess(t: String)
}
