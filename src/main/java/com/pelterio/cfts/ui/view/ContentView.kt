/*
 * Callbacks for a mutable list of ContentBean and for a send result string.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.ContentBean

interface ContentView : BaseView {

    fun findContet(t: MutableList<ContentBean>)
    fun sendSucess(t: String)
}
