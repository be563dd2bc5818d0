/*
 * Exercises form guards on two flows. Registration keeps each step's button disabled until its
 * fields are filled and refuses mismatched passwords with a toast, staying on the page.
 * Trade-password reset does the same, and card binding also needs both the bank type and the bank
 * place picked from dialogs. The SMS code is always read from server after its send is confirmed.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** The user forms' validation: a submit stays disabled while a required field is empty; passwords must match. */
public class UserFormValidationTest extends AppTestCase {

    @Test
    public void registrationStepsNeedEveryFieldAndMatchingPasswords() {
        launch();
        device.tap("我的");
        device.tap("btn_login");
        String screen = device.tap("action_register");
        // Before a phone number is typed, even sending a code is disabled.
        assertTrue(screen, screen.contains("send_captcha AppCompatTextView \"获取验证码\" [disabled]"));
        screen = device.type("et_username", "13600136000");
        // The bare newline after 获取验证码 shows that the [disabled] mark is gone once the phone is
        // filled.
        assertTrue(screen, screen.contains("send_captcha AppCompatTextView \"获取验证码\"\n"));
        // The next button still needs the code.
        assertTrue(screen, screen.contains("btn_submit AppCompatButton \"下一步\" [disabled]"));
        device.tap("send_captcha");
        device.tap("确定");
        device.type("et_captcha", server.lastSms("13600136000"));
        device.tap("btn_submit");

        screen = device.type("password", "abc123");
        // One password alone leaves 下一步 disabled. The repeat field is required too.
        assertTrue(screen, screen.contains("btn_next AppCompatButton \"下一步\" [disabled]"));
        device.type("re_password", "abc124");
        screen = device.tap("btn_next");
        // abc123 and abc124 differ, so the toast appears and the page stays 设置密码 rather than
        // moving to the next step.
        assertTrue(screen, screen.contains("toast \"两次密码输入不一致\""));
        assertTrue(screen, screen.startsWith("== FragmentContainer 设置密码"));

        // Correcting the repeat lets 下一步 reach the real-name step.
        device.type("re_password", "abc123");
        device.tap("btn_next");
        screen = device.type("realname", "赵六");
        // The real name alone is not enough: the ID card field is required too.
        assertTrue(screen, screen.contains("btn_submit AppCompatButton \"注册\" [disabled]"));
    }

    @Test
    public void tradePasswordsMustMatchAndCardBindingNeedsBankAndCity() {
        launchLoggedIn();
        device.tap("我的");
        device.tap("账户设置");
        device.tap("payment_password");
        device.tap("send_captcha");
        device.tap("确定");
        // The code is kept because the card-binding form below reuses it for the same phone.
        String code = server.lastSms("13800138000");
        device.type("et_password", "222222");
        device.type("et_re_password", "222223");
        device.type("et_captcha", code);
        String screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("toast \"两次密码输入不一致\""));
        // The mismatch keeps the 支付密码 page open instead of submitting.
        assertTrue(screen, screen.startsWith("== FragmentContainer 支付密码"));

        device.back();
        device.tap("bankcard");
        device.tap("card_binding");
        device.type("bankcard", "6217000012345678");
        device.type("bank_place", "宁波分行");
        device.type("cellphone", "13800138000");
        device.type("captcha", code);
        device.tap("ll_bank_type");
        // Confirming the bank-type picker fills only the type. With the place still unpicked, 绑定
        // stays disabled.
        screen = device.tap("确定");
        assertTrue(screen, screen.contains("btn_submit AppCompatButton \"绑定\" [disabled]"));
        device.tap("ll_bank_place");
        screen = device.tap("确定");
        // Once the place is also picked, 绑定 ends in a bare newline, meaning it is enabled.
        assertTrue(screen, screen.contains("btn_submit AppCompatButton \"绑定\"\n"));
    }
}
