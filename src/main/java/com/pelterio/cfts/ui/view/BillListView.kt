/*
 * Callback that passes the screen a list of OpenBillDataBean entries.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.OpenBillBean

interface BillListView : BaseView {

    fun findSucess(t: List<OpenBillBean.OpenBillDataBean>)
}
