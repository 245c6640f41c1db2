/*
 * Adds three BaseView callbacks: PieceTwoBean details, a message after saving a price, and a
 * FeeFindCodeBean of rules.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.FeeFindCodeBean
import com.pelterio.cfts.bean.PieceTwoBean

interface OnePieceTwoView : BaseView {
    //查询运单详情
    fun findSucess(bean: PieceTwoBean)

    //一体化运单修改价格
    fun saveSucess(message: String)

    //查询选择规则
    fun findCodeSuccess(bean: FeeFindCodeBean)
}
