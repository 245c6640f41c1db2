package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.PlanCarChooseBean

/**
 * The cars arrive as a List.
 */
interface IssueOrderCarChooseView : BaseView {

    fun carFindSucess(t: List<PlanCarChooseBean>)
}
