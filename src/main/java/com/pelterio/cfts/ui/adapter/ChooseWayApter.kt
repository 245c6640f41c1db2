/*
 * Binds one saved address per row: name, contact, full address, and an open/closed toggle whose
 * two halves and icon follow addrStatus. Taps on four child views go to the adapter's child-click
 * listener.
 */
package com.pelterio.cfts.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.FindAddrBean

class ChooseWayApter(layoutResId: Int, data: List<FindAddrBean.RecordsBean>) :
    BaseQuickAdapter<FindAddrBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: FindAddrBean.RecordsBean) {
        item.let { item:FindAddrBean.RecordsBean ->
            helper.run {
                addOnClickListener(R.id.llChooseClose)
                addOnClickListener(R.id.llChooseOpen)
                addOnClickListener(R.id.tvClean)
                addOnClickListener(R.id.tvWrite)
                setText(com.pelterio.freight.transport.R.id.tvWayName,item.addrName)
                setText(R.id.tvWayUser,"${item.name}  ${item.nameMobile}")
                setText(R.id.tvWayPlace,"${item.ssqAddr}${item.detailedAddr}")
                // Status 0 shows llChooseClose with the choose_way_start icon, and any other value
                // shows llChooseOpen with choose_not_open. setVisible leaves the hidden half
                // invisible, so it still takes space. Both branches set all three views, so
                // recycled rows never keep a stale state.
                if (item.addrStatus == 0){
                    setVisible(R.id.llChooseOpen,false)
                    setVisible(R.id.llChooseClose,true)
                    getView<ImageView>(R.id.ivOpenClass).setImageResource(R.mipmap.choose_way_start)
                }else{
                    setVisible(R.id.llChooseOpen,true)
                    setVisible(R.id.llChooseClose,false)
                    getView<ImageView>(R.id.ivOpenClass).setImageResource(R.mipmap.choose_not_open)
                }
            }
        }
    }

}
