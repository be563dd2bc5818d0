/*
 * Withdraws to the logged-in user's bound card, checking the balance on the form first. The submit
 * button stays disabled for an amount that is no number, and the My page balance drops by the
 * withdrawn amount.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class WithdrawTest extends AppTestCase {

    @Test
    public void withdrawToTheBoundCardLowersTheBalance() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("btn_withdraw");
        assertTrue(screen, screen.contains("balance AppCompatTextView \"45,216.67\""));
        device.type("password", "123456");
        screen = device.type("amount", ".");  // no number: nothing to submit
        assertTrue(screen, screen.contains("btn_submit AppCompatButton \"提现\" [disabled]"));
        device.type("amount", "500");
        screen = device.tap("btn_submit");
        // The success message names the bound card the money goes to.
        assertTrue(screen, screen.contains("\"提现成功，500.00元将转入招商银行尾号6789\""));
        screen = device.tap("确定");
        // The balance falls by exactly the withdrawal: 45,216.67 − 500.00 = 44,716.67.
        assertTrue(screen, screen.contains("balance AppCompatTextView \"44,716.67\""));
    }
}
