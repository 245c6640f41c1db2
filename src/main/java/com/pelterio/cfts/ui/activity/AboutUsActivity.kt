/*
 * A static "about us" screen that gives BaseActivity its layout and title. Its presenter only
 * holds the view, so the init, data, refresh and load-more hooks stay empty.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.base.BaseView

class AboutUsActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl<BaseView>()
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    override fun getLayout(): Int {
        return R.layout.activity_about_us
    }

    override fun getTitleStr(): String {
        return "关于我们"
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {

    }

    override fun refreData() {

    }


}
