/*
 * Walks the seed user's card list and the binding form. A bank chosen in a picker shows its limit
 * text, a province then a city chosen in a two-level picker fill the city field, and an SMS code
 * read from the server completes the form. After binding, the reloaded list shows the new card and
 * no longer offers binding.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class BankcardTest extends AppTestCase {

    @Test
    public void cardListAndBindingACardWithBankCityAndSmsCode() {
        launchLoggedIn();
        device.tap("我的");
        device.tap("账户设置");
        String screen = device.tap("bankcard");
        assertTrue(screen, screen.contains("card AppCompatCheckedTextView \"招商银行尾号6789\""));

        screen = device.tap("card_binding");
        assertTrue(screen, screen.contains("realname AppCompatTextView \"王小明\""));
        device.tap("ll_bank_type");
        device.tap("建设银行");
        screen = device.tap("确定");
        assertTrue(screen, screen.contains("bank_help AppCompatTextView \"建设银行单笔限额5万元\""));
        device.tap("ll_bank_place");
        device.tap("浙江省");
        device.tap("宁波市");
        screen = device.tap("确定");
        // The province and city names are joined with one space.
        assertTrue(screen, screen.contains("bank_city AppCompatTextView \"浙江省 宁波市\""));
        device.type("bankcard", "6217000012345678");
        device.type("bank_place", "宁波分行");
        device.type("cellphone", "13800138000");
        device.tap("send_captcha");
        device.tap("确定");
        // server.lastSms supplies the code the server sent to that number, so the form is filled
        // without a real message.
        device.type("captcha", server.lastSms("13800138000"));
        screen = device.tap("btn_submit");
        assertTrue(screen, screen.contains("\"银行卡绑定成功\""));

        // back on the list, reloaded: two cards, no more binding
        screen = device.tap("确定");
        // The label ends with the last four digits, 5678, of the number 6217000012345678 typed
        // above.
        assertTrue(screen, screen.contains("card AppCompatCheckedTextView \"建设银行尾号5678\""));
        // The list already held a card before binding and still offered binding then, so one card
        // alone does not hide the entry.
        assertFalse(screen, screen.contains("card_binding"));
    }
}
