/*
 * Stand-in for com.scwang.smartrefresh.header.MaterialHeader from SmartRefreshHeader 1.x
 * (com.scwang.smartrefresh:SmartRefreshHeader, 1.1 line; not served by any registry here).
 * Written from MyApp and MaterialHeaderCreator: the refresh header, a small spinning progress
 * indicator centred in a strip that SmartRefreshLayout shows above its content.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private static final int INDICATOR_DP = 30;
    private static final int PADDING_DP = 14;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(PADDING_DP * density);
        setPadding(0, padding, 0, padding);
        int size = Math.round(INDICATOR_DP * density);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }
}
