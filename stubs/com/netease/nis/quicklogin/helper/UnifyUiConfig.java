/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line): the look of the
 * one-click login page. The values are not kept: this stand-in never shows that page.
 */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

public class UnifyUiConfig {
    private UnifyUiConfig() {
    }

    public static class Builder {
        public Builder setStatusBarColor(int statusBarColor) {
            return this;
        }

        public Builder setStatusBarDarkColor(boolean statusBarDarkColor) {
            return this;
        }

        public Builder setLogoIconName(String logoIconName) {
            return this;
        }

        public Builder setBackgroundImage(String backgroundImage) {
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            return this;
        }

        public Builder setLogoTopYOffset(int logoTopYOffset) {
            return this;
        }

        public Builder setMaskNumberColor(int maskNumberColor) {
            return this;
        }

        public Builder setMaskNumberSize(int maskNumberSize) {
            return this;
        }

        public Builder setMaskNumberTypeface(Typeface maskNumberTypeface) {
            return this;
        }

        public Builder setMaskNumberTopYOffset(int maskNumberTopYOffset) {
            return this;
        }

        public Builder setSloganSize(int sloganSize) {
            return this;
        }

        public Builder setSloganColor(int sloganColor) {
            return this;
        }

        public Builder setSloganTopYOffset(int sloganTopYOffset) {
            return this;
        }

        public Builder setLoginBtnText(String loginBtnText) {
            return this;
        }

        public Builder setLoginBtnTextColor(int loginBtnTextColor) {
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String loginBtnBackgroundRes) {
            return this;
        }

        public Builder setLoginBtnWidth(int loginBtnWidth) {
            return this;
        }

        public Builder setLoginBtnHeight(int loginBtnHeight) {
            return this;
        }

        public Builder setLoginBtnTextSize(int loginBtnTextSize) {
            return this;
        }

        public Builder setLoginBtnTopYOffset(int loginBtnTopYOffset) {
            return this;
        }

        public Builder setPrivacyTextStart(String privacyTextStart) {
            return this;
        }

        public Builder setProtocolText(String protocolText) {
            return this;
        }

        public Builder setPrivacyTextColor(int privacyTextColor) {
            return this;
        }

        public Builder setProtocolLink(String protocolLink) {
            return this;
        }

        public Builder setProtocol2Text(String protocol2Text) {
            return this;
        }

        public Builder setProtocol2Link(String protocol2Link) {
            return this;
        }

        public Builder setPrivacyTextEnd(String privacyTextEnd) {
            return this;
        }

        public Builder setPrivacyProtocolColor(int privacyProtocolColor) {
            return this;
        }

        public Builder setPrivacySize(int privacySize) {
            return this;
        }

        public Builder setPrivacyTopYOffset(int privacyTopYOffset) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int privacyMarginLeft) {
            return this;
        }

        public Builder setPrivacyMarginRight(int privacyMarginRight) {
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int privacyTextMarginLeft) {
            return this;
        }

        public Builder setCheckBoxGravity(int checkBoxGravity) {
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean privacyTextGravityCenter) {
            return this;
        }

        public Builder setPrivacyTextLayoutGravity(int privacyTextLayoutGravity) {
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int privacyCheckBoxWidth) {
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int privacyCheckBoxHeight) {
            return this;
        }

        public Builder setHidePrivacySmh(boolean hidePrivacySmh) {
            return this;
        }

        public Builder setCheckedImageName(String checkedImageName) {
            return this;
        }

        public Builder setUnCheckedImageName(String unCheckedImageName) {
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            return this;
        }

        public Builder setProtocolPageNavColor(int protocolPageNavColor) {
            return this;
        }

        public Builder setLoginListener(LoginListener listener) {
            return this;
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
            return this;
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            return this;
        }

        /** A view for the login page (not kept); listener may be null for a view that takes no clicks. */
        public Builder addCustomView(View view, String tag, int positionType, LoginUiHelper.CustomViewListener listener) {
            return this;
        }

        /** The context is not needed by this stand-in. */
        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
