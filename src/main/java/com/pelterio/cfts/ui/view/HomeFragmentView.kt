package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.bean.PlanBean
import com.pelterio.cfts.bean.VersionBean
import com.pelterio.cfts.bean.WaitPayBean

/**
 * Home screen callbacks: wallet, version, status, plan and waiting-payment data, each delivered
 * separately. QuerySuccess starts with a capital letter.
 */
interface HomeFragmentView : BaseView {

    fun findMoneySucess(t: OwnerWalletBean)

    fun QuerySuccess(bean: VersionBean)

    fun getStatusSuccess(t: String)

    fun findPlanSucess(t: PlanBean)

    fun findWaitPayBean(t: WaitPayBean)

}
