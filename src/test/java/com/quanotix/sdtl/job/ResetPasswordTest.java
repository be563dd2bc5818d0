/*
 * Resets the login password from the login screen using an SMS code sent to the account's phone.
 * It then logs in as demo with the new password and reaches the My page with its balance.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class ResetPasswordTest extends AppTestCase {

    @Test
    public void newLoginPasswordWithSmsCodeFromTheLoginScreen() {
        launch();
        device.tap("我的");
        device.tap("btn_login");
        device.tap("forget_password");
        device.type("et_username", "13800138000");
        device.tap("send_captcha");
        String screen = device.tap("确定");
        // After the send is confirmed, the button shows a countdown ending in 秒后获取 and is
        // disabled.
        assertTrue(screen, screen.contains("秒后获取\" [disabled]"));
        device.type("et_captcha", server.lastSms("13800138000"));
        device.type("et_password", "new456");
        screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("\"登录密码已重置，请用新密码登录\""));
        screen = device.tap("确定");
        // Dismissing the notice returns to LoginActivity.
        assertTrue(screen, screen.startsWith("== LoginActivity"));

        // 13800138000 is demo's phone, the same number the trade-password tests send codes to, so
        // the new password applies to demo.
        device.type("et_username", "demo");
        device.type("et_password", "new456");
        screen = device.tap("btn_login");
        assertTrue(screen, screen.contains("balance AppCompatTextView \"45,216.67\""));
    }
}
