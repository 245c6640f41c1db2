/*
 * Builds the "My" profile screen: it fills the phone and user name from values stored through
 * RxSPTool, asks the presenter for wallet permission and user info, and routes every tap on the
 * page to another activity. The reply to the permission request is stored in isPermission, and
 * getUserInfo picks the two certification badge images. Most taps are gated on stored status
 * strings that are re-read from preferences on each click: ID-card status for most rows, company
 * status for two rows, and the wallet flag on top for the four money rows. Failing the ID-card
 * gate opens a full-screen prompt that is built once and then reused.
 */
package com.pelterio.cfts.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseFragment
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.ui.activity.ContenManageActivity
import com.pelterio.cfts.ui.activity.IdeaActivity
import com.pelterio.cfts.ui.activity.MessageManageActivity
import com.pelterio.cfts.ui.activity.SeetingActivity
import com.pelterio.cfts.ui.activity.attestation.EnterPriseAttesActivity
import com.pelterio.cfts.ui.activity.attestation.OwnerAttesActivity
import com.pelterio.cfts.ui.activity.attestation.OwnerOrganActivity
import com.pelterio.cfts.ui.activity.bill.BillManageActivity
import com.pelterio.cfts.ui.activity.carrier.MyCarrierActivity
import com.pelterio.cfts.ui.activity.oneclickdelivery.AlwaysUseWayActivity
import com.pelterio.cfts.ui.activity.oneclickdelivery.ChooseAttesActivity
import com.pelterio.cfts.ui.activity.oneclickdelivery.NewChooseWayActivity
import com.pelterio.cfts.ui.activity.wallet.IcePayOrderActivity
import com.pelterio.cfts.ui.activity.wallet.LiquidationActivity
import com.pelterio.cfts.ui.activity.wallet.OwnerWalletActivity
import com.pelterio.cfts.ui.activity.wallet.WaitPayOrderActivity
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity
import com.pelterio.cfts.ui.presenter.MyFragmentPresenter
import com.pelterio.cfts.ui.view.MyFragmentView

