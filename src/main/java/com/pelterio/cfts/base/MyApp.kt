/*
 * The application class publishes itself as a singleton and sets the default pull-to-refresh
 * header and footer once, when the class loads. Its other setup runs only when the stored FIRST
 * flag is true, and AgreeMentActivity sets that flag when the user agrees. That setup starts push,
 * crash handling, analytics, screen-size adaptation and one-tap login. On the launch where the
 * user agrees, onCreate has already run with the flag false, so none of that setup runs in that
 * process and quickLogin stays null until the next start.
 */
package com.pelterio.cfts.base

import android.app.Activity
import android.app.Application
import android.util.Log
import com.blankj.rxbus.RxBus
import com.netease.nis.quicklogin.QuickLogin
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.vondear.rxtool.RxCrashTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import com.pelterio.cfts.bean.PushMsg
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener

class MyApp : Application() {
    var quickLogin: QuickLogin? = null
    companion object {
         /**
          * Assigned in onCreate and null before then; the getter is synchronized.
          */
         var instance: MyApp? = null
            @Synchronized get

        /**
         * The companion init runs once, when MyApp is first loaded, so every SmartRefreshLayout
         * built afterwards uses a MaterialHeader and a ClassicsFooter.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, layout ->
                MaterialHeader(context)
            })
            SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context, layout ->
                //指定为经典Footer
                ClassicsFooter(context)
            })
        }
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        RxTool.init(this)
        // The flag is false until the agreement screen stores true, so push, analytics and login
        // stay off before consent.
        if (RxSPTool.getBoolean(this, AppConstant.FIRST)) {
            PushAgent.getInstance(this).onAppStart();
            RxCrashTool.init(this);
            UMConfigure.init(
                this, "YOUR_UMENG_APPKEY",
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET"
            );
            val mPushAgent = PushAgent.getInstance(this)
            mPushAgent.resourcePackageName = "com.vondear.rxtool"
            mPushAgent.displayNotificationNumber = 10
            //初始化Push推送服务
            mPushAgent.register(object : IUmengRegisterCallback {
                override fun onSuccess(deviceToken: String) {
                    Log.i("", "注册成功：deviceToken：-------->  $deviceToken")
                    // A sticky post keeps the token, so a subscriber that registers after this
                    // callback still receives the latest PushMsg.
                    RxBus.getDefault().postSticky<PushMsg>(PushMsg(deviceToken))
                }

                override fun onFailure(s: String, s1: String) {
                    Log.e("", "注册失败：-------->  s:$s,s1:$s1")
                }
            })
            AutoSize.initCompatMultiProcess(this)
            val builder = AutoSizeConfig.getInstance()
                .setExcludeFontScale(true)
                .setPrivateFontScale(1.0f)
                .setOnAdaptListener(object : onAdaptListener {
                    override fun onAdaptBefore(target: Any, activity: Activity) {
                        Log.v("适配", "%s onAdaptBefore!" + target.javaClass.name + "   " + AutoSizeConfig.getInstance().privateFontScale)
                    }

                    override fun onAdaptAfter(target: Any, activity: Activity) {

                        Log.v("适配", "%s onAdaptAfter!" + target.javaClass.name + "   " + AutoSizeConfig.getInstance().privateFontScale)
                    }
                })
            // Adapts sizes by screen height rather than width.
            builder.isBaseOnWidth = false
            // This is the only assignment, so quickLogin is null whenever the flag check above
            // fails.
            quickLogin = QuickLogin.getInstance(this, "YOUR_QUICKLOGIN_BUSINESS_ID")
            quickLogin?.setDebugMode(true)
        }

    }



}
