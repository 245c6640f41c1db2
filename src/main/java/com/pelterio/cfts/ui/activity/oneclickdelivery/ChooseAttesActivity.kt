/*
 * Lets the user pick one of two verification paths: btnEnterPrise opens EnterPriseAttesActivity
 * and btnOwner opens OwnerAttesActivity. Both use RxActivityTool.skipActivityAndFinish, which also
 * closes this chooser, so Back does not return here. No data is loaded, and the list and refresh
 * hooks from BaseActivity are left empty.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery

import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.ui.activity.attestation.EnterPriseAttesActivity
import com.pelterio.cfts.ui.activity.attestation.OwnerAttesActivity
import com.pelterio.cfts.ui.presenter.ChooseAttesPresenter
import com.pelterio.cfts.ui.view.ChooseAttesView

import kotlinx.android.synthetic.main.activity_choose_attes.*

class ChooseAttesActivity:BaseActivity<ChooseAttesView,ChooseAttesPresenter>(){
    override fun getTitleStr(): String? {
        return "实名认证"
    }

    override fun getLayout(): Int {
       return  R.layout.activity_choose_attes
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): ChooseAttesPresenter? {
        return ChooseAttesPresenter()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    // Wiring the two buttons is the only setup this screen needs.
    override fun init(savedInstanceState: Bundle?) {

        btnEnterPrise.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               RxActivityTool.skipActivityAndFinish(this@ChooseAttesActivity,EnterPriseAttesActivity::class.java)

            }

        })
        btnOwner.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                RxActivityTool.skipActivityAndFinish(this@ChooseAttesActivity,OwnerAttesActivity::class.java)

            }

        })

    }
}