class MyFragment : BaseFragment<MyFragmentView, MyFragmentPresenter>(), MyFragmentView,
    View.OnClickListener {

    /**
     * Starts as "0", so wallet rows are refused until getStatusSuccess delivers a value. Any value
     * other than exactly "0" counts as access.
     */
    var isPermission = "0"

    override fun getLayout(): Int {
        return R.layout.fragment_my
    }

    /**
     * Result of getWalletPermissionsByPhone; it overwrites isPermission each time it arrives, so
     * the latest reply decides wallet access.
     */
    override fun getStatusSuccess(t: String) {
        isPermission = t
    }

    override fun initPresenter(): MyFragmentPresenter {
        return MyFragmentPresenter()
    }

    /**
     * Click wiring and the header text come first. Then two presenter requests go out. The wallet
     * request is keyed by the same stored USERPHONE value that tvPhoneNum shows.
     */
    override fun init(savedInstanceState: Bundle?) {
        setClick()

        val tvPhoneNum = mRootView.findViewById<TextView>(R.id.tvPhoneNum)
        tvPhoneNum.text = RxSPTool.getString(context, AppConstant.USERPHONE)

        val tvUserName = mRootView.findViewById<TextView>(R.id.tvUserName)
        tvUserName.text = RxSPTool.getString(context, AppConstant.USERNAME)

        mPresenter.getWalletPermissionsByPhone(RxSPTool.getString(context, AppConstant.USERPHONE))
        mPresenter.getUserInFo()
    }

    /**
     * Maps auditStatus to the isAttesTag and ivPrise badges. "0" shows not_attes and not_shiming.
     * "1" keeps not_attes but switches ivPrise to my_is_renzhenging. Only "2" changes both, to
     * my_is_renzheng and is_prise. These images are display only: onClick reads stored
     * preferences, not this value.
     */
    override fun getUserInfo(t: LoginBean) {
        when (t.auditStatus) {
            "0" -> {
                // Each load runs inside context?.let, so nothing is loaded once the fragment has
                // no context.
                context?.let {
                    Glide.with(it).load(R.mipmap.not_attes)
                        .into(mRootView.findViewById<ImageView>(R.id.isAttesTag))
                }
                context?.let { Glide.with(it).load(R.mipmap.not_shiming).into(mRootView.findViewById<ImageView>(R.id.ivPrise)) }
            }
            "1" -> {
                context?.let {
                    Glide.with(it).load(R.mipmap.not_attes)
                        .into(mRootView.findViewById<ImageView>(R.id.isAttesTag))
                }
                context?.let { Glide.with(it).load(R.mipmap.my_is_renzhenging).into(mRootView.findViewById<ImageView>(R.id.ivPrise)) }
            }
            "2" -> {
                context?.let { Glide.with(it).load(R.mipmap.my_is_renzheng).into(mRootView.findViewById<ImageView>(R.id.isAttesTag)) }
                context?.let { Glide.with(it).load(R.mipmap.is_prise).into(mRootView.findViewById<ImageView>(R.id.ivPrise)) }
            }
            else -> {
                context?.let {
                    Glide.with(it).load(R.mipmap.not_attes)
                        .into(mRootView.findViewById<ImageView>(R.id.isAttesTag))
                }
                context?.let { Glide.with(it).load(R.mipmap.not_shiming).into(mRootView.findViewById<ImageView>(R.id.ivPrise)) }
            }
        }
    }


    /**
     * This fragment is the single listener for all twenty views. A new tappable view needs a line
     * here and a matching branch in onClick, or its taps do nothing.
     */
    private fun setClick() {
        mRootView.findViewById<LinearLayout>(R.id.llMyWaitGet).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyBillWait).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyOnWay).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyBillSing).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyMyBill).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyIceMoney).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyWaitPayMoney).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyLiqui).setOnClickListener(this)
        mRootView.findViewById<LinearLayout>(R.id.llMyOwnerWallet).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlShouHuoDiManage).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlMyFaHuoManage).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlMyAlwaysWay).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlMyOwnerOrgan).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlMyBillManage).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.ivSet).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.ivMessage).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.ivPrise).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlContentManage).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlIdeaManage).setOnClickListener(this)
        mRootView.findViewById<RelativeLayout>(R.id.rlMyCarrier).setOnClickListener(this)
    }

    /**
     * Gates compare the stored string with exactly "1". A missing or different value fails the
     * gate. Because the value is read on every tap, a status saved elsewhere takes effect without
     * recreating the fragment.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The five waybill rows open the same MyWayBillActivity and differ only in the "tag"
            // extra: get, wait, way, sing and all.
            R.id.llMyWaitGet -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    val bundle = Bundle()
                    bundle.putString("tag", "get")
                    RxActivityTool.skipActivity(context, MyWayBillActivity::class.java, bundle)
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.llMyBillWait -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    val bundle = Bundle()
                    bundle.putString("tag", "wait")
                    RxActivityTool.skipActivity(context, MyWayBillActivity::class.java, bundle)
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.llMyOnWay -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    val bundle = Bundle()
                    bundle.putString("tag", "way")
                    RxActivityTool.skipActivity(context, MyWayBillActivity::class.java, bundle)
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.llMyBillSing -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    val bundle = Bundle()
                    bundle.putString("tag", "sing")
                    RxActivityTool.skipActivity(context, MyWayBillActivity::class.java, bundle)
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.llMyMyBill -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    val bundle = Bundle()
                    bundle.putString("tag", "all")
                    RxActivityTool.skipActivity(context, MyWayBillActivity::class.java, bundle)
                } else {
                    showAlertAdDialg()
                }
            }
            // The wallet rows check two gates in order: ID-card status first, then isPermission. A
            // user without ID-card status sees the prompt dialog, not the permission toast,
            // whatever isPermission holds.
            R.id.llMyIceMoney -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    if (isPermission == "0") {
                        RxToast.info("无钱包权限，请联系管理员")
                    } else {
                        RxActivityTool.skipActivity(context, IcePayOrderActivity::class.java)
                    }
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.llMyWaitPayMoney -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    if (isPermission == "0") {
                        RxToast.info("无钱包权限，请联系管理员")
                    } else {
                        RxActivityTool.skipActivity(context, WaitPayOrderActivity::class.java)
                    }
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.llMyLiqui -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    if (isPermission == "0") {
                        RxToast.info("无钱包权限，请联系管理员")
                    } else {
                        // Both LiquidationActivity and OwnerWalletActivity receive tag "wait".
                        val bundle = Bundle()
                        bundle.putString("tag", "wait")
                        RxActivityTool.skipActivity(context, LiquidationActivity::class.java, bundle)
                    }
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.llMyOwnerWallet -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    if (isPermission == "0") {
                        RxToast.info("无钱包权限，请联系管理员")
                    } else {
                        val bundle = Bundle()
                        bundle.putString("tag", "wait")
                        RxActivityTool.skipActivity(context, OwnerWalletActivity::class.java, bundle)
                    }
                } else {
                    showAlertAdDialg()
                }
            }
            // Both address rows open NewChooseWayActivity. The int extra "way" is 2 for this row
            // and 1 for rlMyFaHuoManage.
            R.id.rlShouHuoDiManage -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    val bundle = Bundle()
                    bundle.putInt("way", 2)
                    RxActivityTool.skipActivity(context, NewChooseWayActivity::class.java, bundle)
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.rlMyFaHuoManage -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    val bundle = Bundle()
                    bundle.putInt("way", 1)
                    RxActivityTool.skipActivity(context, NewChooseWayActivity::class.java, bundle)
                } else {
                    showAlertAdDialg()
                }
            }
            R.id.rlMyAlwaysWay -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, AlwaysUseWayActivity::class.java)
                } else {
                    showAlertAdDialg()
                }
            }
            // The company-gated rows check only COMPANYSTATUS and ignore ID-card status. On
            // failure they show a toast instead of the dialog.
            R.id.rlMyOwnerOrgan -> {
                if (RxSPTool.getString(context, AppConstant.COMPANYSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, OwnerOrganActivity::class.java)
                } else {
                    RxToast.info("请先完成企业认证")
                }
            }
            R.id.rlMyBillManage -> {
                if (RxSPTool.getString(context, AppConstant.COMPANYSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, BillManageActivity::class.java)
                } else {
                    RxToast.info("请先完成企业认证")
                }
            }
            // This row and the four after it open their activity with no status check.
            R.id.rlMyCarrier -> {
                RxActivityTool.skipActivity(context, MyCarrierActivity::class.java)
            }
            R.id.ivSet -> {
                RxActivityTool.skipActivity(context, SeetingActivity::class.java)
            }
            R.id.ivMessage -> {
                RxActivityTool.skipActivity(context, MessageManageActivity::class.java)
            }
            R.id.rlContentManage -> {
                RxActivityTool.skipActivity(context, ContenManageActivity::class.java)
            }
            R.id.rlIdeaManage -> {
                RxActivityTool.skipActivity(context, IdeaActivity::class.java)
            }
            // Routing for the badge tap: ID "1" with company "1" opens EnterPriseAttesActivity. ID
            // "1" with company "0" opens OwnerAttesActivity. If ID status is not "1",
            // ChooseAttesActivity opens whatever the company status is.
            R.id.ivPrise -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    if (RxSPTool.getString(context, AppConstant.COMPANYSTATUS) == "1") {
                        RxActivityTool.skipActivity(context,EnterPriseAttesActivity::class.java)
                    } else {
                        RxActivityTool.skipActivity(context,OwnerAttesActivity::class.java)
                    }
                } else {
                    RxActivityTool.skipActivity(context,ChooseAttesActivity::class.java)
                }
            }
        }
    }


    /**
     * Cached across calls, so repeated failed taps reuse one Dialog and its listeners instead of
     * inflating the layout again.
     */
    private var dialog: Dialog? = null
    /**
     * The first call builds, configures and shows the dialog. Later calls skip building and only
     * show the cached instance.
     */
    private fun showAlertAdDialg() {
        if (dialog == null) {
            // requireContext throws if the fragment is not attached. A tap handler normally runs
            // while attached.
            dialog = Dialog(requireContext(), R.style.fullscreen_dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_ad, null, false)
            val ivPopClose = view.findViewById<ImageView>(R.id.ivPopClose)
            val btnHomeCheck = view.findViewById<Button>(R.id.btnHomeCheck)
            // The content view is set before the window attributes are read and changed below.
            dialog!!.setContentView(view!!)
            val window = dialog!!.window
            window!!.setGravity(Gravity.CENTER)
            //设置点击外部取消
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true)
            // Width and height are forced to MATCH_PARENT so the prompt covers the whole screen
            // together with the fullscreen_dialog style.
            val lp = dialog!!.window!!.attributes
            //设置宽高效果
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog!!.window!!.attributes = lp

            // Close only dismisses the dialog. The instance stays in the dialog field so the next
            // failed gate can show it again.
            ivPopClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    dialog!!.dismiss()
                }
            })

            // Sends the user to ChooseAttesActivity, the same screen the badge tap opens without
            // ID-card status, and then dismisses the prompt.
            btnHomeCheck.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    RxActivityTool.skipActivity(context,ChooseAttesActivity::class.java)
                    dialog!!.dismiss()
                }
            })

            // A dialog that was just built is not yet showing, so this check always passes on
            // first construction.
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        } else {
            // The cached dialog is shown again with the listeners from its first build. Those
            // listeners still refer to this fragment and its dialog field.
            dialog!!.show()
        }
    }

    override fun onDestroy() {
        // The cached prompt is shown in this screen's window, so it goes when the screen does.
        dialog?.dismiss()
        super.onDestroy()
    }
}
