/*
 * Callback that passes the ContentManageBean result to the screen.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.ContentManageBean

interface ContentManageView : BaseView {

    fun findSucess(t: ContentManageBean)
}
