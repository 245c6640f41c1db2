/*
 * Adds two BaseView callbacks: getStatusSuccess passes a message string, and getUserInfo passes a
 * LoginBean.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.LoginBean

interface MyFragmentView : BaseView {
    //修改头像
    fun getStatusSuccess(message: String)
    //个人信息
    fun getUserInfo(bean: LoginBean)
}
