/*
 * Adds one BaseView callback, setSucess, which receives a message string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface SetPassWordView: BaseView {
    //设置提现密码
    fun setSucess(message: String)
}
