/*
 * Callbacks for the string results of sending a code and of finding the password.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface FindPassWordView : BaseView {

    fun sendSucess(t: String)

    fun findSucess(t: String)

}
