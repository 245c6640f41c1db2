/*
 * Adds one BaseView callback, sendSucess, which hands the implementer a message string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface NewTacTicsView: BaseView {
    //新建运输策划
    fun sendSucess(message: String)
}
