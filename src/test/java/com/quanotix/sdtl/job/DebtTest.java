/*
 * Buys a debt transfer as the seed user. The detail shows its surplus value and an active invest
 * button, the payment form shows the offer and the user's balance, and after payment the detail
 * reads full with the button disabled.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** A debt transfer's detail and buying it. */
public class DebtTest extends AppTestCase {

    @Test
    public void buyingADebtMarksItSold() {
        launchLoggedIn();
        device.tap("项目");
        device.tap("债权");
        String screen = device.tap("当前报价 ¥20,000.00");
        assertTrue(screen, screen.contains("surplus_money AppCompatTextView \"¥20,366.66\"")
                && screen.contains("btn_invest AppCompatButton \"立即投资\"") && !screen.contains("已满标"));
        screen = device.tap("btn_invest");
        // 45,216.67 is the seed user's available balance shown on the form.
        assertTrue(screen, screen.contains("offer AppCompatTextView \"¥20,000.00\"") && screen.contains("\"¥45,216.67\""));
        device.type("amount", "20000.5");  // cents are dropped: whole yuan are sent
        device.type("password", "123456");
        screen = device.tap("btn_payment");
        assertTrue(screen, screen.contains("购买成功，支付20000.00元"));

        // Closing the confirmation returns to the detail, which must now show the debt as sold.
        screen = device.tap("确定");
        assertTrue(screen, screen.contains("full_invest AppCompatTextView \"已满标\"")
                && screen.contains("btn_invest AppCompatButton \"立即投资\" [disabled]"));
    }
}
