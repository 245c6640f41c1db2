/*
 * Builds the screen settings for one-tap login and returns them as a UnifyUiConfig. It first makes
 * two custom views: an edit icon placed beside the mobile number field, and an inflated bar of
 * other login options whose phone icon opens LoginActivity. A single builder chain then sets
 * colours, sizes and vertical offsets for the logo, the masked number, the slogan, the login
 * button and the privacy line. The chain also shows a toast when the privacy box is unchecked,
 * logs lifecycle events, and attaches both views. Clicks on the edit icon go to the caller's
 * listener, while the bar handles its own click.
 */
package com.pelterio.cfts.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks
import com.netease.nis.quicklogin.listener.LoginListener
import com.netease.nis.quicklogin.utils.LoginUiHelper
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.ui.activity.LoginActivity

object UiConfigs {

    /**
     * 获方案A的UnifyUiConfig
     *
     * @param listener 点击事件
     * @return UnifyUiConfig
     */
    fun getAConfig(context: Context,listener: LoginUiHelper.CustomViewListener): UnifyUiConfig {
        /**自定义页面布局*/
        val editImageView = ImageView(context)
        editImageView.setImageResource(R.drawable.login_demo_edit)
        editImageView.scaleType = ImageView.ScaleType.FIT_XY
        editImageView.setBackgroundColor(Color.TRANSPARENT) // 设置背景为透明
        // The icon is a fixed 50 by 50 box in pixels. The two rules line its bottom edge up with
        // the bottom of the mobile field and put it to the right of that field, and leftMargin
        // adds another 20 pixels of gap.
        val editLayoutParams = RelativeLayout.LayoutParams(50, 50)
        editLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.oauth_mobile_et)
        editLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.oauth_mobile_et)
        editLayoutParams.leftMargin = 20
        editImageView.layoutParams = editLayoutParams

        // The bar is inflated without a parent, so it has no layout params of its own until the
        // RelativeLayout params below are set on it.
        val otherLoginBar =
            LayoutInflater.from(context).inflate(R.layout.custom_other_login, null) as RelativeLayout
        val relativeLayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the bottom margin is set, so the bar sits centred horizontally, 130 pixels above
        // the bottom edge of the parent.
        relativeLayoutParams.setMargins(0, 0, 0, 130)
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        otherLoginBar.layoutParams = relativeLayoutParams
        val ivPhone = otherLoginBar.findViewById<ImageView>(R.id.ivPhone)
        ivPhone.setOnClickListener {
            // A tap on the phone icon goes to LoginActivity through RxActivityTool. It does not
            // use the listener passed in, which only receives clicks from the edit icon.
            RxActivityTool.skipActivity(context,LoginActivity::class.java)
        }

        return UnifyUiConfig.Builder()
            .setStatusBarColor(Color.parseColor("#F9D448"))
            .setStatusBarDarkColor(true)
            .setLogoIconName("logo_start") //logo
            .setBackgroundImage("login_start_back")
            .setLogoWidth(174).setLogoHeight(63)
            .setLogoTopYOffset(184)
            .setMaskNumberColor(Color.BLACK)
            .setMaskNumberSize(23)
            .setMaskNumberTypeface(Typeface.DEFAULT_BOLD)
            .setMaskNumberTopYOffset(452)
            .setSloganSize(11).setSloganColor(Color.BLACK).setSloganTopYOffset(487)
            //登录按钮
            .setLoginBtnText("一键登录") //登录按钮文案
            .setLoginBtnTextColor(Color.parseColor("#3A3939")) //登录按钮文案颜色
            .setLoginBtnBackgroundRes("2131230838") //按钮背景
            .setLoginBtnWidth(285).setLoginBtnHeight(50)
            .setLoginBtnTextSize(15) //登录按钮文案大小
            .setLoginBtnTopYOffset(533)
            //协议勾选框
            .setPrivacyTextStart("我已阅读并同意") //设置协议1前文案
            .setProtocolText("《用户协议》") //协议1文案
            .setPrivacyTextColor(Color.BLACK) //协议1、文字颜色
            .setProtocolLink(ServiceManager.USERR) //协议1
            .setProtocol2Text("《隐私政策》").setProtocol2Link(ServiceManager.YINSI) //协议2
            .setPrivacyTextEnd("")
            .setPrivacyTextColor(Color.parseColor("#FFB303"))
            .setPrivacyProtocolColor(
                Color.parseColor("#FFB303")) //协议颜色
            .setPrivacySize(12)
            .setPrivacyTopYOffset(553)
            .setPrivacyMarginLeft(78).setPrivacyMarginRight(78)
            .setPrivacyTextMarginLeft(5)
            .setCheckBoxGravity(Gravity.TOP).setPrivacyTextGravityCenter(true)
            .setPrivacyTextLayoutGravity(Gravity.CENTER)
            .setPrivacyCheckBoxWidth(13).setPrivacyCheckBoxHeight(13)
            .setHidePrivacySmh(true)
            .setCheckedImageName("checked").setUnCheckedImageName("not_check")
            .setPrivacyState(false)
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            //其余参数
            .setActivityTranslateAnimation("anim_fade_in", "anim_fade_out")
            .setLoginListener(object : LoginListener() {
                override fun onDisagreePrivacy(
                    privacyTv: TextView?,
                    btnLogin: Button?,
                ): Boolean {
                    // The toast appears only when a privacy TextView is passed in. The method
                    // returns true whether or not the toast was shown.
                    if (privacyTv != null) {
                        RxToast.info("请同意隐私协议及用户协议")
                    }
                    return true
                }
            })
            .setActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                // Each lifecycle callback only writes an error-level log under the DunLogin tag.
                // None of them changes the activity it receives.
                override fun onCreate(activity: Activity) {
                    Log.e("DunLogin", "create")
                }

                override fun onResume(activity: Activity) {
                    Log.e("DunLogin", "onResume")
                }

                override fun onStart(activity: Activity) {
                    Log.e("DunLogin", "onStart")
                }

                override fun onPause(activity: Activity) {
                    Log.e("DunLogin", "onPause")
                }

                override fun onStop(activity: Activity) {
                    Log.e("DunLogin", "onStop")
                }

                override fun onDestroy(activity: Activity) {
                    Log.e("DunLogin", "onDestroy")
                }
            })
            .addCustomView(otherLoginBar,
                "relative",
                0,
                null)
            .addCustomView(editImageView, "edit_btn", 0, listener)
            .build(context)
    }

}
