/*
 * Binds one vehicle entry per row: a checkbox whose taps go to the adapter's child-click listener,
 * plus route, driver, vehicle, count and cargo texts.
 */
package com.pelterio.cfts.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.CarCookBean

class CarCookApter(layoutResId: Int, data: List<CarCookBean>) :
    BaseQuickAdapter<CarCookBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CarCookBean) {
        item.let { item: CarCookBean ->
            helper.run {
                addOnClickListener(R.id.cbItemCarCook)
                // The check state is set from isCheck on every bind, so a recycled checkbox never
                // keeps the previous row's state.
                setChecked(R.id.cbItemCarCook,item.isCheck)
                setText(R.id.tvCarCookAddress,"${item.sendAddr}-${item.putAddr}")
                setText(R.id.tvCarCookUser,"${item.driverName}(${item.driverPhone})")
                setText(R.id.tvCarCookCar,"${item.plateNum}/${item.carType}")
                // The text is noteCount, a fixed suffix, a slash, then updateTime in milliseconds
                // formatted with RxTimeTool's default pattern.
                setText(R.id.tvCarCookNum,"${item.noteCount}单/${RxTimeTool.milliseconds2String(item.updateTime)}")
                setText(R.id.tvCarCookPiece,item.cargoName)
            }
        }
    }

}
