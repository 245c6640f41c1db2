/*
 * Adds one BaseView callback, postGrabOrdersSuccess, which carries no data.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface SendOrderView : BaseView {
    //派送订单
    fun postGrabOrdersSuccess()
}
