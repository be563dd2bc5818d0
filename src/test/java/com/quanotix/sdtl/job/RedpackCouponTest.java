/*
 * Lists the logged-in user's red packets and coupons, split by tab and state. Each tab shows only
 * items of its state, and used or expired items carry the [disabled] mark.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class RedpackCouponTest extends AppTestCase {

    @Test
    public void redPacketsAndCouponsByTab() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("红包/加息券");
        // The amount and its minimum-investment limit lie on consecutive lines, so the 5000元 limit
        // belongs to the 50.0元 packet.
        assertTrue(screen, screen.contains("amount AppCompatTextView \"50.0元\"\nlimit AppCompatTextView \"投资满5000元可用\""));
        assertTrue(screen, screen.contains("amount AppCompatTextView \"20.0元\"\n"));
        // The used 10.0元 packet is absent from the default tab.
        assertFalse(screen, screen.contains("10.0元"));

        screen = device.tap("已使用");
        // The 已使用 tab shows the 10.0元 packet disabled and drops the unused 50.0元 one.
        assertTrue(screen, screen.contains("amount AppCompatTextView \"10.0元\" [disabled]"));
        assertFalse(screen, screen.contains("50.0元"));

        screen = device.tap("加息券");
        // Coupons show a percentage. The 1.0% coupon ends in a bare newline, so it is not
        // disabled.
        assertTrue(screen, screen.contains("percent AppCompatTextView \"1.0%\"\n"));
        screen = device.tap("已过期");
        assertTrue(screen, screen.contains("percent AppCompatTextView \"2.0%\" [disabled]"));
        // The expired filter hides the usable 1.0% coupon and shows 2.0% disabled.
        assertFalse(screen, screen.contains("1.0%"));
    }
}
