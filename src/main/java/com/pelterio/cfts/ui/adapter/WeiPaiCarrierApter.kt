/*
 * Binds one carrier record to a row, filling in the legal person's name, the phone and the company
 * name. It also registers btnQueryWeiTuo so that taps on it reach the adapter's child-click
 * listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.MyCarrierBean

class WeiPaiCarrierApter(layoutResId: Int, data: List<MyCarrierBean>) : BaseQuickAdapter<MyCarrierBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyCarrierBean) {
        helper?.addOnClickListener(R.id.btnQueryWeiTuo)
        helper?.setText(com.pelterio.freight.transport.R.id.tvFaRenName, item.carrierLegalPersonName)
        helper?.setText(com.pelterio.freight.transport.R.id.tvFaRenPhone, item.carrierPhone)
        helper?.setText(R.id.tvCompanyName, item.carrierName)

    }
}
