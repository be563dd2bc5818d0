// Stand-in for com.umeng.socialize.media.UMImage (the Umeng share SDK), which no Maven registry
// serves. The stand-in ShareAction sends no image, so this holds nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
