/*
 * Logs in the seed user and opens account settings. It checks the username and a cellphone with
 * its middle digits masked, then logs out and checks that the app is logged out and back on the
 * main screen showing the login button.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppContext;
import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class AccountSettingTest extends AppTestCase {

    @Test
    public void nameMaskedCellphoneAndLogOut() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("账户设置");
        assertTrue(screen, screen.contains("username AppCompatTextView \"demo\""));
        // 138****8000 keeps the first three and last four digits of an eleven-digit number.
        assertTrue(screen, screen.contains("cellphone AppCompatTextView \"138****8000\""));

        screen = device.tap("btn_logout");
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertTrue(screen, screen.startsWith("== MainActivity"));
        assertTrue(screen, screen.contains("btn_login AppCompatButton \"登录 / 注册\""));
    }
}
