package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarCookOrderBean

/**
 * The orders arrive as a MutableList.
 */
interface CarCookCOrderView : BaseView {

    fun finSucess(t: MutableList<CarCookOrderBean>)
}
