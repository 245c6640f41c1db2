package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.CardListBean

/**
 * Delivers the card list as a List.
 */
interface BankListView : BaseView {
    fun findSucess(t: List<CardListBean>)
}
