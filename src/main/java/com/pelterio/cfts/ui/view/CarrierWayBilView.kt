/*
 * Waybill screen callbacks with four separate results: the WayBillBean itself, a list of
 * CarAddressBean entries, a CarLoationBean vehicle position, and a NowAddressBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.CarLoationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.WayBillBean

interface CarrierWayBilView : BaseView {
    fun findSucess(t: WayBillBean)
    fun findCarAddressSuccess(t: List<CarAddressBean>)
    fun findCarSuccess(t: CarLoationBean)
    fun findSendSuccess(t: NowAddressBean)
}
