/*
 * Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter from SmartRefreshLayout 1.x
 * (com.scwang.smartrefresh:SmartRefreshLayout, 1.1 line; not served by any registry here).
 * Written from MyApp and ClassicsFooterCreator: the load-more footer, a small progress indicator
 * followed by the text "加载中...", centred in a strip that SmartRefreshLayout shows below its content.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private static final float DEFAULT_DRAWABLE_DP = 20f;
    private static final int HEIGHT_DP = 60;

    private final ProgressBar progress;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(HEIGHT_DP));

        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = dp(DEFAULT_DRAWABLE_DP);
        addView(progress, new LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.parseColor("#666666"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(10);
        addView(text, textParams);
    }

    /** Sets the size of the progress indicator, in dp. */
    public ClassicsFooter setDrawableSize(float sizeDp) {
        int size = dp(sizeDp);
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        params.width = size;
        params.height = size;
        progress.setLayoutParams(params);
        return this;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
