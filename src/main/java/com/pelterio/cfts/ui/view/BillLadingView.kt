/*
 * Callbacks for an update with no data and for a BillLadingBean lookup.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.BillLadingBean

interface BillLadingView : BaseView {
    fun updateSucess()
    fun findSucess(t: BillLadingBean)
}
