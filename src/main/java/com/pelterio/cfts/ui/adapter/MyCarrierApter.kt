/*
 * Binds one carrier row whose four buttons are registered for child clicks, so the adapter's
 * child-click listener tells them apart by view id. Legal person, phone and company name fill the
 * text fields.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.bean.MyCarrierBean
import com.pelterio.freight.transport.R

class MyCarrierApter(layoutResId: Int, data: List<MyCarrierBean>) :
    BaseQuickAdapter<MyCarrierBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyCarrierBean) {
        helper.addOnClickListener(R.id.btnCheckPlan)
        helper.addOnClickListener(com.pelterio.cfts.R.id.btnStop)
        helper.addOnClickListener(com.pelterio.cfts.R.id.btuDelete)
        helper.addOnClickListener(com.pelterio.cfts.R.id.btnQueryWeiTuo)
        helper.setText(R.id.tvFaRenName, item.carrierLegalPersonName)
        helper.setText(R.id.tvFaRenPhone, item.carrierPhone)
        helper.setText(com.pelterio.cfts.R.id.tvCompanyName, item.carrierName)
        // The stop button's label follows startStopState on each bind: 1 shows 停用, and any other
        // value shows 启用.
        helper.setText(com.pelterio.cfts.R.id.btnStop, if (item.startStopState == 1) "停用" else "启用")

    }
}
