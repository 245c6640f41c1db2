/*
 * Callbacks for the result of saving a bill head and for a lookup.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.BillHeadBean

interface BillHeadView : BaseView {

    fun saveSucess(t: String)
    fun findSucess(t: BillHeadBean)

}
