/*
 * Callbacks for a CarCookSelectorBean lookup and for a list of CarCookBean items chosen by the
 * user.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookBean
import com.pelterio.cfts.bean.CarCookSelectorBean

interface CarCookSelectorView : BaseView {

    fun findSucess(t: CarCookSelectorBean)

    fun selector(t: List<CarCookBean>)
}
