/*
 * Adds three BaseView callbacks matching SystemNoticeView's: two message strings for read marking
 * and a MessageBean of alerts.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.MessageBean

interface TradeAlertView: BaseView {
    //一键已读
    fun readSucess(message: String)
    //单条已读
    fun readOneSuccess(message: String)
    //查询交易提醒未读消息
    fun findSucess(bean: MessageBean)
}
