/*
 * Callbacks for the result of pinning an item to the top and for a PlanBean lookup.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.PlanBean

interface IssueOrderPlanView : BaseView {
    fun setTopSucess(t: String)

    fun findPlanSucess(t: PlanBean)
}
