/*
 * Shows each bank's name as one text row; no child ids are registered, so a choice reaches the
 * host only through the adapter's item click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.CardNameBean

/**
 * 银行卡选择
 * */
class BankChooseApter(
        layoutResId: Int,
        data: List<CardNameBean>
) : BaseQuickAdapter<CardNameBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CardNameBean) {
        helper.setText(R.id.tvBankChoose, item.bankname)
    }
}
