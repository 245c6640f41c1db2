/*
 * Callbacks for a LogOutBean result and for starting the code countdown.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.LogOutBean

interface CancleCodeView : BaseView {

    fun findSucess(t: LogOutBean)
    fun countDown()
}
