/*
 * Shows each price strategy's name in its row and registers ivTacticsGo, so taps on it reach the
 * adapter's item child click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.TacticsBean

/**
 * 功能：价格策略列表
 */
class TacticsApter(layoutResId: Int, data: List<TacticsBean>) : BaseQuickAdapter<TacticsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TacticsBean) {
        helper.setText(R.id.tvTacticsName,item.priceStrategyName)
        helper.addOnClickListener(R.id.ivTacticsGo)
    }
}
