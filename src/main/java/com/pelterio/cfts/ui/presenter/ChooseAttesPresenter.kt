package com.pelterio.cfts.ui.presenter

import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.ui.view.ChooseAttesView

/**
 * 我的认证器
 */
class ChooseAttesPresenter : BasePresenterImpl<ChooseAttesView>()
