/*
 * Extends BaseView with eight callbacks for placing an order, using single beans or messages for
 * saving and lists for vehicle, goods and route choices.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CarChooseBean
import com.pelterio.cfts.bean.FindGoodsBean
import com.pelterio.cfts.bean.FindGoodsNameBean
import com.pelterio.cfts.bean.FindPlanBean
import com.pelterio.cfts.bean.FindWayBean
import com.pelterio.cfts.bean.NewNexGoBean

/**
 * JvmSuppressWildcards makes the List parameters appear to Java as List<T> rather than List<?
 * extends T>, so Java implementers can override them with plain List types.
 */
@JvmSuppressWildcards
interface OnePieceView : BaseView {

    //可选配送方式查询
    fun finSucess(bean: FindPlanBean)

    //一体化运单下单
    fun saveSucess(message: String)

    //报价下单
    fun newsaveSucess(bean: NewNexGoBean)

    //查询车型
    fun catTypeSucess(list: List<CarChooseBean>)

    //查询车长
    fun catSizeSucess(list: List<CarChooseBean>)

    //查询运输名称
    fun findGoodsSuccess(list: List<FindGoodsNameBean>)

    //查询运输类型
    fun findGoodsTypeSuccess(list: List<FindGoodsBean>)

    //查询西安物流路线
    fun finWaySuccess(list: List<FindWayBean.RecordsBean>)
}
