/*
 * Binds one selectable driver row. convert takes nullable parameters and asserts them non-null, so
 * a null from the library throws NullPointerException. The checkbox comes from isClick on each
 * bind, and cbItemCarCook clicks go to the child-click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.OrderDriverBean

class OrderDriverApter(layoutResId: Int, data: List<OrderDriverBean>)
    : BaseQuickAdapter<OrderDriverBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: OrderDriverBean?) {
        helper!!.addOnClickListener(R.id.cbItemCarCook)
        helper.setChecked(R.id.cbItemCarCook, item!!.isClick)
        helper.setText(com.pelterio.freight.transport.R.id.tvDriverName, item.driverName + "(" + item.driverPhone + ")")
        helper.setText(com.pelterio.freight.transport.R.id.tvPlateNum, item.plateNum + "/" + item.licenseType)

    }
}
