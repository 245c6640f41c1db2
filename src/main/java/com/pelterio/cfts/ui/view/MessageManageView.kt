/*
 * Adds to BaseView one callback that hands the implementer a MessageManageBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.MessageManageBean

interface MessageManageView:BaseView {
    //获取交易提醒未读消息条数
    fun findSucess(bean: MessageManageBean)
}
