/*
 * Callbacks for bank binding with a company: the bind result comes as a BindOwnerCardBean, find
 * and activate results come as strings, and company data comes as a ComPanyBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.BindOwnerCardBean
import com.pelterio.cfts.bean.ComPanyBean

interface ComPanyAddBankView : BaseView {

    fun bindSucess(t: BindOwnerCardBean)

    fun finSucess(t: String)

    fun activeSucess(t: String)

    fun getSucess(t: ComPanyBean)

}
