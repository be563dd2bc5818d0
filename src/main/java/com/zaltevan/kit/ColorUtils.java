/*
 * Resolves a color resource id through the Resources method that takes no theme, with its
 * deprecation warning suppressed.
 */
package com.zaltevan.kit;

import android.content.res.Resources;

public class ColorUtils {

    @SuppressWarnings("deprecation")
    public static int getColor(Resources resources, int colorId) {
        return resources.getColor(colorId);
    }
}
