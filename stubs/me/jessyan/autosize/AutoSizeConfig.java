// Stand-in for AndroidAutoSize (me.jessyan:autosize 1.2.x): AutoSizeConfig, the settings that AutoSize
// applies to each created activity.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;
    private float privateFontScale;
    private boolean baseOnWidth = true;
    private onAdaptListener onAdaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** true: text ignores the system font-size setting and uses privateFontScale instead. */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    /** Font scale used when the system one is excluded; 0 or less means 1. */
    public AutoSizeConfig setPrivateFontScale(float privateFontScale) {
        this.privateFontScale = privateFontScale;
        return this;
    }

    public float getPrivateFontScale() {
        return privateFontScale;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.onAdaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    /** Whether sizes are adapted to the screen width (true) or height (false). */
    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    /**
     * Returns nothing in this stub, unlike AndroidAutoSize, whose setter returns the config for
     * chaining.
     */
    public void setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
    }
}
