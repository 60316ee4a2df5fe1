/*
 * Displays either caller-supplied content or the about page in one WebView, with the title taken
 * from the "title" extra. The "from" extra, defaulting to 0, decides which source is used.
 */
package com.jalromex.zhaojiao;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalromex.base.BaseActivity;
import com.jalromex.util.AppDefs;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

/**
 * 网页页面：from=1 显示 content（网址或 HTML 文字），否则显示“关于我们”
 */
public class WebViewActivity extends BaseActivity {
    private WebView webview;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_webview_layout;
    }

    @Override
    protected void initView(View view) {
        tv_title.setText(getIntent().getStringExtra("title"));
        // Content comes from the WebView itself, so the loading state is skipped.
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        webview = (WebView) view.findViewById(R.id.webview);
        // 链接在本页面内打开
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        int from = getIntent().getIntExtra("from", 0);
        if (from == 1) {
            String content = getIntent().getStringExtra("content");
            if (content == null) {
                content = "";
            }
            // Text starting with an http or https scheme is loaded as a URL; anything else is
            // rendered as HTML markup.
            if (content.startsWith("http://") || content.startsWith("https://")) {
                webview.loadUrl(content);
            } else {
                // The markup is rendered directly as UTF-8 HTML instead of being fetched.
                webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        } else {
            webview.loadUrl(AppDefs.GETABOUTAPP);
        }
    }

    @Override
    protected void onErrorPagerClick() {

    }
}
