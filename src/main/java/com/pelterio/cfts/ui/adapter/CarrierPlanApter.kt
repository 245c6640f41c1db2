/*
 * Binds one carrier plan per row: plan number, route, message, carrier details, two formatted
 * times and a goods summary. It then picks which row sections show from status and
 * commissionStatus. Taps on five child views go to the adapter's child-click listener, which tells
 * them apart by id.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.PlanBean

import java.text.SimpleDateFormat

class CarrierPlanApter(layoutResId: Int, data: List<PlanBean.RecordsBean>) :
    BaseQuickAdapter<PlanBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PlanBean.RecordsBean) {
        item.let { item: PlanBean.RecordsBean ->
            helper.run {
                addOnClickListener(R.id.tvToCheckDetails)
                addOnClickListener(R.id.tvCheckWayBill)
                addOnClickListener(R.id.tvShowDeails)
                addOnClickListener(R.id.tvCheckDetails)
                addOnClickListener(R.id.tvBackPlan)
                setText(com.pelterio.freight.transport.R.id.tvPlanNum, item.planSerialNum)
                setText(com.pelterio.freight.transport.R.id.tvSendAddress, "${item.deliveryProvince}${item.deliveryCity}")
                setText(R.id.tvPutAddress, "${item.receiptProvince}${item.receiptCity}")
                setText(R.id.tvMessage, item.close)
                setText(R.id.tvSendUserName, item.carriersLegalName)
                setText(R.id.tvCompanyName, item.carrierName)
                setText(R.id.tvFaHuoPhone, item.carrierPhone)
                setText(com.pelterio.freight.transport.R.id.tvSendTime, getTime(item.asofTime))
                setText(com.pelterio.freight.transport.R.id.tvWeiTuoTime, getTime(item.commissionTime))
                // Joins goodsName, a fixed label and a space, then planNum directly followed by
                // meteringCompany.
                setText(com.pelterio.freight.transport.R.id.tvPieceName, "${item.goodsName}总量 ${item.planNum}${item.meteringCompany}")
                // Statuses -1 and 5 override commissionStatus. The message row and details show,
                // and the waybill, wait-get and both time rows hide.
                if (item.status == -1 || item.status == 5){
                    setVisible(com.pelterio.freight.transport.R.id.rlMessage,true)
                    setGone(R.id.rlShowDetails,true)
                    setGone(R.id.llCheckWayBill,false)
                    setGone(com.pelterio.freight.transport.R.id.llWaitGet,false)
                    setGone(R.id.llWeiTuoTime,false)
                    setGone(R.id.llGetTime,false)
                }else{
                    // setGone shows a view only when its test holds and removes it otherwise,
                    // while setVisible hides a view but keeps its space. For commissionStatus 1,
                    // llWeiTuoTime and llWaitGet show. For 2, llGetTime and llCheckWayBill show.
                    // For 5, rlShowDetails and rlMessage show. Any other value hides all six.
                    setGone(R.id.rlShowDetails, item.commissionStatus == 5)
                    setVisible(com.pelterio.freight.transport.R.id.rlMessage, item.commissionStatus == 5)
                    setGone(R.id.llWeiTuoTime, item.commissionStatus == 1)
                    setGone(R.id.llGetTime, item.commissionStatus == 2)
                    setGone(com.pelterio.freight.transport.R.id.llWaitGet, item.commissionStatus == 1)
                    setGone(R.id.llCheckWayBill, item.commissionStatus == 2)
                }
            }
        }
    }

    /**
     * Formats epoch milliseconds as year-month-day hour:minute, building a new SimpleDateFormat on
     * each call.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm "))
    }

}
