/*
 * Callback that passes a BusinessPayBean, which may be null.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.BusinessPayBean

interface BusinessPayView : BaseView {
    fun getSuccess(t: BusinessPayBean?)
}
