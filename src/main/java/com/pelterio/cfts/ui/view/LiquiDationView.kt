/*
 * Callbacks for a QueryWithDrawBean query and for a withdrawal result string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.QueryWithDrawBean

interface LiquiDationView : BaseView {
    fun querySucess(t: QueryWithDrawBean)
    fun tixianSucess(t: String)
}
