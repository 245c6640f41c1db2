/*
 * Callbacks for the code countdown, a LoginBean result, and a one-tap login error.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.LoginBean

interface LoginView : BaseView {

    fun countDown()
    fun login(t: LoginBean)
    fun errorOneLogin()
}
