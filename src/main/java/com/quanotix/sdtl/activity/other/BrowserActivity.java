/*
 * Shows the page at the URL in the extras in a WebView. The toolbar shows the title from the
 * extras or, when none is given, the page's own title. Back first steps through the page history,
 * and leaves the activity only when there is none.
 */
package com.quanotix.sdtl.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebView;
import com.zaltevan.kit.StringUtils;
import com.quanotix.sdtl.R;
import com.quanotix.sdtl.base.BaseActivity;

/**
 * 浏览器：在 WebView 中打开网址，标题显示在工具栏
 */
public class BrowserActivity extends BaseActivity {

    /**
     * Extras keys written by open; the title may be null.
     */
    public static final String ARGS_URL = "args_url";
    public static final String ARGS_TITLE = "args_title";

    WebView mWebView;

    public static void open(Activity activity, String url) {
        // With no title given, the page's own title is shown.
        open(activity, url, null);
    }

    public static void open(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(ARGS_URL, url);
        intent.putExtra(ARGS_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browser;
    }

    @Override
    public boolean isRequireLogin() {
        return false;
    }

    @Override
    public void onInitView() {
        mWebView = (WebView) findViewById(R.id.webview);
        String title = mExtras.getString(ARGS_TITLE);
        // A given title wins: the chrome client that copies the page title is only installed when
        // the extra is empty.
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        } else {
            // 未指定标题时显示网页标题
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(android.webkit.WebView view, String title) {
                    setTitle(title);
                }
            });
        }
        // 链接在本页面内打开
        mWebView.setWebViewClient(new WebViewClient());
        // Loads the URL from the extras once, when the view is initialized.
        mWebView.loadUrl(mExtras.getString(ARGS_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first; only on the first page does the activity
        // handle it normally.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
