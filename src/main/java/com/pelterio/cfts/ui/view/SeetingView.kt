/*
 * Adds two BaseView callbacks; querySuccess and querySucess are separate methods, the first taking
 * a VersionBean and the second a QueryPasswrodBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.QueryPasswrodBean
import com.pelterio.cfts.bean.VersionBean

interface SeetingView: BaseView {
    //检测版本
    fun querySuccess(bean: VersionBean)
    //查询是否设置过密码
    fun querySucess(bean: QueryPasswrodBean)
}
