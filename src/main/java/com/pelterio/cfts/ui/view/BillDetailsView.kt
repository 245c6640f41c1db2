/*
 * Callbacks for a FindMonthBean summary and for a list of payment detail records.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.FindMonthBean
import com.pelterio.cfts.bean.FindPayDetailsBean

interface BillDetailsView:BaseView {

    fun findSucess(t: FindMonthBean)
    fun detailsSucess(t: List<FindPayDetailsBean.RecordsBean>)
}
