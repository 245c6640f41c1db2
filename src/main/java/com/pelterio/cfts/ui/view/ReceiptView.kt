/*
 * Adds two BaseView callbacks: a ReceiptBean lookup and a message after submission.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.ReceiptBean

interface ReceiptView: BaseView {
    //查询
    fun findSucess(bean: ReceiptBean)
    //回执单提交
    fun getSucess(message: String)
}
