/*
 * Wallet screen callbacks: a list of CardListBean cards, a BindOwnerCardBean bind result, string
 * results for activate and save, and an OwnerWalletBean balance.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.BindOwnerCardBean
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.OwnerWalletBean

interface LiquiView : BaseView {

    fun findSucess(t: List<CardListBean>)
    fun bindSucess(t: BindOwnerCardBean)
    fun activeSucess(t: String)
    fun findMoneySucess(t: OwnerWalletBean)
    fun saveSucess(t: String)


}
