/*
 * Checks how the app shows three server refusals. They are an SMS code that fails verification on
 * registration and on password reset, a wrong trade password, and a withdrawal one cent above the
 * balance. After each, the user stays on the same page and the balance is unchanged.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** The server's refusals as the app shows them: an SMS code not verified, a wrong trade password, too little balance. */
public class UserRefusalTest extends AppTestCase {

    @Test
    public void smsCodeNotVerified() {
        launch();
        device.tap("我的");
        device.tap("btn_login");
        device.tap("action_register");
        device.type("et_username", "13600136000");
        // No code was sent, so 000000 can only fail verification.
        device.type("et_captcha", "000000");
        String screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("message AppCompatTextView \"验证失败\""));
        screen = device.tap("确定");
        // Dismissing the refusal leaves the user on 手机注册 to retry.
        assertTrue(screen, screen.startsWith("== FragmentContainer 手机注册"));

        // Back goes to the login screen, where the forgotten-password link starts the second
        // check.
        device.back();
        device.tap("forget_password");
        device.type("et_username", "13800138000");
        device.type("et_captcha", "000000");
        device.type("et_password", "new456");
        screen = device.tap("btn_submit");
        // The reset flow refuses with its own wording, 验证码错误, rather than 验证失败.
        assertTrue(screen, screen.contains("message AppCompatTextView \"验证码错误\""));
    }

    @Test
    public void wrongTradePasswordAndWithdrawalAboveBalanceLeaveTheBalance() {
        launchLoggedIn();
        device.tap("我的");
        device.tap("btn_withdraw");
        device.type("amount", "500");
        // 111111 is not the trade password 123456 used elsewhere, so the server refuses it.
        device.type("password", "111111");
        String screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("message AppCompatTextView \"交易密码错误\""));
        device.tap("确定");
        // 45216.68 is one cent over the 45216.67 balance.
        device.type("amount", "45216.68");
        device.type("password", "123456");
        screen = device.tap("btn_submit");
        // The refusal quotes the balance without thousands separators.
        assertTrue(screen, screen.contains("message AppCompatTextView \"可用余额不足，当前可用45216.67元\""));
        device.tap("确定");
        screen = device.back();
        // Back to the My page: neither refusal moved any money.
        assertTrue(screen, screen.contains("balance AppCompatTextView \"45,216.67\""));
    }
}
