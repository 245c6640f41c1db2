/*
 * Adds three BaseView callbacks: a WaitPieceBean of load details, and message strings after
 * confirming and after dispatching.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.WaitPieceBean

interface WaitPieceView: BaseView {
   //查询配载信息
    fun findSucess(bean: WaitPieceBean)
    //确认配载
    fun sendSucess(message: String)
    //派单
    fun pleaseSucess(message: String)
}
