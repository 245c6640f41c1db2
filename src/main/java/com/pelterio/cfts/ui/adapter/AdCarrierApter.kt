/*
 * Binds each carrier record to one list row, filling the company name, legal name and phone, and
 * registering the add button so taps reach the adapter's item-child click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.AddCarrierBean

/**
 * 添加承运商列表
 * */
class AdCarrierApter(
    layoutResId: Int,
    data: List<AddCarrierBean>
) : BaseQuickAdapter<AddCarrierBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AddCarrierBean) {
        helper.addOnClickListener(R.id.btnAddCarrier)
        helper.setText(com.pelterio.freight.transport.R.id.tvFaRenName, item.carriersLegalName)
        helper.setText(com.pelterio.freight.transport.R.id.tvFaRenPhone, item.carrierPhone)
        helper.setText(R.id.tvCompanyName, item.carrierName)
    }
}
