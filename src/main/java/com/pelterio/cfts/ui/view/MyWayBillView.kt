/*
 * Extends BaseView with six callbacks for the waybill list, using beans for lookups and plain
 * message strings for the two order actions.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.CarLoationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.WayBillBean

/**
 * The bean types differ from MyWayBillDetailsView's: here findSucess takes WayBillBean and
 * findCarSuccess takes CarLoationBean.
 */
interface MyWayBillView : BaseView {

    //运单详情
    fun findSucess(bean: WayBillBean)

    //一体化运单催配
    fun pleaseSucess(message: String)

    //一体化运单配送
    fun sendSucess(message: String)

    //一体化运单下单之前查询车辆是否可找车
    fun findCarSuccess(bean: CarLoationBean)

    //找车
    fun findSendSuccess(bean: NowAddressBean)
    //查询找车地址
    fun findCarAddressSuccess(list: List<CarAddressBean>)

}
