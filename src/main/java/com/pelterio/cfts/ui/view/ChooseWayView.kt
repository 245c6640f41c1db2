/*
 * Callbacks that take a mutable list of address records and an update result string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.FindAddrBean

interface ChooseWayView : BaseView {
    fun finWaySuccess(t: MutableList<FindAddrBean.RecordsBean>)
    fun updateSucess(t: String)
}
