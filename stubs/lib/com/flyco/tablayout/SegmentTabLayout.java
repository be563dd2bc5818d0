// Stand-in for com.flyco.tablayout.SegmentTabLayout (FlycoTabLayout), which no Maven registry
// serves. A row of text tabs (see TabRow) built from an array of titles.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabRow {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTabTitles(titles);
    }
}
