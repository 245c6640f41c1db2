/*
 * Adds one BaseView callback, saveSucess, which carries no data.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface UpdateAlwaysView: BaseView {
    //常用地址保存
    fun saveSucess()
}
