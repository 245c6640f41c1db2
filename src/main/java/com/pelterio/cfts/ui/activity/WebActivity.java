package com.pelterio.cfts.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.pelterio.cfts.base.BaseActivity;
import com.pelterio.cfts.base.BasePresenterImpl;
import com.pelterio.cfts.widget.ProgressWebview;
import com.pelterio.freight.transport.R;

public class WebActivity extends BaseActivity {
    @BindView(R.id.webview)
    ProgressWebview webview;

    private String url;
    private String titleStr = "";
    @Override
    public void init(Bundle savedInstanceState) {
        url = getIntent().getExtras().getString("url");
        webview.loadUrl(url);

    }

    @Override
    public int getLayout() {
        // The layout comes from the com.pelterio.cfts R class, while the view id comes from
        // com.pelterio.freight.transport.R, so both resource sets must agree on these names.
        return com.pelterio.cfts.R.layout.layout_webview;
    }



    @Override
    public BasePresenterImpl initPresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public String getTitleStr() {
        return titleStr;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refreData() {

    }

}
