/*
 * Binds one message record per list row: title, a read marker, creation time, and a stack of text
 * views that is rebuilt from formContent on each bind.
 */
package com.pelterio.cfts.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.MessageBean

class BillStatusApter(layoutResId: Int, data: List<MessageBean.RecordsBean>) :
    BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        item.let {item ->
            helper.run {
                setText(R.id.tvIsTitle,item.title)
                // setGone shows the marker only when isRead is 0 and removes it from layout
                // otherwise.
                setGone(R.id.tvIsRead,item.isRead == 0)
                setText(R.id.tvTime,item.createTime)
                val linearLayout = getView<LinearLayout>(R.id.llNewText)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Recycled holders keep the views added for an earlier record, so without clearing
                // first, lines from several records would pile up.
                linearLayout.removeAllViews()
                for (line in item.formContent) {
                    val textView = TextView(mContext)
                    // Every line shares one LayoutParams object, with margins in pixels: 0 left, 5
                    // top and bottom, 10 right.
                    params.setMargins(0,5,10,5)
                    textView.setTextSize(12f)
                    textView.setCompoundDrawables(null, null, null, null)
                    textView.setCompoundDrawablePadding(5)
                    textView.text = line
                    textView.layoutParams = params
                    linearLayout.addView(textView)
                }
            }
        }
    }

}
