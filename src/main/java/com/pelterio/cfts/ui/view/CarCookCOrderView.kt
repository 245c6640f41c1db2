package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookOrderBean

/**
 * The orders arrive as a List.
 */
interface CarCookCOrderView : BaseView {

    fun finSucess(t: List<CarCookOrderBean>)
}
