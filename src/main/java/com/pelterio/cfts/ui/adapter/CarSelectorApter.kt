/*
 * Binds one selectable option per row, showing its title and styling the row by isCheck. Taps on
 * the row container go to the adapter's child-click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.CarCookSelectorItemBean

class CarSelectorApter(layoutResId: Int, data: List<CarCookSelectorItemBean>) :
    BaseQuickAdapter<CarCookSelectorItemBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CarCookSelectorItemBean) {
        item.let { item:CarCookSelectorItemBean ->
            helper.run {
                addOnClickListener(R.id.rlCarCookSelector)
                setText(R.id.tvCarCookSelector,item.title)
                // Both branches set the enabled state and the background, because a recycled
                // holder would otherwise keep the previous item's look. Checked items are
                // disabled.
                if (item.isCheck){
                    itemView.isEnabled = false
                    setBackgroundRes(R.id.rlCarCookSelector,R.drawable.carcook_is)
                }else{
                    itemView.isEnabled = true
                    setBackgroundRes(R.id.rlCarCookSelector,R.drawable.carcook_selector)
                }
            }
        }
    }

}
