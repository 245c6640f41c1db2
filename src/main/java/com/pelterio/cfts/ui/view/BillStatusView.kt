/*
 * Callbacks for a read result string and for a MessageBean lookup.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.MessageBean

interface BillStatusView:BaseView {
    fun readSucess(t: String)
    fun findSucess(t: MessageBean)
}
