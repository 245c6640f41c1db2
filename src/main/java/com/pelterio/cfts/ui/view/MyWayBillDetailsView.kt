/*
 * Extends BaseView with four result callbacks for one waybill's detail screen, each handing the
 * implementer a bean or a list.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarAddressBean
import com.pelterio.cfts.bean.FindCarLocationBean
import com.pelterio.cfts.bean.NowAddressBean
import com.pelterio.cfts.bean.WayBillDetailsBean

/**
 * Only findCarAddressSuccess takes a list; the other three each take one bean declared non-null,
 * so Kotlin implementers need no null checks on them.
 */
interface MyWayBillDetailsView : BaseView {
    //运单详情
    fun findSucess(bean: WayBillDetailsBean)

    //一体化运单下单之前查询车辆是否可找车
    fun findCarSuccess(bean: FindCarLocationBean)

    //找车
    fun findSendSuccess(bean: NowAddressBean)

    //查询找车地址
    fun findCarAddressSuccess(list: List<CarAddressBean>)

}
