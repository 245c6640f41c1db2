/*
 * Binds one waybill record to a list row. convert registers the child-click ids and fills the
 * address, people, number, price and date text. It then shows or hides panels in three passes:
 * first by whether fields hold positive values, then by waybillStatus, and last by status and
 * waybillSrc. A later pass overrides an earlier one for the same view. Money fields are divided by
 * 100 before display, and dates go through getTime.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.WayBillBean
import java.text.SimpleDateFormat

class WayBillApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {

        // Registering these ids sends taps on the child views to the item-child click listener set
        // on the adapter, which tells the views apart by the clicked id.
        helper?.addOnClickListener(R.id.cbItemCarCook)
        helper?.addOnClickListener(R.id.btnChoosePlan)
        helper?.addOnClickListener(R.id.tvCloseBill)
        helper?.addOnClickListener(R.id.tvFastGet)
        helper?.addOnClickListener(R.id.tvFastPut)
        helper?.addOnClickListener(R.id.tvPressGone)
        helper?.addOnClickListener(R.id.tvShowDeails)
        helper?.addOnClickListener(R.id.tvNowAddress)
        helper?.addOnClickListener(R.id.tvCloseMessage)
        helper?.addOnClickListener(com.pelterio.freight.transport.R.id.tvCarWay)

        // The address parts are joined with no separator.
        helper?.setText(com.pelterio.freight.transport.R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper?.setText(R.id.tvPutAddress, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper?.setText(R.id.tvSendUserName, item.driverName)
        helper?.setText(R.id.tvFaHuoPhone, item.driverPhone)
        helper?.setText(com.pelterio.freight.transport.R.id.tvPlanNum, item.planSerialNum)
        helper?.setText(com.pelterio.freight.transport.R.id.tvBillNum, item.waybillNum)
        helper?.setText(com.pelterio.freight.transport.R.id.tvPieceName, item.goodsName)
        // Offers are stored in hundredths, so an offer of 12550 shows 125.5元; zero or a negative
        // offer shows 暂无.
        helper?.setText(R.id.sijibaojia, if (item.getOffer() > 0.0) (item.getOffer() / 100.0).toString() + "元" else "暂无")
        helper?.setText(com.pelterio.freight.transport.R.id.tvSendTime, getTime(item.deliveryStartDate) + "——" + getTime(item.deliveryEndDate))
        helper?.setText(R.id.tvDownTime, getTime(item.unloadDate))
        helper?.setText(R.id.tvTiHuoTime, getTime(item.pickGoodsDate))
        helper?.setText(R.id.tvQianShouTime, getTime(item.signInDate))
        // With offerLow 50000 and offerHigh 80000 this reads (500.0-800.0)元/ followed by the unit.
        helper?.setText(R.id.tvShowPiece, "(" + item.offerLow / 100.0 + "-" + item.offerHigh / 100.0 + ")元/" + item.unit)
        // setGone(id, true) shows a view and false removes it from the layout. These rows appear
        // only when their value is positive, so a date of 0 hides its row.
        helper?.setGone(R.id.llShowPiece, if (item.offerHigh > 0) true else false)
        helper?.setGone(R.id.llTiHuoTime, if (item.pickGoodsDate > 0) true else false)
        helper?.setGone(R.id.llIsFinish, if (item.unloadDate > 0) true else false)
        helper?.setGone(R.id.llSijiBaoJia, if (item.waybillSrc != 5) true else false)
        helper?.setGone(R.id.llQianShouTime, if (item.signInDate > 0) true else false)
        helper?.setGone(R.id.tvPressGone,if(item.whetherToCommission==1) true else false)






        // Freight uses the same divide-by-100 rule: 300000 shows 3000.0元/ plus the unit.
        helper?.setText(com.pelterio.freight.transport.R.id.tvYunFei, (item.freight / 100.0).toString() + "元/" + item.unit)

        // Each branch sets the same group of panels explicitly, because recycled rows would
        // otherwise keep the visibility of an item bound earlier. Statuses outside 0 to 9 match no
        // branch.
        when (item.waybillStatus) {
            0 -> {
                // Status 0 is the closed state: it shows rlCloseMessage, and rlMessage with 已关闭.
                // It shows the price range only when waybillSrc is not 3, 4 or 5.
                helper?.setGone(R.id.llShowPiece, if (item.waybillSrc != 3&&item.waybillSrc != 4&&item.waybillSrc != 5) true else false)
                helper?.setGone(R.id.rlCloseMessage, true)
                helper?.setVisible(com.pelterio.freight.transport.R.id.rlMessage, true)
                helper?.setGone(R.id.rlShowDetails, false)
                helper?.setGone(R.id.rlGet, false)
                helper?.setGone(R.id.rlCarWay, false)
                helper?.setGone(R.id.llFaHuo, false)
                helper?.setGone(R.id.llJieshou, false)
                helper?.setText(R.id.tvMessage, "已关闭")


            }
            1 -> {
                helper?.setGone(R.id.rlCloseMessage, false)
                helper?.setGone(R.id.rlShowDetails, false)
                helper?.setGone(R.id.rlGet, false)
                helper?.setGone(R.id.rlCarWay, false)
                helper?.setGone(R.id.llFaHuo, false)
                helper?.setGone(R.id.llJieshou, true)
                // Of all the branches, only status 1 can show tvFastPut, and only when status is
                // "2" or waybillSrc is 6.
                helper?.setGone(R.id.tvFastPut, if(item.status=="2"||item.waybillSrc == 6) true else false)
                helper?.setVisible(com.pelterio.freight.transport.R.id.rlMessage, false)


            }
            2 -> {
                helper?.setGone(R.id.rlCloseMessage, false)
                helper?.setGone(R.id.rlShowDetails, false)
                helper?.setGone(R.id.rlGet, false)
                helper?.setGone(R.id.rlCarWay, false)
                helper?.setGone(R.id.llFaHuo, false)
                helper?.setGone(R.id.llJieshou, true)
                helper?.setGone(R.id.tvFastPut, false)
                helper?.setVisible(com.pelterio.freight.transport.R.id.rlMessage, false)

            }
            // Each status shows one action area and hides the rest: 3 and 4 show llFaHuo, 5 to 7
            // show rlCarWay, and 8 shows rlGet.
            3, 4 -> {
                helper?.setGone(R.id.rlCloseMessage, false)
                helper?.setGone(R.id.rlShowDetails, false)
                helper?.setGone(R.id.rlGet, false)
                helper?.setGone(R.id.rlCarWay, false)
                helper?.setGone(R.id.llFaHuo, true)
                helper?.setGone(R.id.tvFastPut, false)
                helper?.setGone(R.id.llJieshou, false)
                helper?.setVisible(com.pelterio.freight.transport.R.id.rlMessage, false)

            }
            5, 6, 7 -> {
                helper?.setGone(R.id.rlCloseMessage, false)
                helper?.setGone(R.id.rlShowDetails, false)
                helper?.setGone(R.id.rlGet, false)
                helper?.setGone(R.id.rlCarWay, true)
                helper?.setGone(R.id.llFaHuo, false)
                helper?.setGone(R.id.tvFastPut, false)
                helper?.setVisible(com.pelterio.freight.transport.R.id.rlMessage, false)
                helper?.setGone(R.id.llJieshou, false)
            }
            8 -> {
                helper?.setGone(R.id.rlCloseMessage, false)
                helper?.setGone(R.id.rlShowDetails, false)
                helper?.setGone(R.id.rlGet, true)
                helper?.setGone(R.id.rlCarWay, false)
                helper?.setGone(R.id.tvFastPut, false)
                helper?.setGone(R.id.llFaHuo, false)
                helper?.setGone(R.id.llJieshou, false)
                helper?.setVisible(com.pelterio.freight.transport.R.id.rlMessage, false)
            }
            // Status 9 shows rlShowDetails and rlMessage with 已完成.
            9 -> {
                helper?.setGone(R.id.rlCloseMessage, false)
                helper?.setGone(R.id.rlShowDetails, true)
                helper?.setGone(R.id.rlGet, false)
                helper?.setGone(R.id.rlCarWay, false)
                helper?.setGone(R.id.llFaHuo, false)
                helper?.setGone(R.id.tvFastPut, false)
                helper?.setGone(R.id.llJieshou, false)
                helper?.setVisible(com.pelterio.freight.transport.R.id.rlMessage, true)
                helper?.setText(R.id.tvMessage, "已完成")

            }
        }
        // These lines run after the when, so they decide the final visibility of these views.
        // Freight shows for any status except "1".
        helper?.setGone(R.id.llYunFei,if(item.status!="1") true else false)
        // This replaces the earlier waybillSrc check for this row, so the driver offer shows only
        // when status is "1" or "2".
        helper?.setGone(R.id.llSijiBaoJia,if(item.status=="1"||item.status=="2") true else false)
        // This forces the price range visible for statuses 1 and 2 unless waybillSrc is 3. It
        // overrides both the offerHigh check and any hiding above.
        if((item.waybillStatus==1||item.waybillStatus==2)&&item.waybillSrc != 3){
            helper?.setGone(R.id.llShowPiece,true)
        }

    }

    /**
     * Formats epoch milliseconds as month and day with the MM月dd日 pattern. It builds a new
     * SimpleDateFormat on each call, which uses the device's default time zone.
     */
    private fun getTime(date: Long): String {

        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }


}
