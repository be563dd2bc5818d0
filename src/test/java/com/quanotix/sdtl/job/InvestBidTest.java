/*
 * Drives the invest form for a bid as the seed user, reached from the home list. The tests cover
 * paying with a red packet and seeing the balance and remaining amount drop, the form's enabling
 * rules and the insufficient-balance refusal, and the all-in button. They also cover switching
 * from a red packet to a coupon, and a form opened after the server has stopped.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** Investing in a bid with a red packet; the form's checks and the server's refusals. */
public class InvestBidTest extends AppTestCase {

    /**
     * Logs in, opens the E1602 bid from the home list and returns the screen of its invest form.
     */
    private String investForm() {
        launchLoggedIn();
        device.tap("首页");
        device.tap("企业经营周转 E1602");
        return device.tap("btn_invest");
    }

    @Test
    public void investWithRedpackLowersBalanceAndSurplus() {
        String screen = investForm();
        // 45,216.67 is the seed balance, and 245,000.00 is the amount still open on this bid.
        assertTrue(screen, screen.contains("balance AppCompatTextView \"¥45,216.67\"") && screen.contains("\"245,000.00\""));
        device.type("amount", "5000");
        device.tap("coupon_layout");
        screen = device.tap("50.0元");
        // A 50 red packet lowers the payment for 5,000 to 4,950.00.
        assertTrue(screen, screen.contains("tv_redpack_coupon AppCompatTextView \"50.0元红包\"")
                && screen.contains("payment AppCompatTextView \"4,950.00元\""));
        device.type("password", "123456");
        screen = device.tap("btn_payment");
        assertTrue(screen, screen.contains("红包抵扣50.00元，实际支付4950.00元"));

        screen = device.tap("确定");
        // 245,000 less the full 5,000 leaves 240,000, so the red packet lowers only what the user
        // pays, not the amount invested.
        assertTrue(screen, screen.contains("还需投资 ¥240,000.00"));
        screen = device.tap("btn_invest");
        // 45,216.67 − 4,950.00 = 40,266.67, so only the amount actually paid left the balance.
        assertTrue(screen, screen.contains("balance AppCompatTextView \"¥40,266.67\""));
    }

    @Test
    public void formChecksRefusalsAndAllIn() {
        investForm();
        device.type("password", "123456");
        // Below the minimum, the payment shows 0.00 and the button stays disabled even with a
        // password typed.
        String screen = device.type("amount", "999");  // under the minimum of 1000
        assertTrue(screen, screen.contains("btn_payment AppCompatButton \"确认投资\" [disabled]")
                && screen.contains("payment AppCompatTextView \"0.00元\""));
        device.type("amount", "100000");
        // Clearing the password disables the button again, even with a valid amount.
        screen = device.type("password", "");
        assertTrue(screen, screen.contains("\"确认投资\" [disabled]"));
        device.type("password", "123456");
        screen = device.tap("btn_payment");
        // 100,000 passes the form's checks but exceeds the 45,216.67 balance, so the refusal comes
        // back in a dialog.
        assertTrue(screen, screen.contains("message AppCompatTextView \"可用余额不足，请先充值\""));

        device.tap("确定");
        screen = device.tap("btn_allin");  // the balance, 45216.67, is less than the surplus
        // All-in fills the balance with its cents kept in the field.
        assertTrue(screen, screen.contains("amount AppCompatEditText \"45216.67\""));
        screen = device.tap("btn_payment");
        // 45216.00 is invested, so the .67 cents of the field are not invested.
        assertTrue(screen, screen.contains("您已成功投资「企业经营周转 E1602」45216.00元"));
    }

    /** A coupon chosen after a red packet comes back alone: the red packet leaves the payment. */
    @Test
    public void couponAfterARedPacketRestoresThePayment() {
        launchLoggedIn();
        device.tap("首页");
        device.tap("新手专享 天龙赢 第8期");
        device.tap("btn_invest");
        device.type("amount", "5000");
        device.tap("coupon_layout");
        String screen = device.tap("50.0元");
        assertTrue(screen, screen.contains("payment AppCompatTextView \"4,950.00元\""));
        device.tap("coupon_layout");
        device.tap("加息券");
        screen = device.tap("1.0%");
        // The coupon replaces the red packet, so the payment returns to the full 5,000.00.
        assertTrue(screen, screen.contains("\"1.0%加息券\"") && screen.contains("payment AppCompatTextView \"5,000.00元\""));
    }

    /** With the server gone before the detail loads, the form opens without a bid and takes typing. */
    @Test
    public void formWithoutABidTakesTyping() {
        launchLoggedIn();
        device.tap("首页");
        // Stopping the server after the home list but before the detail loads leaves both the
        // detail and the form without bid data.
        server.stop();
        device.tap("企业经营周转 E1602");
        device.tap("btn_invest");
        device.type("amount", "5000");
        String screen = device.type("password", "123456");
        // Typing must not crash, and the button stays disabled while there is no bid.
        assertTrue(screen, screen.startsWith("== FragmentContainer 投资金额") && !screen.contains("crash")
                && screen.contains("\"确认投资\" [disabled]"));
    }
}
