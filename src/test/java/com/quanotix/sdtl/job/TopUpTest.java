/*
 * Tops up the logged-in account from its preselected bound card. The submit button stays disabled
 * for an amount that is no number, and the balance rises by the paid amount.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class TopUpTest extends AppTestCase {

    @Test
    public void topUpFromTheBoundCardRaisesTheBalance() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("btn_top_up");
        // The bound card is already checked, so no card has to be picked.
        assertTrue(screen, screen.contains("card AppCompatCheckedTextView \"招商银行尾号6789\" [checked]"));
        device.type("password", "123456");
        screen = device.type("amount", ".");  // no number: nothing to submit
        assertTrue(screen, screen.contains("btn_submit AppCompatButton \"充值\" [disabled]"));
        device.type("amount", "1000");
        screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("\"充值成功，1000.00元已到账\""));
        screen = device.tap("确定");
        // The balance rises by exactly the top-up: 45,216.67 + 1,000.00 = 46,216.67.
        assertTrue(screen, screen.contains("balance AppCompatTextView \"46,216.67\""));
    }
}
