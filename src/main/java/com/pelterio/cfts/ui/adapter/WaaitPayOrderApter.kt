/*
 * Binds orders awaiting payment. Each row shows the route, driver, plan and waybill numbers,
 * goods, amounts divided by 100 with a 元 suffix, and the order date. A status label and action
 * button are chosen by customerPayStatus. tvIceMessage is registered as a child click target, and
 * its text names the action for states "1" and "2".
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.WaitPayOrderBean

import java.text.SimpleDateFormat

/**
 * 功能：财务页面--》待付款
 */
class WaaitPayOrderApter(layoutResId: Int, data: List<WaitPayOrderBean.RecodsBean>) : BaseQuickAdapter<WaitPayOrderBean.RecodsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: WaitPayOrderBean.RecodsBean) {
        helper.addOnClickListener(R.id.tvIceMessage)

        // Province, city and district code are joined with no separator.
        helper.setText(R.id.tvSendAddress, "${item?.deliveryProvince + item?.deliveryCity + item?.deliveryDistrictCode}")
        helper.setText(R.id.tvPutAddress, "${item?.receiptProvince + item?.receiptCity + item?.receiptDistrictCode}")
        helper.setText(R.id.tvSendUserName, item.driverName)
        helper.setText(R.id.tvFaHuoPhone, item.driverPhone)
        helper.setText(R.id.tvPlanNum, item.planSerialNum)
        helper.setText(R.id.tvBillNum, item.waybillNum)
        helper.setText(R.id.tvPieceName, item.goodsName)
        // ysMessageNum!! throws when null. Example: 350 gives "3.5元".
        helper.setText(R.id.tvServicePrice, "${item?.ysMessageNum!! / 100.00}元")
        // Example: freight 12000 with unit "t" gives "120.0元/t".
        helper.setText(R.id.tvDanJia, "${item.freight.toDouble()/100.00}元/${item?.unit}")
        // checkNum and unit are joined directly, for example "30t".
        helper.setText(R.id.tvShenHe,"${item?.checkNum}${item?.unit}")
        helper.setText(R.id.tvDaiFu, "${item.freight1.toDouble()/100.00}元")
        // llDaiFu shows only when freight1 is above 0, so zero hides it as GONE.
        helper.setGone(R.id.llDaiFu,item.freight1.toDouble()>0)
        // orderDate is converted to Long and treated as epoch milliseconds.
        helper.setText(R.id.tvGetTime, "${getTime(item.orderDate.toLong())}")
        // "1" is awaiting reconciliation with a confirm action, "2" is awaiting payment with a pay
        // action, and "3" is received with the button INVISIBLE. Any other value leaves both views
        // unchanged.
        when(item?.customerPayStatus){
            "1"->{
                helper.setText(R.id.tvWaitMessage, "待对账")
                helper.setText(R.id.tvIceMessage, "确认对账")
                helper.setVisible(R.id.tvIceMessage, true)
            }
            "2"->{
                helper.setText(R.id.tvWaitMessage, "待付款")
                helper.setText(R.id.tvIceMessage, "立即付款")
                helper.setVisible(R.id.tvIceMessage, true)
            }
            "3"->{
                helper.setText(R.id.tvWaitMessage, "已收款")
                helper.setVisible(R.id.tvIceMessage, false)
            }
        }

    }

    /**
     * Uses the same pattern and per-call formatter as the finance detail adapter.
     */
    private fun getTime(date: Long): String {//可根据需要自行截取数据显示
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }
}
