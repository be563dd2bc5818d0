/*
 * Shows the My page in two states. Logged out, it has a login button and no amounts, and that
 * button opens LoginActivity. Logged in, it shows the total, balance, frozen amount and unread
 * mail count.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class MyAccountTest extends AppTestCase {

    @Test
    public void loggedOutShowsLoginButtonLoggedInShowsAmountsAndUnreadMail() {
        launch();
        String screen = device.tap("我的");
        assertTrue(screen, screen.contains("btn_login AppCompatButton \"登录 / 注册\""));
        // Logged out, no balance view appears on the screen at all.
        assertFalse(screen, screen.contains("balance"));
        screen = device.tap("btn_login");
        assertTrue(screen, screen.startsWith("== LoginActivity"));

        device.type("et_username", "demo");
        device.type("et_password", "demo123");
        device.tap("btn_login");
        screen = device.tap("我的");
        // The total is the sum of the two lines below it: 45,216.67 balance + 5,000.00 frozen =
        // 50,216.67.
        assertTrue(screen, screen.contains("amount AppCompatTextView \"50,216.67\""));
        assertTrue(screen, screen.contains("balance AppCompatTextView \"45,216.67\""));
        assertTrue(screen, screen.contains("frozen AppCompatTextView \"5,000.00\""));
        assertTrue(screen, screen.contains("2条未读"));
    }
}
