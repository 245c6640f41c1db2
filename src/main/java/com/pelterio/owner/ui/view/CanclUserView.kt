/*
 * View contract that receives the LogOutBean from CancleUserPresenter's logout request.
 */
package com.pelterio.owner.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.LogOutBean

interface CanclUserView : BaseView {
    /**
     * 检索成功
     */
    fun findSucess(t: LogOutBean)
}
