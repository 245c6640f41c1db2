package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.IssCarCookChooseBean

/**
 * The choices arrive as a List.
 */
interface IssCarCookChooseView:BaseView {

    fun findSucess(t: List<IssCarCookChooseBean>)
}
