/*
 * Adds one BaseView callback, orderSucess, which receives a WayBillCodeBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.WayBillCodeBean

interface WayBillCodeVeiw: BaseView {
    fun orderSucess(bean: WayBillCodeBean)
}
