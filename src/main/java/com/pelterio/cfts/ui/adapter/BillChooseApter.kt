/*
 * Lists invoice title strings one per row, writing each item's text unchanged into tvChooseTitle
 * with no click wiring of its own.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R

/**
 * 发票抬头列表
 * */
class BillChooseApter(
        layoutResId: Int,
        data: MutableList<String>
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvChooseTitle, item)
    }
}
