/*
 * Switches through the four bottom tabs from launch, each assertion checking that tab is selected
 * and its content loaded. Then presses Back twice to leave.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** The app starts on four pages switched by the bottom tabs; Back twice leaves. */
public class StartTest extends AppTestCase {

    @Test
    public void fourPagesByBottomTabsThenBackTwiceLeaves() {
        String screen = launch();
        assertTrue(screen, screen.contains("\"首页\" [selected]") && screen.contains("tv_guide"));
        screen = device.tap("项目");
        // The 项目 page shows the 直投 segment and a remaining amount of 245,000元.
        assertTrue(screen, screen.contains("\"项目\" [selected]") && screen.contains("\"直投\"") && screen.contains("剩余 245,000元"));
        screen = device.tap("发现");
        assertTrue(screen, screen.contains("== MainActivity 发现") && screen.contains("平台运营报告（三月）"));
        screen = device.tap("我的");
        assertTrue(screen, screen.contains("\"我的\" [selected]") && screen.contains("btn_login"));

        screen = device.back();
        // The first Back only shows a toast and keeps MainActivity open.
        assertTrue(screen, screen.contains("toast \"再按一次退出程序\"") && screen.startsWith("== MainActivity"));
        screen = device.back();
        // A second Back while that prompt is showing leaves the app for the home screen.
        assertTrue(screen, screen.startsWith("== (home screen"));
    }
}
