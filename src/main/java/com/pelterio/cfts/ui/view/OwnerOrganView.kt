/*
 * Adds two BaseView callbacks: findSucess receives a list of TacticsBean templates, and tissSucess
 * receives a TissUeByBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.TacticsBean
import com.pelterio.cfts.bean.TissUeByBean

interface OwnerOrganView: BaseView {
    //查询策划模板
    fun findSucess(list: List<TacticsBean>)
    //开票
    fun tissSucess(bean: TissUeByBean)
}
