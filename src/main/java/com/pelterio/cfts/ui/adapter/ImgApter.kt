/*
 * Shows one image per row: Glide loads each item's img source into ivImg through the adapter's
 * mContext, so the request follows that context's lifecycle.
 */
package com.pelterio.cfts.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.ImgBean

class ImgApter(layoutResId: Int, data: List<ImgBean>) :
    BaseQuickAdapter<ImgBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ImgBean) {
        Glide.with(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivImg))
    }
}
