/*
 * Binds claim-pending waybill rows. It registers four child click targets and fills the route,
 * driver, numbers and goods. It shows the offer range and offer divided by 100 and hides a fixed
 * set of sections on every row. Status then picks the driver-quote text and whether the fast-put
 * view appears.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.WaitPieceBean

/**
 * 功能：待理赔的adapter
 */
class WaitPieceApter(layoutResId: Int, data: List<WaitPieceBean.RecordsBean>) : BaseQuickAdapter<WaitPieceBean.RecordsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: WaitPieceBean.RecordsBean) {
        helper.addOnClickListener(R.id.cbItemCarCook)
        helper.addOnClickListener(R.id.btnChoosePlan)
        helper.addOnClickListener(R.id.tvCloseBill)
        helper.addOnClickListener(R.id.tvFastPut)
            // Province, city and district code are joined with no separator.
            helper.setText(R.id.tvSendAddress, "${item?.deliveryProvince + item?.deliveryCity + item?.deliveryDistrictCode}")
            helper.setText(R.id.tvPutAddress, "${item?.receiptProvince + item?.receiptCity + item?.receiptDistrictCode}")
            helper.setText(R.id.tvSendUserName, item.driverName)
            helper.setText(R.id.tvFaHuoPhone, item.driverPhone)
            helper.setText(R.id.tvPlanNum, item.planSerialNum)
            helper.setText(R.id.tvBillNum, item.waybillNum)
            helper.setText(R.id.tvPieceName, item.goodsName)
            // Example: offerLow 5000, offerHigh 8000 and unit "t" give "(50.0-80.0)元/t". A null
            // bound throws at `!!`.
            helper.setText(R.id.tvShowPiece, "(${item?.offerLow!! / 100.00}-${item?.offerHigh!! / 100.00})元/${item?.unit}")
            // offer!! throws when null, even for rows whose status is "1".
            helper.setText(R.id.tvYunFei, "${item?.offer!! / 100.00}")
            // These sections are hidden on every row whatever the data, and only llJieshou is
            // shown.
            helper.setGone(R.id.rlCloseMessage, false)
            helper.setGone(R.id.rlShowDetails, false)
            helper.setGone(R.id.rlGet, false)
            helper.setGone(R.id.rlCarWay, false)
            helper.setGone(R.id.llFaHuo, false)
            helper.setGone(R.id.llJieshou, true)
        // Status "1" puts "暂无" in sijibaojia instead of the offer. Both branches hide llYunFei.
        if (item.status == "1") {
            helper.setGone(R.id.llYunFei, false)
            helper.setText(R.id.sijibaojia,"暂无")

        }else{
            helper.setGone(R.id.llYunFei, false)
            helper.setText(R.id.sijibaojia,"${item?.offer!! / 100.00}")

        }
            // tvFastPut is visible only for status "2" and GONE otherwise.
            helper.setGone(R.id.tvFastPut,item.status =="2")
        // rlMessage is INVISIBLE, which keeps its space, while tvMessage still gets "已完成".
        helper.setVisible(R.id.rlMessage, false)
        helper.setText(R.id.tvMessage, "已完成")
    }
}
