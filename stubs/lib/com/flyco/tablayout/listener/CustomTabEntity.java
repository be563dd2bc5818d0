// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout), which no Maven
// registry serves: one tab of a CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
