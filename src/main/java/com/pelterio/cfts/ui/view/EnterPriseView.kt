/*
 * Callbacks for an EnterPriseBean lookup and for two uploads that carry no data.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.EnterPriseBean

interface EnterPriseView : BaseView {

    fun findSuccess(t: EnterPriseBean)

    fun upLoadIdCard()

    fun upLoadEmailSucess()
}
