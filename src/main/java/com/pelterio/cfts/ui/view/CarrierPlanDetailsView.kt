/*
 * Callbacks for a CarCookPlanBean lookup and for the string results of confirm and close.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookPlanBean

interface CarrierPlanDetailsView : BaseView {

    fun findSucess(t: CarCookPlanBean)
    fun conSuccess(t: String)
    fun closeSucess(t: String)
}
