/*
 * This is the first-run consent screen. If the stored FIRST flag is already true, it forwards
 * straight to LoginStartActivity. Otherwise, agreeing stores true and forwards there, and the two
 * text links open WebActivity with a document address. Declining shows a dialog. In that dialog,
 * "去同意" only dismisses it and "暂不" finishes every activity. MyApp reads the same flag at startup
 * to decide whether to start its SDKs.
 */
package com.pelterio.cfts.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.cfts.R
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.base.BaseView
import kotlinx.android.synthetic.main.activity_agree_ment.*

class AgreeMentActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    // Kept as a field so showDisagreeDialog rebuilds it on each tap; only the latest builder is referenced.
    var builder: AlertDialog.Builder? = null

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl<BaseView>()
    }

  override fun init(savedInstanceState: Bundle?) {

      // init keeps running after this skip, so the listeners below are still attached to the
      // finishing activity.
      if(RxSPTool.getBoolean(context,AppConstant.FIRST)){
          RxActivityTool.skipActivityAndFinish(context, LoginStartActivity::class.java)
      }
      btnCancel.setOnClickListener {
          showDisagreeDialog()
      }
      btnAgree.setOnClickListener {
          // The flag is written before leaving, so the next launch skips this screen and MyApp
          // runs its full setup.
          RxSPTool.putBoolean(context, AppConstant.FIRST, true)
          RxActivityTool.skipActivityAndFinish(context, LoginStartActivity::class.java)
      }
      tvYongHu.setOnClickListener {
          val bundle = Bundle()
          // The address goes under the "url" key; the user-agreement and privacy links differ only
          // in which ServiceManager constant they pass.
          bundle.putString("url", ServiceManager.USERR)
          RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
      }
      tvYinSi.setOnClickListener {
          val bundle = Bundle()
          bundle.putString("url", ServiceManager.YINSI)
          RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
      }
    }
    // Each tap builds a new dialog. Dismissing it returns the user to this screen, while the
    // negative button closes every activity, in effect leaving the app.
    private fun showDisagreeDialog() {
        builder = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setMessage("您需要同意《鼎力托运隐私政策》，才能继续使用我们的服务哦。")
            .setPositiveButton("去同意", DialogInterface.OnClickListener { di, i -> di.dismiss() })
            .setNegativeButton("暂不", DialogInterface.OnClickListener { di, i -> RxActivityTool.finishAllActivity() })
        builder!!.create().show()
    }

    override fun getLayout(): Int {
        return R.layout.activity_agree_ment
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {

    }

    override fun refreData() {

    }


}
