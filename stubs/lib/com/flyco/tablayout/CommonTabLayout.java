// Stand-in for com.flyco.tablayout.CommonTabLayout (FlycoTabLayout), which no Maven registry
// serves. A row of text tabs (see TabRow) built from tab entities; an entity's selected or
// unselected icon, when not 0, is drawn above its title.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabRow {

    private ArrayList<CustomTabEntity> mTabEntitys;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        String[] titles = new String[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
        }
        setTabTitles(titles);
    }

    @Override
    void updateTab(TextView tab, int position, boolean selected) {
        super.updateTab(tab, position, selected);
        CustomTabEntity entity = mTabEntitys.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
