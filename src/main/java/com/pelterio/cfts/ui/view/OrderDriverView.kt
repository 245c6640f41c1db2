/*
 * Adds one BaseView callback whose OrderDriverBean list is nullable, so implementers must handle
 * null.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.OrderDriverBean

interface OrderDriverView : BaseView {
   //查询司机订单
    fun findTranSuccess(list: List<OrderDriverBean>?)
}
