/*
 * Binds system notice rows. It shows an unread marker and registers the detail button. For some
 * optTypes it ties the button to the read state. It rebuilds a container with one TextView per
 * formContent line, then sets the title and time.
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
 * 功能：系统公告
 */
class SystemNoticeApter(layoutResId: Int, data: List<MessageBean.RecordsBean>) :BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder>(layoutResId, data){
    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {

        // tvIsRead shows only when isRead is 0 and is GONE otherwise.
        if (item?.isRead == 0){//未读
            helper.setGone(R.id.tvIsRead,true)
        }else{
            helper.setGone(R.id.tvIsRead,false)

        }
        helper.addOnClickListener(R.id.btnGoDetail)
        // Only optTypes 4, 5 and 8 set btnGoDetail here, shown while unread. Other types leave its
        // visibility as it was.
        if(item.optType ==4 || item.optType ==5 || item.optType == 8){
            if (item?.isRead == 0){//未读
                helper.setGone(R.id.btnGoDetail,true)
            }else{
                helper.setGone(R.id.btnGoDetail,false)
            }
        }

        val layout = helper.getView<LinearLayout>(R.id.llNewText)
        // One LayoutParams object is shared by every added TextView, and the same margins are
        // reapplied on each pass.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clearing first stops a recycled row from piling up lines from messages it showed
        // earlier.
        layout.removeAllViews()
        for(line in item.formContent){
            val textView=TextView(mContext)
            // setMargins takes pixels, while textSize 12f is in sp.
            layoutParams.setMargins(0,5,10,5)
            textView.textSize = 12f
            textView.setCompoundDrawables(null,null,null,null)
            textView.compoundDrawablePadding = 5
            textView.text = line
            textView.layoutParams = layoutParams
            layout.addView(textView)
        }
        helper.setText(R.id.tvTitle,item?.title)
        helper.setText(R.id.tvSystemTime,item?.createTime)
    }


}
