/*
 * Adds two BaseView callbacks: an OpenBillBean lookup result and a message string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.OpenBillBean

interface OpenBillView : BaseView {
    fun findSucess(bean: OpenBillBean)
    fun openSucess(message:String)
}
