/*
 * Callbacks that take a mutable list of way records and an update result string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.FindWayBean

interface AlwaysUseWayView : BaseView {
    fun finWaySuccess(t: MutableList<FindWayBean.RecordsBean>)
    fun updateSucess(t: String)
}
