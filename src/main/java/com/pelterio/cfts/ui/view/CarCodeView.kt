/*
 * Callback that passes the FindCodeBean result of a code lookup.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.FindCodeBean

interface CarCodeView : BaseView {

    fun sucess(t: FindCodeBean)
}
