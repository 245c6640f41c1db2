package com.pelterio.cfts.utils;

import android.app.Activity;
import android.content.Context;

import com.pelterio.cfts.api.ServiceManager;
import com.pelterio.cfts.bean.VersionBean;
import com.pelterio.cfts.http.HttpCallBack;
import com.pelterio.cfts.http.OkHttp;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.view.RxToast;

/**
 * The app-update check: tells the user whether the server has a newer version. From the home
 * tab ("HOME") it says nothing unless there is one.
 */
public class UpdateUtils {

    /** context and activity may be null (a detached fragment's); then nothing is checked. */
    public static void checkUpdate(Context context, Activity activity, final String from) {
        if (context == null) {
            return;
        }
        OkHttp.post(ServiceManager.INSTANCE.getQueryVersionControl())
                .add("appLogo", 1)
                .add("terminalId", 1)
                .add("versionNumber", RxAppTool.getAppVersionName(context))
                .buildByJson(new HttpCallBack<VersionBean>() {
                    @Override
                    public void success(VersionBean version) {
                        if ("0".equals(version.getCurrentVersion())) {
                            RxToast.info("发现新版本" + version.getVersionNumber() + "，请更新");
                        } else if (!"HOME".equals(from)) {
                            RxToast.info("当前已是最新版本");
                        }
                    }

                    @Override
                    public void error(String err) {
                        if (!"HOME".equals(from)) {
                            RxToast.info(err);
                        }
                    }
                });
    }
}
