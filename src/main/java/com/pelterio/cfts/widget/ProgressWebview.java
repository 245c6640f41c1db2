package com.pelterio.cfts.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top while a page loads. JavaScript is on
 * (PayWebActivity's page calls back through addJavascriptInterface).
 */
public class ProgressWebview extends WebView {

    private final ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style draws a determinate bar. Max 100 matches the 0..100 progress the
        // chrome client reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 3 dp, e.g. 9 px at density 3.0.
        int height = Math.round(3 * getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout: the bar sits at (0, 0), as wide as the view.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // Hidden until a load reports progress below 100.
        progressBar.setVisibility(View.GONE);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a WebViewClient set, links load in this view instead of being handed to another
        // app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 hides the bar. Any lower value shows it again, so each new load brings the
                // bar back.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
