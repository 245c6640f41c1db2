/*
 * Binds one selectable driver-and-vehicle row, showing "name(phone)" and "plate/license type". The
 * checkbox is redrawn from isClick on every bind, so selection lives in the item and survives view
 * recycling. Clicks on cbClick reach the adapter's child-click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.bean.IssCarCookChooseBean
import com.pelterio.freight.transport.R

class IssueCarCookChooseApter(layoutResId: Int, data: List<IssCarCookChooseBean>) :
    BaseQuickAdapter<IssCarCookChooseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IssCarCookChooseBean) {
        helper.addOnClickListener(R.id.cbClick)
        helper.setChecked(com.pelterio.cfts.R.id.cbItemCarCook, item.isClick)
        helper.setText(com.pelterio.cfts.R.id.tvCarChooseUser, item.driverName + "(" + item.driverPhone + ")")
        helper.setText(com.pelterio.cfts.R.id.tvCarChooseCar, item.plateNum + "/" + item.licenseType)

    }
}
