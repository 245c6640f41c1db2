/*
 * Screen callbacks: three pass server strings, and getSucess passes a ComPanyBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.ComPanyBean

interface AddBankView : BaseView {

    fun bindSucess(t: String)

    fun finSucess(t: String)

    fun getSucess(t: ComPanyBean)

    fun saveSucess(t: String)

}
