/*
 * Adds one BaseView callback that receives the plan list as TacticsBean items.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.TacticsBean

interface TacticsView : BaseView {
    //获取策划列表
    fun findSucess(list: List<TacticsBean>)
}
