/*
 * Callbacks for a CarCookPlanBean lookup and for a save with no data.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookPlanBean

interface CarCodePlanView : BaseView {
    fun findSucess(t:CarCookPlanBean)
    fun saveSucess()
}
