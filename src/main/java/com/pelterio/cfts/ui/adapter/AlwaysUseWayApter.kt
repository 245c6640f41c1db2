/*
 * Binds a saved route to a row with its start and end names, distance in kilometres and driving
 * way, and registers five child views whose taps go to the adapter's item-child click listener.
 * commonRouteStatus picks the row mode. Only for routes that are not common does status decide
 * which of the open or close toggles shows.
 */
package com.pelterio.cfts.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.FindWayBean

/**
 * 常用路线适配器
 * */
class AlwaysUseWayApter(
    layoutResId: Int,
    data: List<FindWayBean.RecordsBean>
) : BaseQuickAdapter<FindWayBean.RecordsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: FindWayBean.RecordsBean) {
        helper.addOnClickListener(R.id.llChooseClose)
        helper.addOnClickListener(R.id.llChooseOpen)
        helper.addOnClickListener(R.id.tvClean)
        helper.addOnClickListener(R.id.tvSetAlways)
        helper.addOnClickListener(R.id.tvWrite)
        helper.setText(R.id.tvStartWay, item.deliveryAddrName)
        helper.setText(R.id.tvEndWay, item.receiptAddrName)
        helper.setText(R.id.tvMillion, "${item.deliveryReceiptDistance}公里")
        helper.setText(R.id.tvDriveWay, item.deliveryReceiptWay)
        // In BaseViewHolder, setGone(id, false) sets GONE and true sets VISIBLE, so a common route
        // hides the set button and both toggles.
        if (item.commonRouteStatus == 1) {
            helper.setGone(R.id.tvSetAlways, false)
            helper.setGone(R.id.llChooseOpen, false)
            helper.setGone(R.id.llChooseClose, false)
            helper.getView<ImageView>(R.id.ivOpenClass).setImageResource(R.mipmap.is_alyways)
        } else {
            // Every branch writes all three views and the icon, so a recycled holder keeps nothing
            // from its previous item; setVisible(true) undoes the GONE set for common routes.
            helper.setVisible(R.id.tvSetAlways, true)
            if (item.status == 1) {//启动
                helper.setGone(R.id.llChooseOpen, false)
                helper.setGone(R.id.llChooseClose, true)
                helper.getView<ImageView>(R.id.ivOpenClass).setImageResource(R.mipmap.choose_way_start)
            } else {
                helper.setGone(R.id.llChooseOpen, true)
                helper.setGone(R.id.llChooseClose, false)
                helper.getView<ImageView>(R.id.ivOpenClass).setImageResource(R.mipmap.choose_not_open)
            }
        }
    }
}
