/*
 * Registers a new account in three screens. The first takes a phone number with an SMS code, the
 * second a password with a referrer, and the third a real name with an ID card number. The new
 * account then logs in from the login screen that registration returns to.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class RegisterTest extends AppTestCase {

    @Test
    public void threeStepsWithSmsCodeThenTheNewAccountLogsIn() {
        launch();
        device.tap("我的");
        device.tap("btn_login");
        device.tap("action_register");
        device.type("et_username", "13600136000");
        device.tap("send_captcha");
        device.tap("确定");
        // server's last SMS to this number is read only after the send was confirmed, otherwise no
        // code exists yet.
        device.type("et_captcha", server.lastSms("13600136000"));
        String screen = device.tap("btn_submit");
        // A verified code moves on to 设置密码.
        assertTrue(screen, screen.startsWith("== FragmentContainer 设置密码"));

        device.type("password", "abc123");
        device.type("re_password", "abc123");
        // The referrer is the username demo, an existing account in the other tests.
        device.type("referrer", "demo");
        screen = device.tap("btn_next");
        assertTrue(screen, screen.startsWith("== FragmentContainer 实名认证"));

        device.type("realname", "赵六");
        device.type("idcard", "110101199505055678");
        // Submitting the third step finishes registration. The success dialog names the new
        // username, whose exact text is not checked here.
        screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("\"注册成功，您的用户名是"));
        // all three steps close and the login screen is back
        screen = device.tap("确定");
        assertTrue(screen, screen.startsWith("== LoginActivity"));

        // The phone number typed in step one is used here as the login name.
        device.type("et_username", "13600136000");
        device.type("et_password", "abc123");
        device.tap("btn_login");
        screen = device.tap("我的");
        // A freshly registered account starts with one unread mail.
        assertTrue(screen, screen.contains("my_mail AppCompatTextView \"我的消息（1条未读）\""));
    }
}
