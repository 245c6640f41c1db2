/*
 * Binds one billable waybill row. Its checkbox state is read from isCheck on every bind, and
 * clicks on it go to the adapter's child-click listener. The remaining fields are plain text for
 * route, driver, plan, waybill, goods, freight and sign-in time.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.OpenBillBean

class OpenBillApter(layoutResId: Int, data: List<OpenBillBean.OpenBillDataBean>) :
    BaseQuickAdapter<OpenBillBean.OpenBillDataBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: OpenBillBean.OpenBillDataBean) {
        helper.addOnClickListener(R.id.cbItemCarCook)
        helper.setChecked(R.id.cbItemCarCook, item.isCheck)
        // Only province and city are joined here, with no separator and no district.
        helper.setText(R.id.tvFaHuoAddress, item.deliveryProvince + item.deliveryCity)
        helper.setText(R.id.tvShouHuoAddress, item.receiptProvince + item.receiptCity)
        helper.setText(com.pelterio.freight.transport.R.id.tvDriverName, item.driverName)
        helper.setText(R.id.tvDriverPhone, item.driverPhone)
        helper.setText(R.id.tvplanSerialNum, item.planSerialNum)
        helper.setText(com.pelterio.freight.transport.R.id.tvWayBillNum, item.waybillNum)
        helper.setText(R.id.tvPieceDetails, item.goodsName)
        // 运费以分为单位，显示时转换为元
        helper.setText(R.id.tvFeiMoney, "${item.freight / 100}元/" + item.unit)
        // signInDate is formatted with RxTimeTool's default pattern.
        helper.setText(com.pelterio.freight.transport.R.id.tvGetTime, RxTimeTool.milliseconds2String(item.signInDate))
    }
}
