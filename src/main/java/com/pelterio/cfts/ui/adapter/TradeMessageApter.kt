/*
 * Binds trade notification rows. Each row gets an unread marker from isRead, a detail button whose
 * visibility depends on optType and read state, a title, a time, and a container rebuilt with one
 * TextView per formContent entry. Unlike SystemNoticeApter, every optType sets btnGoDetail here.
 */
package com.pelterio.cfts.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.MessageBean

/**
 * 功能：交易通知adapter
 */
class TradeMessageApter(layoutResId: Int, data: List<MessageBean.RecordsBean>) :
        BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        // tvIsRead shows only when isRead is 0 and is GONE otherwise.
        if (item?.isRead == 0) {//未读
            helper.setGone(R.id.tvIsRead, true)
        } else {
            helper.setGone(R.id.tvIsRead, false)

        }

        // For optType 4, 5 and 8 the detail button shows while unread; other types always show it.
        if (item.optType == 4 || item.optType == 5 || item.optType == 8) {
            if (item?.isRead == 0) {//未读
                helper.setGone(R.id.btnGoDetail, true)
            } else {
                helper.setGone(R.id.btnGoDetail, false)
            }
        } else {
            helper.setGone(R.id.btnGoDetail, true)
        }
        helper.addOnClickListener(R.id.btnGoDetail)
        helper.setText(R.id.tvIsTitle, item?.title)
        helper.setText(R.id.tvTime, item?.createTime)
        val layout = helper.getView<LinearLayout>(R.id.llNewText)
        // A single LayoutParams instance is shared by all lines of the row.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Removing the old views first makes a recycled row show only this message's lines.
        layout.removeAllViews()
        for (line in item.formContent) {
            val textView = TextView(mContext)
            layoutParams.setMargins(0, 5, 10, 5)
            textView.textSize = 12f
            textView.setCompoundDrawables(null, null, null, null)
            textView.compoundDrawablePadding = 5
            // toString() lets formContent entries of any type render as text.
            textView.text = line.toString()
            textView.layoutParams = layoutParams
            layout.addView(textView)
        }
        }


    /**
     * Message rows share one view type; convert rebuilds a row's form lines, so a recycled row shows
     * only its own message.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
