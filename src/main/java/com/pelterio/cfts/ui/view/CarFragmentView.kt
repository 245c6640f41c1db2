/*
 * Callbacks for a save that succeeded, a save that failed, and a CarCookBean list.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookBean

interface CarFragmentView : BaseView {
    fun saveSucess()
    fun saveFaile()
    fun findSucess(t: List<CarCookBean>)
}
