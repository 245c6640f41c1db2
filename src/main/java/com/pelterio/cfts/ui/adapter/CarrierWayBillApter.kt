/*
 * Binds one waybill per row: route, driver, plan and waybill numbers, goods, plate, freight per
 * unit and several dates. It then shows the row sections that match waybillStatus. The holder is
 * made non-recyclable, and eight child views forward taps to the adapter's child-click listener.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.WayBillBean

import java.text.SimpleDateFormat

class CarrierWayBillApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) :
    BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        item.let { item: WayBillBean.RecordsBean ->
            helper.run {
                // With recycling off, this holder is not returned to the pool for reuse by another
                // position.
                setIsRecyclable(false)
                addOnClickListener(R.id.tvShowDeails)
                addOnClickListener(R.id.tvShowDetails)
                addOnClickListener(R.id.tvFustGet)
                addOnClickListener(R.id.tvNowAddress)
                addOnClickListener(R.id.tvShowDetails1)
                addOnClickListener(R.id.tvShowDetails2)
                addOnClickListener(R.id.tvWayShow)
                addOnClickListener(R.id.tvShowCloseDetails)
                setText(com.pelterio.freight.transport.R.id.tvSendAddress, "${item.deliveryProvince}${item.deliveryCity}${item.deliveryDistrictCode}")
                setText(R.id.tvPutAddress, "${item.receiptProvince}${item.receiptCity}${item.receiptDistrictCode}")
                setText(R.id.tvSendUserName, item.driverName)
                setText(R.id.tvFaHuoPhone, item.driverPhone)
                setText(com.pelterio.freight.transport.R.id.tvPlanNum, item.planSerialNum)
                setText(com.pelterio.freight.transport.R.id.tvBillNum, item.waybillNum)
                setText(com.pelterio.freight.transport.R.id.tvPieceName, item.goodsName)
                setText(com.pelterio.freight.transport.R.id.tvPlateNum, item.plateNum)
                // One fixed text shows for status 9 and another for 0; every other status blanks
                // the message.
                setText(R.id.tvMessage, if (item.waybillStatus == 9)"已完成" else if(item.waybillStatus == 0) "已关闭" else "")
                // freight is divided by 100 as a float, so 12345 shows as 123.45, followed by a
                // fixed suffix, a slash and unit.
                setText(com.pelterio.freight.transport.R.id.tvYunFei, "${item.freight / 100f}元/${item.unit}")
                setText(com.pelterio.freight.transport.R.id.tvSendTime, "${getTime(item.deliveryStartDate)}--${getTime(item.deliveryEndDate)}")
                setText(R.id.tvTiHuoTime, getDateTime(item.pickGoodsDate))
                setText(R.id.tvDownTime, getDateTime(item.unloadDate))
                setText(R.id.tvQianShouTime, getDateTime(item.signInDate))
                // Each group shows only for its statuses: 3 or 4 for llGetTime and llWaitGet, 5 to
                // 7 for llTiHuoTime and llOnWay, 8 for llIsFinish and llGetPiece, 9 for
                // llQianShouTime and rlShowDetails, and 0 for rlShowCloseDetails. Any other
                // status, such as 1, leaves all of them gone.
                setGone(R.id.llGetTime, item.waybillStatus == 3 || item.waybillStatus == 4)
                setGone(com.pelterio.freight.transport.R.id.llWaitGet, item.waybillStatus == 3 || item.waybillStatus == 4)
                setGone(R.id.llTiHuoTime, item.waybillStatus == 5 || item.waybillStatus == 6 || item.waybillStatus == 7)
                setGone(com.pelterio.freight.transport.R.id.llOnWay,(item.waybillStatus == 5 || item.waybillStatus == 6 || item.waybillStatus == 7))
                setGone(R.id.llIsFinish,(item.waybillStatus == 8))
                setGone(R.id.llGetPiece, item.waybillStatus == 8)
                setGone(R.id.llQianShouTime, item.waybillStatus == 9)
                setGone(R.id.rlShowDetails, item.waybillStatus == 9)
                setGone(R.id.rlShowCloseDetails, item.waybillStatus == 0)
                // For every status except 9 and 0, the message row is made invisible but keeps its
                // space.
                setVisible(com.pelterio.freight.transport.R.id.rlMessage, (item.waybillStatus == 9 || item.waybillStatus == 0))
            }
        }
    }

    /**
     * Gives month and day only, and is used for both ends of the delivery window.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }

    private fun getDateTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
    }

}
