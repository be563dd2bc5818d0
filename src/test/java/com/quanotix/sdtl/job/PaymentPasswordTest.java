/*
 * Sets a new trade password through account settings, confirmed by an SMS code. It then proves the
 * password works by paying a top-up with it.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class PaymentPasswordTest extends AppTestCase {

    @Test
    public void resetTradePasswordWithSmsCodeThenPayWithIt() {
        launchLoggedIn();
        device.tap("我的");
        device.tap("账户设置");
        device.tap("payment_password");
        String screen = device.tap("send_captcha");
        // Sending asks for confirmation first, naming the phone the code will go to.
        assertTrue(screen, screen.contains("\"确定把验证码发送到手机号13800138000吗？\""));
        device.tap("确定");
        device.type("et_password", "222222");
        device.type("et_re_password", "222222");
        // The code is the last SMS server holds for that number, so this read must come after the
        // send was confirmed.
        device.type("et_captcha", server.lastSms("13800138000"));
        screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("\"交易密码设置成功\""));
        screen = device.tap("确定");
        // Dismissing the success dialog returns to account settings.
        assertTrue(screen, screen.startsWith("== FragmentContainer 账户设置"));

        device.back();
        device.tap("btn_top_up");
        device.type("amount", "100");
        // 222222 is the password set above, so the top-up only succeeds if the reset took effect.
        device.type("password", "222222");
        screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("\"充值成功，100.00元已到账\""));
    }
}
