/*
 * Runs the first step of account cancellation. The continue button asks the presenter to check the
 * account, and findSucess routes on the returned type. Type 0 opens the code-entry screen and type
 * 1 opens the failure screen with the server's reasons; both finish this screen, and any other
 * type does nothing.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.LogOutBean
import com.pelterio.cfts.ui.presenter.CancleUserPresenter
import com.pelterio.cfts.ui.view.CanclUserView

class CancleUserActivity : BaseActivity<CanclUserView, CancleUserPresenter>(),CanclUserView {
    override fun findSucess(t: LogOutBean) {
        if (t.getType() == 0){
            RxActivityTool.skipActivityAndFinish(context,CancleCodeActivity::class.java)
        }else if (t.getType() ==1){//等于1跳转失败界面
            val bundle = Bundle()
            // The key "content" must match the one CancleFailActivity reads in init, or the
            // failure screen shows no reasons.
            bundle.putStringArrayList("content", t.info)
            RxActivityTool.skipActivityAndFinish(context, CancleFailActivity::class.java,bundle)
        }

    }

    override fun initPresenter(): CancleUserPresenter {
        return CancleUserPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        val tvImport =findViewById<TextView>(R.id.tvImport)
        // Opens the linked page on top of this screen without finishing it.
        tvImport.setOnClickListener{
            RxActivityTool.skipActivity(context, ImporTantActivity::class.java)
        }
        //继续注销
        val btnUserLogOut =findViewById<Button>(R.id.btnUserLogOut)
        btnUserLogOut.setOnClickListener{
            mPresenter.userLogout()
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_cancle_user
    }

    override fun getTitleStr(): String {
        return "注销账号"
    }

    override fun initEventAndData() {

    }


    override fun loadMore() {

    }

    override fun refreData() {

    }
}
