/*
 * Callbacks for a result with no data and for a BillHistoryBean lookup.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.BillHistoryBean

interface BillHistoryView : BaseView {

    fun getSucess()
    fun findSucess(t: BillHistoryBean)
}
