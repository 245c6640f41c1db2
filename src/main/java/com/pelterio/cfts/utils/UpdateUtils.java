/*
 * The app-update check ("set" from the settings screen's version row, "HOME" when the home tab
 * opens): asks the server's version as the presenters do (queryVersionControl) and tells the user
 * whether there is a newer one; on the home tab it stays quiet when the app is up to date.
 */
package com.pelterio.cfts.utils;

import android.app.Activity;
import android.content.Context;

import com.pelterio.cfts.api.ServiceManager;
import com.pelterio.cfts.bean.VersionBean;
import com.pelterio.cfts.http.HttpCallBack;
import com.pelterio.cfts.http.OkHttp;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.view.RxToast;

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
