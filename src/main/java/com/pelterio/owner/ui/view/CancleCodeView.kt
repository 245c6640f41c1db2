/*
 * View contract for CancleCodePresenter: starts the code countdown and receives the logout result.
 */
package com.pelterio.owner.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.LogOutBean

interface CancleCodeView : BaseView {
    /**
     * 开始倒计时
     */
    fun countDown()

    /**
     * 注销请求成功
     */
    fun findSucess(t: LogOutBean)
}
