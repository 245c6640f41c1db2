/*
 * Binds prepared freight orders to rows, showing route, driver, plan and waybill numbers, goods,
 * unit freight and sign-in time.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.OpenBillBean

/**
 * 预配单选择
 * */
class BillListApter(
        layoutResId: Int,
        data: List<OpenBillBean.OpenBillDataBean>
) : BaseQuickAdapter<OpenBillBean.OpenBillDataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: OpenBillBean.OpenBillDataBean) {
        // Province and city are joined with no separator between them.
        helper.setText(R.id.tvFaHuoAddress, item.deliveryProvince + item.deliveryCity)
        helper.setText(R.id.tvShouHuoAddress, item.receiptProvince + item.receiptCity)
        helper.setText(com.pelterio.freight.transport.R.id.tvDriverName, item.driverName)
        helper.setText(R.id.tvDriverPhone, item.driverPhone)
        helper.setText(R.id.tvplanSerialNum, item.planSerialNum)
        helper.setText(com.pelterio.freight.transport.R.id.tvWayBillNum, item.waybillNum)
        helper.setText(R.id.tvPieceDetails, item.goodsName)
        // Dividing by 100.0 yields a decimal, so a freight of 12345 shows as "123.45元/" followed
        // by the unit.
        helper.setText(R.id.tvFeiMoney, "${item.freight / 100.0}元/" + item.unit)
        // No pattern is passed, so RxTimeTool's default format applies.
        helper.setText(com.pelterio.freight.transport.R.id.tvGetTime,  RxTimeTool.milliseconds2String(item.signInDate))
    }
}
