/*
 * Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin, 3.x line): the look of the
 * one-click login page. The values are kept as given; this stand-in never shows that page.
 */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {
    // Status bar
    private int statusBarColor;
    private boolean statusBarDarkColor;
    // Logo and background
    private String logoIconName;
    private String backgroundImage;
    private int logoWidth;
    private int logoHeight;
    private int logoTopYOffset;
    // Masked number
    private int maskNumberColor;
    private int maskNumberSize;
    private Typeface maskNumberTypeface;
    private int maskNumberTopYOffset;
    // Slogan
    private int sloganSize;
    private int sloganColor;
    private int sloganTopYOffset;
    // Login button
    private String loginBtnText;
    private int loginBtnTextColor;
    private String loginBtnBackgroundRes;
    private int loginBtnWidth;
    private int loginBtnHeight;
    private int loginBtnTextSize;
    private int loginBtnTopYOffset;
    // Privacy text
    private String privacyTextStart;
    private String protocolText;
    private int privacyTextColor;
    private String protocolLink;
    private String protocol2Text;
    private String protocol2Link;
    private String privacyTextEnd;
    private int privacyProtocolColor;
    private int privacySize;
    private int privacyTopYOffset;
    private int privacyMarginLeft;
    private int privacyMarginRight;
    private int privacyTextMarginLeft;
    // Privacy check box
    private int checkBoxGravity;
    private boolean privacyTextGravityCenter;
    private int privacyTextLayoutGravity;
    private int privacyCheckBoxWidth;
    private int privacyCheckBoxHeight;
    private boolean hidePrivacySmh;
    private String checkedImageName;
    private String unCheckedImageName;
    private boolean privacyState;
    private int protocolPageNavColor;
    // Listeners
    private LoginListener loginListener;
    private ActivityLifecycleCallbacks activityLifecycleCallbacks;
    // Page animations (anim resource names)
    private String enterAnimation;
    private String exitAnimation;
    // Views added to the page
    private final List<CustomView> customViews = new ArrayList<>();

    private UnifyUiConfig() {
    }

    /** A view added to the login page, with where it goes and what a click on it does. */
    private static class CustomView {
        final View view;
        final String tag;
        final int positionType;
        final LoginUiHelper.CustomViewListener listener;

        CustomView(View view, String tag, int positionType, LoginUiHelper.CustomViewListener listener) {
            this.view = view;
            this.tag = tag;
            this.positionType = positionType;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final UnifyUiConfig config = new UnifyUiConfig();

        public Builder setStatusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarDarkColor(boolean statusBarDarkColor) {
            config.statusBarDarkColor = statusBarDarkColor;
            return this;
        }

        public Builder setLogoIconName(String logoIconName) {
            config.logoIconName = logoIconName;
            return this;
        }

        public Builder setBackgroundImage(String backgroundImage) {
            config.backgroundImage = backgroundImage;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            config.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            config.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoTopYOffset(int logoTopYOffset) {
            config.logoTopYOffset = logoTopYOffset;
            return this;
        }

        public Builder setMaskNumberColor(int maskNumberColor) {
            config.maskNumberColor = maskNumberColor;
            return this;
        }

        public Builder setMaskNumberSize(int maskNumberSize) {
            config.maskNumberSize = maskNumberSize;
            return this;
        }

        public Builder setMaskNumberTypeface(Typeface maskNumberTypeface) {
            config.maskNumberTypeface = maskNumberTypeface;
            return this;
        }

        public Builder setMaskNumberTopYOffset(int maskNumberTopYOffset) {
            config.maskNumberTopYOffset = maskNumberTopYOffset;
            return this;
        }

        public Builder setSloganSize(int sloganSize) {
            config.sloganSize = sloganSize;
            return this;
        }

        public Builder setSloganColor(int sloganColor) {
            config.sloganColor = sloganColor;
            return this;
        }

        public Builder setSloganTopYOffset(int sloganTopYOffset) {
            config.sloganTopYOffset = sloganTopYOffset;
            return this;
        }

        public Builder setLoginBtnText(String loginBtnText) {
            config.loginBtnText = loginBtnText;
            return this;
        }

        public Builder setLoginBtnTextColor(int loginBtnTextColor) {
            config.loginBtnTextColor = loginBtnTextColor;
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String loginBtnBackgroundRes) {
            config.loginBtnBackgroundRes = loginBtnBackgroundRes;
            return this;
        }

        public Builder setLoginBtnWidth(int loginBtnWidth) {
            config.loginBtnWidth = loginBtnWidth;
            return this;
        }

        public Builder setLoginBtnHeight(int loginBtnHeight) {
            config.loginBtnHeight = loginBtnHeight;
            return this;
        }

        public Builder setLoginBtnTextSize(int loginBtnTextSize) {
            config.loginBtnTextSize = loginBtnTextSize;
            return this;
        }

        public Builder setLoginBtnTopYOffset(int loginBtnTopYOffset) {
            config.loginBtnTopYOffset = loginBtnTopYOffset;
            return this;
        }

        public Builder setPrivacyTextStart(String privacyTextStart) {
            config.privacyTextStart = privacyTextStart;
            return this;
        }

        public Builder setProtocolText(String protocolText) {
            config.protocolText = protocolText;
            return this;
        }

        public Builder setPrivacyTextColor(int privacyTextColor) {
            config.privacyTextColor = privacyTextColor;
            return this;
        }

        public Builder setProtocolLink(String protocolLink) {
            config.protocolLink = protocolLink;
            return this;
        }

        public Builder setProtocol2Text(String protocol2Text) {
            config.protocol2Text = protocol2Text;
            return this;
        }

        public Builder setProtocol2Link(String protocol2Link) {
            config.protocol2Link = protocol2Link;
            return this;
        }

        public Builder setPrivacyTextEnd(String privacyTextEnd) {
            config.privacyTextEnd = privacyTextEnd;
            return this;
        }

        public Builder setPrivacyProtocolColor(int privacyProtocolColor) {
            config.privacyProtocolColor = privacyProtocolColor;
            return this;
        }

        public Builder setPrivacySize(int privacySize) {
            config.privacySize = privacySize;
            return this;
        }

        public Builder setPrivacyTopYOffset(int privacyTopYOffset) {
            config.privacyTopYOffset = privacyTopYOffset;
            return this;
        }

        public Builder setPrivacyMarginLeft(int privacyMarginLeft) {
            config.privacyMarginLeft = privacyMarginLeft;
            return this;
        }

        public Builder setPrivacyMarginRight(int privacyMarginRight) {
            config.privacyMarginRight = privacyMarginRight;
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int privacyTextMarginLeft) {
            config.privacyTextMarginLeft = privacyTextMarginLeft;
            return this;
        }

        public Builder setCheckBoxGravity(int checkBoxGravity) {
            config.checkBoxGravity = checkBoxGravity;
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean privacyTextGravityCenter) {
            config.privacyTextGravityCenter = privacyTextGravityCenter;
            return this;
        }

        public Builder setPrivacyTextLayoutGravity(int privacyTextLayoutGravity) {
            config.privacyTextLayoutGravity = privacyTextLayoutGravity;
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int privacyCheckBoxWidth) {
            config.privacyCheckBoxWidth = privacyCheckBoxWidth;
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int privacyCheckBoxHeight) {
            config.privacyCheckBoxHeight = privacyCheckBoxHeight;
            return this;
        }

        public Builder setHidePrivacySmh(boolean hidePrivacySmh) {
            config.hidePrivacySmh = hidePrivacySmh;
            return this;
        }

        public Builder setCheckedImageName(String checkedImageName) {
            config.checkedImageName = checkedImageName;
            return this;
        }

        public Builder setUnCheckedImageName(String unCheckedImageName) {
            config.unCheckedImageName = unCheckedImageName;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setProtocolPageNavColor(int protocolPageNavColor) {
            config.protocolPageNavColor = protocolPageNavColor;
            return this;
        }

        public Builder setLoginListener(LoginListener listener) {
            config.loginListener = listener;
            return this;
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
            config.activityLifecycleCallbacks = callbacks;
            return this;
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            config.enterAnimation = enterAnimation;
            config.exitAnimation = exitAnimation;
            return this;
        }

        /** Adds a view to the login page; listener may be null for a view that takes no clicks. */
        public Builder addCustomView(View view, String tag, int positionType, LoginUiHelper.CustomViewListener listener) {
            config.customViews.add(new CustomView(view, tag, positionType, listener));
            return this;
        }

        /** The config holding the values set so far (the context is not needed by this stand-in). */
        public UnifyUiConfig build(Context context) {
            return config;
        }
    }
}
