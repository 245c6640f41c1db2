/*
 * Runs the home screen: it shows wallet balances, the pending-payment total and one highlighted
 * plan, and routes taps to the delivery, waybill, wallet, message and scan screens. In init the
 * presenter is asked for customer, wallet-permission, count and plan data, and the
 * HomeFragmentView overrides fill the views and fields as each result arrives. Several entry
 * points check the stored identity status and open the verification prompt when it is not "1".
 * RxBus events reload the plan or start a camera scan, and the scan result can open carrier
 * registration. A separate update prompt downloads an APK and hands it to the installer.
 */
package com.pelterio.cfts.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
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
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.maning.updatelibrary.InstallUtils
import com.stx.xhb.xbanner.XBanner
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseFragment
import com.pelterio.cfts.bean.CodeBean
import com.pelterio.cfts.bean.OpenScanBean
import com.pelterio.cfts.bean.OwnerWalletBean
import com.pelterio.cfts.bean.PlanBean
import com.pelterio.cfts.bean.TopRefreBean
import com.pelterio.cfts.bean.VersionBean
import com.pelterio.cfts.bean.WaitPayBean
import com.pelterio.cfts.http.HttpFileCallBack
import com.pelterio.cfts.http.OkHttp
import com.pelterio.cfts.ui.activity.MessageManageActivity
import com.pelterio.cfts.ui.activity.attestation.TacticsActivity
import com.pelterio.cfts.ui.activity.carrier.AddCarrierActivity
import com.pelterio.cfts.ui.activity.oneclickdelivery.ChooseAttesActivity
import com.pelterio.cfts.ui.activity.oneclickdelivery.OnePieceActivity
import com.pelterio.cfts.ui.activity.plan.PlanDetailsActivity
import com.pelterio.cfts.ui.activity.plan.WayBillCodeActivity
import com.pelterio.cfts.ui.activity.wallet.BusinessPayActivity
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity
import com.pelterio.cfts.ui.activity.waybill.TrackingConsignmentActivity
import com.pelterio.cfts.ui.activity.waybill.WaitPieceActivity
import com.pelterio.cfts.ui.activity.zxing.android.CaptureActivity
import com.pelterio.cfts.ui.presenter.HomeFragmentPresenter
import com.pelterio.cfts.ui.view.HomeFragmentView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.utils.StatusBarUtils
import com.pelterio.cfts.utils.UpdateUtils
import kotlinx.android.synthetic.main.fragment_home.view.*
import java.io.File
import java.text.SimpleDateFormat

class HomeFragment : BaseFragment<HomeFragmentView, HomeFragmentPresenter>(), HomeFragmentView {
    /**
     * Holds the result of the wallet-permission lookup from getStatusSuccess; while it is "0" (the
     * default, kept until that result arrives) the wallet button only shows a toast.
     */
    var isPermission = "0"
    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    /**
     * The latest wallet bean from findMoneySucess; it starts as an empty bean and is replaced on
     * each result.
     */
    var myData = OwnerWalletBean()
    /**
     * planNum and orderPlanId come from the first plan record shown in findPlanSucess and are
     * passed to the tracking, plan detail and code screens. They keep their last values, or ""/0
     * if no record was ever shown, when the panel is hidden.
     */
    var planNum = ""
    var orderPlanId = 0
    /**
     * Local drawable ids for the banner, read back by position in the banner adapter.
     */
    private val bannerImages = ArrayList<Int>()
    override fun findWaitPayBean(t: WaitPayBean) {
        // Amounts arrive in hundredths and are divided by 100.00, so countPay 12345 displays as
        // "123.45".
        mRootView!!.tvWaitPay.text = "${t.countPay.div(100.00)}"
    }

    override fun QuerySuccess(bean: VersionBean) {
        if (bean.currentVersion != "1") {
            showAlertAdDialg(bean)
        }
    }

    override fun getStatusSuccess(t: String) {
        isPermission = t
    }

