/*
 * Adds one BaseView callback, upDateSucess, which carries no data.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface UpdatePassWordView : BaseView {
    //修改密码
    fun upDateSucess()
}
