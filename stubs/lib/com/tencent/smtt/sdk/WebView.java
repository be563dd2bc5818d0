// Stand-in for com.tencent.smtt.sdk.WebView (the Tencent X5 browser engine), which no Maven
// registry serves. The engine is not rebuilt: this is Android's own WebView plus getWebScrollY.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getWebScrollY() {
        return getScrollY();
    }
}
