/*
 * Callback that passes the LogOutBean result to the screen.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.LogOutBean

interface CanclUserView : BaseView {
    fun findSucess(t: LogOutBean)
}
