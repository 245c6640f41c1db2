/*
 * Fills one order row per bind with route, driver, plan, waybill and goods text. It also shows two
 * cent amounts in yuan, hiding each amount's row unless it is positive, and sets the order time
 * and a status label. convert does all the work for each row and calls getTime for the date.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.bean.WaitPayOrderBean
import com.pelterio.freight.transport.R
import java.text.SimpleDateFormat

class IcePayOrderApter(layoutResId: Int, data: List<WaitPayOrderBean.RecodsBean>) :
    BaseQuickAdapter<WaitPayOrderBean.RecodsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WaitPayOrderBean.RecodsBean) {
        // Province, city and district code are joined with no separator.
        helper.setText(R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(com.pelterio.cfts.R.id.tvPutAddress, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper.setText(com.pelterio.cfts.R.id.tvSendUserName, item.driverName)
        helper.setText(com.pelterio.cfts.R.id.tvFaHuoPhone, item.driverPhone)
        helper.setText(R.id.tvPlanNum, item.planSerialNum)
        helper.setText(R.id.tvBillNum, item.waybillNum)
        helper.setText(R.id.tvPieceName, item.goodsName)
        // 金额以分为单位，显示时转换为元
        helper.setText(com.pelterio.cfts.R.id.tvDongJie, "${item.descOne.toDouble() / 100}元")
        // setGone keeps the row visible only when the amount is above zero, so 0 or less hides it.
        helper.setGone(com.pelterio.cfts.R.id.llDongJie, item.descOne.toDouble() > 0.0)
        helper.setText(com.pelterio.cfts.R.id.tvJieSuanDongJie, "${item.descTwo.toDouble() / 100}元")
        helper.setGone(com.pelterio.cfts.R.id.llJieSuan, item.descTwo.toDouble() > 0.0)
        helper.setText(R.id.tvGetTime, getTime(item.orderDate.toLong()))

        // Ten status codes fold into four labels; any other value matches no branch and leaves
        // tvMessage unchanged.
        when (item.waybillStatus) {
            0, 1, 2, 3 -> helper.setText(com.pelterio.cfts.R.id.tvMessage, "待发货")
            4, 5 -> helper.setText(com.pelterio.cfts.R.id.tvMessage, "在途运输")
            6, 7, 8 -> helper.setText(com.pelterio.cfts.R.id.tvMessage, "待签收")
            9 -> helper.setText(com.pelterio.cfts.R.id.tvMessage, "待结算")
        }
    }

    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }
}
