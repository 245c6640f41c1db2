/*
 * Callbacks for the result of adding a carrier and for a carrier lookup.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.AddCarrierBean

interface AddCarrierView : BaseView {
    fun addSuccess(t: String)
    fun findSucess(t: AddCarrierBean)
}
