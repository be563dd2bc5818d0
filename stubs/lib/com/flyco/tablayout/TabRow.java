// Part of the stand-in for the com.flyco.tablayout library (FlycoTabLayout), which no Maven
// registry serves; the real library has no such class. The row of text tabs that
// SegmentTabLayout, CommonTabLayout and SlidingTabLayout share: a tap selects a tab and calls
// onTabSelect, or onTabReselect on the current tab; setCurrentTab only changes the selection.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabRow extends LinearLayout {

    private static final ColorStateList TEXT_COLORS = new ColorStateList(
            new int[][] { { android.R.attr.state_selected }, {} },
            new int[] { 0xFFE8541E, 0xFF888888 });

    private OnTabSelectListener mListener;
    private int mCurrentTab;

    TabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setTabTitles(CharSequence[] titles) {
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(TEXT_COLORS);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(mCurrentTab < titles.length ? mCurrentTab : 0);
    }

    void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }
    }

    void updateTab(TextView tab, int position, boolean selected) {
        tab.setSelected(selected);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            updateTab((TextView) getChildAt(i), i, i == currentTab);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
