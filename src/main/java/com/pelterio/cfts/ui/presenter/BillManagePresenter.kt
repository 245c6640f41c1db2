package com.pelterio.cfts.ui.presenter

import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.ui.view.BillManageView

/**
 * description:账单管理P
 */
class BillManagePresenter : BasePresenterImpl<BillManageView>()
