/*
 * Shows freight invoice history rows: type, creation time, waybill count with total amount, a date
 * range and a coloured status label. orderBillStatus picks the label, its colour and whether the
 * query button shows.
 */
package com.pelterio.cfts.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.BillHistoryBean
import java.text.SimpleDateFormat

/**
 * 运费发票开票历史
 * */
class BillHistoryApter(
        layoutResId: Int,
        data: List<BillHistoryBean.RecordsBean>
) : BaseQuickAdapter<BillHistoryBean.RecordsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: BillHistoryBean.RecordsBean) {
        // The holder is marked non-recyclable, so it is not returned to the pool for reuse by
        // other items.
        helper.setIsRecyclable(false)
        helper.addOnClickListener(R.id.btnBillQuery)
        //发票类型
        helper.setText(R.id.tvBillType, if (item.orderBillType == 1) "专票" else "普票")
        //开票时间
        helper.setText(R.id.tvBillTime, "(" + item.createTime + ")")
        //运单数量及金额
        helper.setText(com.pelterio.freight.transport.R.id.tvBillNum, "含" + item.orderCount + "运单,共￥" + item.countMoney / 100)
        //时间
        helper.setText(com.pelterio.freight.transport.R.id.tvStartTime, " " + getTime(item.descTwo.toLong()) + "-" + getTime(item.descOne.toLong()))
        when (item.orderBillStatus) {
            0 -> {
                helper.setGone(R.id.btnBillQuery, false)
                helper.setTextColor(R.id.tvBillStatus, Color.parseColor("#2D2D2D"))
                helper.setText(R.id.tvBillStatus, "已作废")
            }
            1 -> {
                helper.setGone(R.id.btnBillQuery, false)
                helper.setTextColor(R.id.tvBillStatus, Color.parseColor("#2D2D2D"))
                helper.setText(R.id.tvBillStatus, "待审核")
            }

            2 -> {
                helper.setGone(R.id.btnBillQuery, false)
                helper.setTextColor(R.id.tvBillStatus, Color.parseColor("#FF5A5F"))
                helper.setText(R.id.tvBillStatus, "开票中")
            }
            3 -> {
                helper.setGone(R.id.btnBillQuery, false)
                helper.setTextColor(R.id.tvBillStatus, Color.parseColor("#EF8700"))
                helper.setText(R.id.tvBillStatus, "待邮寄")
            }
            // Only status 4 passes true to setGone, making btnBillQuery visible.
            4 -> {
                helper.setGone(R.id.btnBillQuery, true)
                helper.setTextColor(R.id.tvBillStatus, Color.parseColor("#EF8700"))
                helper.setText(R.id.tvBillStatus, "邮寄中")
            }
            5 -> {
                helper.setGone(R.id.btnBillQuery, false)
                helper.setTextColor(R.id.tvBillStatus, Color.parseColor("#FF5A5F"))
                helper.setText(R.id.tvBillStatus, "已完成")
            }
            else -> {
                // Unknown statuses set only this text, leaving colour and button visibility
                // untouched.
                helper.setText(R.id.tvBillStatus, "已完成")
            }
        }
    }
    /**
     * Formats milliseconds as two-digit year, month and day joined by dots, in the default time
     * zone, building a new SimpleDateFormat on each call.
     */
    private fun getTime(date: Long): String {
        val format = SimpleDateFormat("yy.MM.dd")
        return RxTimeTool.milliseconds2String(date, format)
    }
}
