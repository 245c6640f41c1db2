/*
 * Drives an account settings screen: it wires row clicks to navigation, logout, dialing and update
 * checks, and reacts to two presenter callbacks. On init it asks the presenter for the
 * payment-password state and for version info keyed by the installed version name. querySucess
 * stores the state that later picks which password screen opens, and querySuccess may open the
 * update dialog. The update path runs showAlertAdDialg, then downFile, then installApp, all
 * sharing the single dialog field. installApp only proceeds when the downloaded package has this
 * app's package name and signature set.
 */
package com.pelterio.cfts.ui.activity

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.rxbus.RxBus
import com.maning.updatelibrary.InstallUtils
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.QueryPasswrodBean
import com.pelterio.cfts.bean.ReFrePassBean
import com.pelterio.cfts.bean.VersionBean
import com.pelterio.cfts.http.HttpFileCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.activity.wallet.PasswordActivity
import com.pelterio.cfts.ui.activity.wallet.SetPassWordActivity
import com.pelterio.cfts.ui.activity.wallet.UpdatePassWordActivity
import com.pelterio.cfts.ui.presenter.SeetingPresenter
import com.pelterio.cfts.ui.view.SeetingView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.utils.UpdateUtils
import kotlinx.android.synthetic.main.activity_seeting.*
import java.io.File

/**
 * Serves as the view the SeetingPresenter calls back into and as the click listener for every
 * settings row registered in init.
 */
class SeetingActivity : BaseActivity<SeetingView, SeetingPresenter>(), View.OnClickListener, SeetingView {

    /**
     * Assigned only in downFile, so reading it before any download starts throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var okHttp: OkHttp
    /**
     * Holds the last VersionBean delivered to querySuccess and starts as an empty bean.
     */
    var version = VersionBean()
    /**
     * Payment-password state from querySucess: "1" routes the set-password row to
     * PasswordActivity, and any other value, including the initial "0", routes it to
     * SetPassWordActivity.
     */
    var state: String = "0"
    /**
     * Created lazily on the first update offer and then reused.
     */
    private var dialog: Dialog? = null
    override fun initPresenter() = SeetingPresenter()

    /**
     * Called by the presenter after queryPassWord, both from init and after each RxBus refresh
     * event.
     */
    override fun querySucess(t: QueryPasswrodBean) {
        state = t.state
    }

    override fun querySuccess(bean: VersionBean) {
        this.version = bean
        // currentVersion "0" shows the new-version marker and offers the update. Any other value,
        // including null, hides it.
        if (bean.currentVersion == "0") {
            tvIsNewVersion.visibility = View.VISIBLE
            showAlertAdDialg(bean)
        } else {
            tvIsNewVersion.visibility = View.GONE
        }
        // This label shows the locally installed version name, not the server'bean versionNumber.
        tvVersionCode.text = RxAppTool.getAppVersionName(context)
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getTitleStr(): String? = "账户管理"

    override fun init(savedInstanceState: Bundle?) {
        btnOutLogin.setOnClickListener(this)
        rlMySetPassWord.setOnClickListener(this)
        rlUpDatePassWord.setOnClickListener(this)
        rlUserText.setOnClickListener(this)
        rlNowVersion.setOnClickListener(this)
        rlYinSi.setOnClickListener(this)
        rlCancle.setOnClickListener(this)
        rlAboutUs.setOnClickListener(this)
        rlCall.setOnClickListener(this)
        // Both queries go through the presenter, and their results come back in querySucess and
        // querySuccess.
        mPresenter.queryPassWord()
        val versionName = RxAppTool.getAppVersionName(context)
        mPresenter.queryVersionControl(versionName)
        tvUserPhone.text = RxSPTool.getString(context, AppConstant.USERPHONE)
        //添加RxBus监听事件，用于刷新支付密码状态
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFrePassBean>() {
            public override fun onEvent(items: ReFrePassBean?) {
                //刷新页面
                mPresenter.queryPassWord()
            }
        })
    }

