/*
 * Callback that passes the screen a plain list of strings.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface ChooseOpenBillView:BaseView {

    fun findSuccess(t: List<String>)
}
