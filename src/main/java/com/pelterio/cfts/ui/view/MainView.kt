/*
 * Adds to BaseView two callbacks, each handing the implementer one bean: a VersionBean or a
 * LoginBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.bean.VersionBean

interface MainView:BaseView {
    //检测版本更新
    fun   QuerySuccess(bean: VersionBean)
    //token失效，重新登录
    fun login(bean: LoginBean)
}