    /**
     * The base class's refresh and load-more hooks do nothing on this screen.
     */
    override fun refreData() {}
    override fun loadMore() {}
    override fun onClick(view: View) {
        when (view.id) {

            R.id.rlMySetPassWord//设置密码
            -> {
                // For example, if querySucess has not run yet, state is still "0" and the row
                // opens SetPassWordActivity.
                if (state == "1") {
                    RxActivityTool.skipActivity(context, PasswordActivity::class.java)
                } else {
                    RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                }
            }
            R.id.rlUpDatePassWord//修改密码
            -> RxActivityTool.skipActivity(context, UpdatePassWordActivity::class.java)
            R.id.rlCancle//注销
            -> RxActivityTool.skipActivity(context, CancleUserActivity::class.java)


            R.id.rlUserText//用户协议
            -> {
                val bundle = Bundle()
                // WebActivity receives the page address under the "url" key.
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.rlYinSi//隐私保护
            -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.YINSI)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.rlAboutUs//关于我们
            -> {
                val bundle = Bundle()
                bundle.putString("url", "http://www.vendor.example/aboutus/")
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }

            R.id.rlNowVersion//监测版本
            -> UpdateUtils.checkUpdate(context, this, "set")
            R.id.rlCall//拨打客服电话
            -> RxDeviceTool.dial(context, "13800000000")
            R.id.btnOutLogin//退出
            -> {
                // Overwrites the stored Authorization value, then clears the activity stack so the
                // login screen is left as the only activity.
                RxSPTool.putString(context, "Authorization", "")
                RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)
            }
        }
    }

    private fun showAlertAdDialg(versionBean: VersionBean) {
        // Only the first call builds and configures the dialog. Later calls just reshow it, so a
        // newer bean's text and force flag are not applied.
        if (null == dialog) {
            dialog = Dialog(context, R.style.fullscreen_dialog)
        } else {
            dialog!!.show()
            return
        }
        val inflater = LayoutInflater.from(context)
        val inflaterView = inflater.inflate(R.layout.version_update, null, false)
        val ivVersionClose = inflaterView.findViewById<ImageView>(R.id.ivVersionClose)
        val btnVersionUpdate = inflaterView.findViewById<Button>(R.id.btnVersionUpdate)
        val tvVersionContent = inflaterView.findViewById<TextView>(R.id.tvVersionContent)
        val tvVerSionCode = inflaterView.findViewById<TextView>(R.id.tvVerSionCode)
        tvVerSionCode.text = versionBean.versionNumber

        dialog!!.setContentView(inflaterView)
        tvVersionContent.text = versionBean.updateContent
        val window = dialog!!.window
        window!!.setGravity(Gravity.CENTER)
        // A whetherToForceUpdate of "1" blocks back-press and outside-touch dismissal and hides
        // the close icon. A value such as "0" or null leaves all three enabled.
        dialog!!.setCanceledOnTouchOutside(versionBean.whetherToForceUpdate != "1")
        dialog!!.setCancelable(versionBean.whetherToForceUpdate != "1")
        ivVersionClose.visibility = if (versionBean.whetherToForceUpdate == "1") View.GONE else View.VISIBLE
        // 获取Dialog所在的窗体
        val dialogWindow = dialog!!.window
        // 获得窗口的属性
        val lp = dialogWindow!!.attributes
        // 设置窗口的宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // 设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // 将属性设置给窗体
        dialog!!.window!!.attributes = lp
        ivVersionClose.setOnClickListener {
            dialog!!.dismiss()
        }
        // A null latestVersionPath throws at the !! before any download begins. Otherwise the
        // download starts and the dialog is dismissed.
        btnVersionUpdate.setOnClickListener {
            val latestVersionPath = versionBean.latestVersionPath
            downFile(latestVersionPath!!)
            dialog!!.dismiss()
        }
        // Keeps show from being called on a dialog that is already visible.
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    private fun downFile(url: String) {
        // Saves the file under MyUtilJava.getBasePath() and keeps the returned OkHttp instance in
        // the field.
        okHttp = OkHttp.downFile(url, MyUtilJava.getBasePath())
        okHttp.down(object : HttpFileCallBack {
            override fun start(toatleSize: Int) {
                if (dialog!!.isShowing)
                    RxToast.info("开始下载请稍等")
            }

            // showLoading runs on every progress tick, and both success and error call hideLoading
            // to end it.
            override fun progress(size: Int) {
                Log.d("TAG", size.toString())

                showLoading();
            }

            // Both branches install the file. The only difference is that a still-visible dialog
            // is dismissed first.
            override fun success(file: File) {
                Log.d("TAG", "下载成功")
                hideLoading();
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                    installApp(file)
                } else {
                    installApp(file)
                }
            }

            override fun error(err: String) {
                Log.e("TAG", err)
                hideLoading();
                if (dialog!!.isShowing)
                    dialog!!.dismiss();
            }
        })
    }

    /**
     * Reads the downloaded archive's package info with signatures. It accepts the file only if the
     * package name equals this app's and the signature set equals the installed app's. An
     * unparseable file, a null signature array on either side, or an empty archive set gives
     * false. Example: archive {A} against installed {A} gives true, while {A, B} against {A} gives
     * false, since the sets must be equal but order does not matter.
     */
    private fun isSignedLikeThisApp(apkFile: File): Boolean {
        val pm = context.packageManager
        val archive = pm.getPackageArchiveInfo(apkFile.path, PackageManager.GET_SIGNATURES) ?: return false
        if (archive.packageName != context.packageName) return false
        val installed = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val archiveSigs = archive.signatures ?: return false
        val installedSigs = installed.signatures ?: return false
        return archiveSigs.isNotEmpty() && archiveSigs.toSet() == installedSigs.toSet()
    }

    private fun installApp(apkFile: File) {
        // The check runs before any permission prompt, so a file that fails it never reaches
        // InstallUtils.
        if (!isSignedLikeThisApp(apkFile)) {
            RxToast.info("安装包校验失败")
            return
        }
        // If the install-from-unknown-sources permission is already granted, the APK installs
        // directly. Otherwise a prompt offers to open the permission settings.
        InstallUtils.checkInstallPermission(this, object : InstallUtils.InstallPermissionCallBack {
            override fun onGranted() {
                InstallUtils.installAPK(this@SeetingActivity, apkFile.path, object : InstallUtils.InstallCallBack {
                    override fun onSuccess() {
                        Toast.makeText(context, "正在安装程序", Toast.LENGTH_SHORT).show()
                    }

                    override fun onFail(e: Exception) {
                        RxToast.info("安装出现异常，用浏览器下载安装")
                    }
                })

            }

            override fun onDenied() {

                androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("必须授权才能安装APK，请设置允许安装")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("设置", { dialog, which ->
                        //打开设置
                        InstallUtils.openInstallPermissionSetting(this@SeetingActivity, object : InstallUtils.InstallPermissionCallBack {

                            override fun onGranted() {
                                InstallUtils.installAPK(this@SeetingActivity, apkFile.path, object : InstallUtils.InstallCallBack {
                                    override fun onSuccess() {
                                        RxToast.info("正在安装程序")
                                        // This path closes every activity after handing off to the
                                        // installer, while the direct-grant path only shows a
                                        // toast.
                                        RxActivityTool.finishAllActivity()
                                    }

                                    override fun onFail(e: Exception) {
                                        RxToast.info("安装出现异常，建议用浏览器下载安装")
                                        RxActivityTool.finishAllActivity()
                                    }
                                })
                            }

                            override fun onDenied() {
                                RxToast.info("失败")
                                RxActivityTool.finishAllActivity()
                            }
                        })
                    }).create().show()

                // Runs as soon as the prompt is shown, without waiting for the user's choice, and
                // hands the same file to RxAppTool's installer.
                RxAppTool.installApp(context.applicationContext, apkFile)
            }
        })
    }

    override fun getLayout() = R.layout.activity_seeting

    override fun initEventAndData() {}
}
