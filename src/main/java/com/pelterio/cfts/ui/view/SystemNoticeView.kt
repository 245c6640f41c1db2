/*
 * Adds three BaseView callbacks: two read-marking results as message strings and a MessageBean of
 * notices; TradeAlertView has the same shape.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.MessageBean

interface SystemNoticeView: BaseView {
    //一键已读
    fun readSucess(message: String)
    //单条已读
    fun readOneSuccess(message: String)
    //查询系统通知
    fun findSucess(bean: MessageBean)
}
