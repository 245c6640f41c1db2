/*
 * Adds five BaseView callbacks for the wallet screen, each delivering one query result: balances,
 * password and withdrawal status, pending bills, and bank cards.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.bean.QueryPasswrodBean
import com.pelterio.cfts.bean.QueryWithDrawBean
import com.pelterio.cfts.bean.WaitPayBean

/**
 * QueryPasswrodBean is shared with SeetingView's querySucess, and CardListBean lists are shared
 * with OwnerPayView.
 */
interface OwnerWalletView: BaseView {
    //查询所有金额
    fun findMoneySucess(bean: OwnerWalletBean)
    //查询是否设置过密码
    fun queryPassWordSucess(bean: QueryPasswrodBean)
    //查询是否能够提现
    fun querySucess(bean: QueryWithDrawBean)
    //查询代出账单
    fun findWaitPayBean(bean: WaitPayBean)
    //查询银行卡
    fun fincardSuccess(list: List<CardListBean>)

}
