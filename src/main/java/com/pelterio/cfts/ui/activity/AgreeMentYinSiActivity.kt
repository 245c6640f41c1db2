/*
 * This runs the same consent flow as AgreeMentActivity on a plain AppCompatActivity. It sets
 * activity_agree_ment itself in onCreate, uses itself as the context and has no presenter or title
 * hooks. The same FIRST flag decides whether it forwards at once to LoginStartActivity.
 */
package com.pelterio.cfts.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.cfts.R
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.AppConstant
import kotlinx.android.synthetic.main.activity_agree_ment.*

class AgreeMentYinSiActivity : AppCompatActivity() {
    // Replaced on every disagree tap; only the latest builder is kept.
    var builder: AlertDialog.Builder? = null




        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            setContentView(R.layout.activity_agree_ment)
            // The layout is set before this check, so the synthetic view lookups below still work
            // when the activity is forwarding and finishing.
            if(RxSPTool.getBoolean(this,AppConstant.FIRST)){
                RxActivityTool.skipActivityAndFinish(this, LoginStartActivity::class.java)
            }
            btnCancel.setOnClickListener {
                showDisagreeDialog()
            }
            btnAgree.setOnClickListener {
                // Storing true here lets MyApp start push, analytics and login on the next process
                // start.
                RxSPTool.putBoolean(this, AppConstant.FIRST, true)
                RxActivityTool.skipActivityAndFinish(this, LoginStartActivity::class.java)
            }
            tvYongHu.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(this, WebActivity::class.java, bundle)
            }
            tvYinSi.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.YINSI)
                RxActivityTool.skipActivity(this, WebActivity::class.java, bundle)
            }
        }
    // Dismissing keeps the user here, while "暂不" finishes all activities.
    private fun showDisagreeDialog() {
        builder = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setMessage("您需要同意《鼎力托运隐私政策》，才能继续使用我们的服务哦。")
            .setPositiveButton("去同意", DialogInterface.OnClickListener { di, i -> di.dismiss() })
            .setNegativeButton("暂不", DialogInterface.OnClickListener { di, i -> RxActivityTool.finishAllActivity() })
        builder!!.create().show()
    }
}