    private var pvNoLinkOptions: OptionsPickerView<*>? = null
    override fun findMoneySucess(t: OwnerWalletBean) {
        myData = t
        // With availableMoney 12345 and frozenFunds 500, this shows 123.45 available, 5.0 frozen
        // and 128.45 total. The total adds the raw amounts before dividing.
        mRootView!!.tvUserMoney.text = "${t.availableMoney.div(100.00)}"
        mRootView!!.tvNotMoney.text = "${t.frozenFunds.div(100.00)}"
        mRootView!!.tvOwnerMoney.text = "${(t.availableMoney + t.frozenFunds).div(100.00)}"
    }

    override fun findPlanSucess(t: PlanBean) {
        // Only the first record is looked at. The panel is shown only when at least one record
        // exists and that record has specialCare 1; otherwise it is hidden and the fields below
        // are left as they were.
        if (t.records.size >= 1) {
            if (t.records[0].specialCare == 1) {
                mRootView!!.llHomePlan.visibility = View.VISIBLE
                mRootView!!.tvTrackingNum.text = t.records[0].planSerialNum
                mRootView!!.tvTrackingStrart.text = "${t.records[0].deliveryProvince}" + "${t.records[0].deliveryCity}"
                mRootView!!.tvTrackingEnd.text = "${t.records[0].receiptProvince}" + "${t.records[0].receiptCity}"
                // Shows a "start至end" range using the month-day format from getTime, for example
                // "03月05日至03月20日".
                mRootView!!.tvTrackingTime.text = "${getTime(t.records[0].deliveryTime)}至${getTime(t.records[0].asofTime)}"
                mRootView!!.tvPieceType.text = t.records[0].goodsName
                // The percentage passes transNum / planNum to RxDataTool.getPercentValue; the
                // quantities share the unit text from meteringCompany.
                mRootView!!.tvAllNum.text = "总量${t.records[0].planNum}${t.records[0].meteringCompany}|已完成${t.records[0].transNum}${t.records[0].meteringCompany}" + "|${RxDataTool.getPercentValue(t.records[0].transNum / t.records[0].planNum)}%"
                planNum = t.records[0].planSerialNum
                orderPlanId = t.records[0].orderPlanId
                // settingType "1" picks the first fixed label, and any other value, including
                // null, picks the second.
                if (t.records[0].settingType == "1") {
                    mRootView!!.tvFeritMoney.text = "到货现结"
                } else {
                    mRootView!!.tvFeritMoney.text = "周期结算"
                }
                mRootView!!.wayType.text = "${t.records[0].roadType}"
                mRootView!!.tvWayLong.text = "${t.records[0].transportMileage}公里"
            } else {
                mRootView!!.llHomePlan.visibility = View.GONE
            }
        } else {
            mRootView!!.llHomePlan.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // The cached prompts are shown in this screen's window, so they go when the screen does.
        dialog?.dismiss()
        reDialog?.dismiss()
        super.onDestroy()
    }

    private fun getTime(date: Long): String {//可根据需要自行截取数据显示
        // Turns epoch milliseconds into a month-day string with the "MM月dd日" pattern, using the
        // device's default time zone.
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }

    /**
     * Assigned only in downFile, so it must not be read before a download has started.
     */
    internal lateinit var okHttp: OkHttp
    /**
     * Both prompts are built once, on their first show, and reused afterwards; onDestroy dismisses
     * them.
     */
    private var dialog: Dialog? = null
    private var reDialog: Dialog? = null
    /**
     * The request code used by goScan and checked in onActivityResult; it is different from the
     * permission request code 1.
     */
    private var REQUEST_CODE_SCAN = 0
    override fun initPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtils.with(activity).init()
        // The user id and phone are read from shared preferences. The wallet-permission answer
        // comes back through getStatusSuccess and sets isPermission.
        mPresenter.getCustomer(userId = RxSPTool.getString(context, AppConstant.USERID))
        val phone = RxSPTool.getString(context, AppConstant.USERPHONE)
        mPresenter.getWalletPermissionsByPhone(
            phone
        )
        // Tagged "HOME" so UpdateUtils can tell this caller apart; the dialog and download paths
        // further down are driven by QuerySuccess.
        UpdateUtils.checkUpdate(context, activity, "HOME")
        mRootView!!.llOneClickDel.setOnClickListener {
            // The stored identity status must equal "1" to open one-click delivery. Any other
            // value, or a missing one, opens the verification prompt instead.
            if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                RxActivityTool.skipActivity(context, OnePieceActivity::class.java)
            } else {
                showAlertAdDialg()
            }
        }
        mPresenter.custFindcount()
        mRootView!!.llWait.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("tag", "wait")
            // All three tracking entries pass the same orderPlanId and differ only in the "tag"
            // value: "wait", "way" or "sing".
            bundle.putString("orderPlanId", "${orderPlanId}")
            RxActivityTool.skipActivity(context, TrackingConsignmentActivity::class.java, bundle)
        }
        mRootView!!.llOnWay.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("tag", "way")
            bundle.putString("orderPlanId", "${orderPlanId}")
            RxActivityTool.skipActivity(context, TrackingConsignmentActivity::class.java, bundle)
        }
        mRootView!!.llWaitGet.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("tag", "sing")
            bundle.putString("orderPlanId", "${orderPlanId}")
            RxActivityTool.skipActivity(context, TrackingConsignmentActivity::class.java, bundle)
        }
        // The same arguments (3, 0, 10) are used again when a TopRefreBean event arrives, so both
        // requests ask for the same list.
        mPresenter.findPlanByType(3, 0, 10)
        bannerImages.add(R.mipmap.banner)
        //setData(list_drawable,list_path)这个方法第一个参数时imageView所需的id，第二个参数是图片地址
        mRootView!!.xbanner_view.setData(bannerImages, null)
        mRootView!!.xbanner_view.setmAdapter(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {

                // The drawable is looked up by the banner position, so positions must stay within
                // bannerImages. Here there is exactly one image.
                Glide.with(this@HomeFragment.requireContext()).load(resources.getDrawable(bannerImages.get(position))).into(view as ImageView)


            }

        })
        //设置广告图片点击
        mRootView!!.xbanner_view.setOnItemClickListener(object :
            XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {

            }
        })


        // Subscribing with this fragment as the tag ties the subscription to it. Each TopRefreBean
        // event re-runs the plan query, and the result comes back through findPlanSucess.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<TopRefreBean>() {
            override fun onEvent(t: TopRefreBean?) {
                mPresenter.findPlanByType(3, 0, 10)
            }
        })


        mRootView!!.llHomePlan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("planNum", planNum)
            bundle.putInt("orderNum", orderPlanId)
            // The plan detail screen receives the serial number as a String, the order id as an
            // Int and a fixed tag 3.
            bundle.putInt("tag", 3)
            RxActivityTool.skipActivity(context, PlanDetailsActivity::class.java, bundle)
        }
        mRootView!!.tvAllWayBill.setOnClickListener {
            if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                var bundle = Bundle()
                bundle.putString("tag", "all")
                RxActivityTool.skipActivity(context, MyWayBillActivity::class.java, bundle)
            } else {
                showAlertAdDialg()
            }
        }
        mRootView!!.ivHomeCode.setOnClickListener {
            var bundle = Bundle()
            // The key is "planNum" but the value is the Int orderPlanId, not the planNum string.
            bundle.putInt("planNum", orderPlanId)
            RxActivityTool.skipActivity(context, WayBillCodeActivity::class.java, bundle)
        }
        mRootView!!.llGetIng.setOnClickListener {
            RxActivityTool.skipActivity(context, WaitPieceActivity::class.java)
        }
        mRootView!!.llStrategicDel.setOnClickListener {
            RxActivityTool.skipActivity(context, TacticsActivity::class.java)
        }
        mRootView!!.rlMessage.setOnClickListener {
            RxActivityTool.skipActivity(context, MessageManageActivity::class.java)
        }
        /**
         * 钱包中转界面
         */
        mRootView!!.btnOwnerPay.setOnClickListener {
            // Two gates apply in order. Identity status "1" is checked first, then the wallet
            // permission; only when both pass does the wallet screen open.
            if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                if (isPermission == "0") {
                    RxToast.info("无钱包权限，请联系管理员")
                } else {
                    RxActivityTool.skipActivity(context, BusinessPayActivity::class.java)
                }
            } else {
                showAlertAdDialg()
            }
        }
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<OpenScanBean>() {
            override fun onEvent(mesg: OpenScanBean) {
                //请求摄像权限
                if (context != null && ContextCompat.checkSelfPermission(
                        context!!,
                        android.Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    goScan()
                } else {
                    //请求权限
                    if (activity != null) {
                        // Request code 1 is answered in onRequestPermissionsResult, which starts
                        // the scan when the first grant result is granted.
                        ActivityCompat.requestPermissions(
                            activity!!,
                            arrayOf(android.Manifest.permission.CAMERA),
                            1
                        )
                    }
                }
            }
        })
        // At the end of setup, an unverified user also gets the verification prompt without
        // tapping anything.
        if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) != "1") {
            showAlertAdDialg()
        }
    }

    /**
     * 身份校验提醒
     */
    private fun showAlertAdDialg() {
        // The first call inflates the layout, sizes the window and wires the buttons. Later calls
        // only call show() on the same dialog.
        if (dialog == null) {
            dialog = Dialog(requireContext(), R.style.fullscreen_dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_ad, null, false)
            val ivPopClose = view.findViewById<ImageView>(R.id.ivPopClose)
            val btnHomeCheck = view.findViewById<Button>(R.id.btnHomeCheck)
            dialog?.let {
                it.setContentView(view)
                it.window!!.setGravity(Gravity.CENTER)
                it.setCanceledOnTouchOutside(true)
                it.setCancelable(true)
                val window = it.window
                val lp = window!!.attributes
                // MATCH_PARENT for both width and height makes the dialog cover the whole window,
                // and the content is centred by the gravity set above.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                it.window!!.attributes = lp

                ivPopClose.setOnClickListener {
                    dialog!!.dismiss()
                }
                btnHomeCheck.setOnClickListener {
                    // The screen change is started before the dialog is dismissed, so the prompt
                    // closes as the verification choice screen opens.
                    RxActivityTool.skipActivity(context, ChooseAttesActivity::class.java)
                    dialog!!.dismiss()
                }
                if (!it.isShowing) {
                    it.show()
                }
            }
        } else {
            dialog!!.show()
        }
    }

    private fun goScan() {
        val intent = Intent(context, CaptureActivity::class.java)
        // The capture screen reports back through onActivityResult, matched by REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // An empty grant array, which can happen when the request is interrupted, is treated
            // the same as a denial.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //可以摄像，进行对应操作
                goScan()
            } else {
                RxToast.info("你拒绝了权限申请，可能无法打开相机扫码哟！")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            val content = data.getStringExtra("codedContent")
            // A code that is not the app's JSON (or is empty) gives no bean and is ignored.
            val codeBean = try {
                Gson().fromJson<CodeBean>(content, CodeBean::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            val bundle = Bundle()
            // Only a parsed bean whose type is "4" opens carrier registration with its code. A
            // null bean or any other type does nothing, and the bundle is unused.
            if (codeBean?.type == "4") {
                bundle.putString("code", codeBean.code)
                RxActivityTool.skipActivity(context, AddCarrierActivity::class.java, bundle)
            }
        }
    }

    /**
     * 升级
     */
    private fun showAlertAdDialg(version: VersionBean) {
        // The version text and listeners are bound only when the dialog is first built. A later
        // call with a different VersionBean re-shows the first version's content.
        if (reDialog == null) {
            reDialog = Dialog(requireContext(), R.style.fullscreen_dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.version_update, null, false)
            val ivVersionClose = view.findViewById<ImageView>(R.id.ivVersionClose)
            val btnVersionUpdate = view.findViewById<Button>(R.id.btnVersionUpdate)
            val tvVersionContent = view.findViewById<TextView>(R.id.tvVersionContent)
            val tvVerSionCode = view.findViewById<TextView>(R.id.tvVerSionCode)
            tvVerSionCode.text = version.versionNumber
            reDialog?.let {
                it.setContentView(view)
                tvVersionContent.text = version.updateContent
                it.window!!.setGravity(Gravity.CENTER)
                // When whetherToForceUpdate is "1", back and outside taps cannot close the dialog
                // and the close icon is hidden, so the update button is the only way out. Any
                // other value allows closing.
                it.setCanceledOnTouchOutside(version.whetherToForceUpdate != "1")
                it.setCancelable(version.whetherToForceUpdate != "1")
                ivVersionClose.visibility =
                    if (version.whetherToForceUpdate == "1") View.GONE else View.VISIBLE
                val window = it.window
                val lp = window!!.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                it.window!!.attributes = lp
                ivVersionClose.setOnClickListener {
                    reDialog!!.dismiss()
                }
                btnVersionUpdate.setOnClickListener {
                    // The download starts before the dialog is dismissed. Its callbacks check
                    // reDialog?.isShowing, so which branches run depends on when they fire.
                    downFile(version.latestVersionPath)
                    reDialog!!.dismiss()
                }
                if (!it.isShowing) {
                    it.show()
                }
            }
        } else {
            reDialog!!.show()
        }
    }

    /**
     * 下载app
     */
    private fun downFile(url: String) {
        // Saves to MyUtilJava.getBasePath() and keeps the handle in okHttp. The four callbacks
        // below follow the start, progress, success and error stages.
        okHttp = OkHttp.downFile(url, MyUtilJava.getBasePath())
        okHttp.down(object : HttpFileCallBack {
            override fun start(toatleSize: Int) {
                if (reDialog?.isShowing == true) {
                    RxToast.info("开始下载请稍等")
                }
            }

            override fun progress(size: Int) {
                Log.d("TAG", size.toString())

                // showLoading is called on every progress report, not just once, and success or
                // error hides it again.
                showLoading()
            }

            override fun success(file: File) {
                Log.d("TAG", "下载成功")
                hideLoading()
                // Both branches install the file; the only difference is that a showing update
                // dialog is dismissed first.
                if (reDialog?.isShowing == true) {
                    reDialog!!.dismiss()
                    installApp(file)
                } else {
                    installApp(file)
                }
            }

            override fun error(err: String) {
                Log.e("TAG", err)
                hideLoading()
                // On failure the loading indicator is hidden and a showing update dialog is
                // closed. Nothing is retried.
                if (reDialog?.isShowing == true) {
                    reDialog!!.dismiss()
                }
            }
        })
    }

    /**
     * 安装APK
     */
    private fun installApp(apkFile: File) {
        // Installation goes through InstallUtils only after its install-permission check.
        // onGranted installs directly and onDenied explains why permission is needed.
        InstallUtils.checkInstallPermission(activity,
            object : InstallUtils.InstallPermissionCallBack {
                override fun onGranted() {
                    InstallUtils.installAPK(
                        activity,
                        apkFile.path,
                        object : InstallUtils.InstallCallBack {
                            override fun onSuccess() {
                                Toast.makeText(context, "正在安装程序", Toast.LENGTH_SHORT).show()
                            }

                            override fun onFail(e: Exception) {
                                RxToast.info("安装出现异常，用浏览器下载安装")
                            }
                        })
                }

                override fun onDenied() {
                    // This local dialog is separate from the fragment's cached verification
                    // prompt.
                    val dialog = AlertDialog.Builder(context!!)
                        .setTitle("温馨提示")
                        .setMessage("必须授权才能安装APK，请设置允许安装")
                        .setNegativeButton(
                            "取消",
                            null
                        )
                        .setPositiveButton("设置",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                                    // After the settings screen returns, a grant installs the APK.
                                    // Every outcome of that path, whether success, failure or
                                    // denial, ends by finishing all activities through
                                    // RxActivityTool.
                                    InstallUtils.openInstallPermissionSetting(
                                        activity,
                                        object : InstallUtils.InstallPermissionCallBack {
                                            override fun onGranted() {
                                                InstallUtils.installAPK(
                                                    activity,
                                                    apkFile.path,
                                                    object : InstallUtils.InstallCallBack {
                                                        override fun onSuccess() {
                                                            RxToast.info("正在安装程序")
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
                                }
                            }).create()
                    dialog.show()
                    // Runs right after the prompt is shown, without waiting for the user's choice,
                    // and passes the same file to RxAppTool's installer.
                    RxAppTool.installApp(context!!.applicationContext, apkFile)
                }
            })
    }
}
