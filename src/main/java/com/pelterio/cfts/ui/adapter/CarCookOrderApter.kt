/*
 * Binds one order per row: serial number, both addresses, goods, customer and update time. Taps on
 * two child views are forwarded to the adapter's child-click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.CarCookOrderBean

class CarCookOrderApter(layoutResId: Int, data: List<CarCookOrderBean>) :
    BaseQuickAdapter<CarCookOrderBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CarCookOrderBean) {
        item.let { item:CarCookOrderBean ->
            helper.run {
                // Taps on the checkbox and on the plan button both reach the adapter's child-click
                // listener, which tells them apart by view id.
                addOnClickListener(R.id.cbItemCarCook)
                addOnClickListener(R.id.btnChoosePlan)
                setText(R.id.tvCarCookOrderNum,item.planSerialNum)
                setText(R.id.tvCarCookOrderSendAddress,item.sendAddr)
                setText(R.id.tvCarCookOrderPutAddress,item.putAddr)
                setText(R.id.tvCarCookPieceName,item.goodsName)
                setText(R.id.tvCarCookSendPeople,item.custName)
                // This view id comes from com.pelterio.freight.transport.R, not the local R. The
                // layout must still define it.
                setText(com.pelterio.freight.transport.R.id.tvSendTime,RxTimeTool.milliseconds2String(item.updateTime))
            }
        }
    }

}
