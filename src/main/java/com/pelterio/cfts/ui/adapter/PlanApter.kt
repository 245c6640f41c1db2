/*
 * Binds the user's published plan records to list rows. convert registers five child click targets
 * and fills the route, goods, time and serial text. It then sets the pin label and icon from
 * specialCare. Finally it toggles the phone, waiting-send, pin and close-reason views by status,
 * and that status block overrides the pin branch.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.bean.PlanBean

/**
 * 功能：我的发布列表的adapter
 */
class PlanApter(layoutResId: Int, data: List<PlanBean.RecordsBean>) : BaseQuickAdapter<PlanBean.RecordsBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: PlanBean.RecordsBean) {
        // Taps on these views are delivered to the adapter's item child click listener.
        helper.addOnClickListener(R.id.ivPlanCode)
        helper.addOnClickListener(R.id.llSetPlanTop)
        helper.addOnClickListener(R.id.llPhone)
        helper.addOnClickListener(R.id.btnSendPrice)
        helper.addOnClickListener(R.id.btnSendOrder)
        // Province and city are joined with no separator. If a part is a null String?, Kotlin's
        // plus writes it as the text "null".
        helper.setText(R.id.tvPlanSendAddress, "${item?.deliveryProvince + item?.deliveryCity}")
        helper.setText(R.id.tvPutAddress, "${item?.receiptProvince + item?.receiptCity}")
        // Example: goodsName "Coal", planNum 30 and meteringCompany "t" give "Coal/30t".
        helper.setText(R.id.tvPieceClass, item?.goodsName + "/" + item?.planNum + item?.meteringCompany)
        // Formats updateTime with RxTimeTool's default pattern.
        helper.setText(R.id.tvCaseTime, RxTimeTool.milliseconds2String(item.updateTime))
        helper.setText(R.id.tvCloseRes, item.close)
        helper.setText(R.id.tvPlanNum, item?.planSerialNum)
        helper.setText(R.id.tvPutPeople, if (item.custName != "") item.custName else "")
        // specialCare 1 means the plan is already pinned, so the label offers to unpin. Every
        // other value offers pinning to the home page. Both branches hide llPhone and llWaitSend,
        // and the status block below may show them again.
        if (item?.specialCare == 1) {//取消置顶
            helper.setText(R.id.tvIsTop, "取消置顶")
            helper.setGone(R.id.llPhone, false)
            helper.setGone(R.id.llWaitSend, false)
            helper.setBackgroundRes(R.id.ivIsTop, R.mipmap.plan_top)
        } else {//首页置顶
            helper.setText(R.id.tvIsTop, "首页置顶")
            helper.setGone(R.id.llPhone, false)
            helper.setGone(R.id.llWaitSend, false)
            helper.setBackgroundRes(R.id.ivIsTop, R.mipmap.set_top)
        }

            // Status 5 hides the phone, waiting-send and pin views and shows the close reason.
            // Statuses 3 and 4 hide the close reason. Statuses 1 and 2 show the phone. Any other
            // status changes none of these views.
            if (item?.status == 5) {
                helper.setGone(R.id.llPhone, false)
                helper.setGone(R.id.llWaitSend, false)
                helper.setGone(R.id.llSetPlanTop, false)
                helper.setGone(R.id.tvCloseRes, true)
            }else if(item?.status == 4 || item?.status == 3){
               // setVisible uses INVISIBLE, which keeps the layout space. The pin button appears
               // only when customerPhone equals the phone stored under AppConstant.USERPHONE.
               helper.setVisible(R.id.llSetPlanTop,item?.customerPhone == RxSPTool.getString(mContext, AppConstant.USERPHONE))
                helper.setGone(R.id.llPhone, false)
                helper.setGone(R.id.llWaitSend, false)
                helper.setGone(R.id.tvCloseRes,false)
        } else if (item?.status == 1 || item?.status == 2) {
               helper.setVisible(R.id.llSetPlanTop,false)
                helper.setGone(R.id.llPhone, true)
                // For statuses 1 and 2, llWaitSend shows only for status 2.
                helper.setGone(R.id.llWaitSend, item?.status == 2)
                helper.setGone(R.id.tvCloseRes,false)
            }

        // ivPlanCode is visible for statuses 2, 3 and 4, and INVISIBLE otherwise.
        helper.setVisible(R.id.ivPlanCode, item?.status==4 || item?.status==3 ||item?.status==2)
    }
}
