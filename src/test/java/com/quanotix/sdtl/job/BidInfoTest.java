/*
 * Checks a bid's detail page before login: the rate with its bonus, the amount still needed, the
 * type and the minimum. It also covers the investment records tab with masked names and the
 * interest calculator, whose result depends on the bid's period unit. Pressing invest without a
 * login leads to the login screen.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** A bid's detail with its figures, records tab, calculator and invest button. */
public class BidInfoTest extends AppTestCase {

    @Test
    public void detailShowsFiguresRecordsCalculatorAndInvestNeedsLogin() {
        launch();
        String screen = device.tap("新手专享 天龙赢 第8期");
        assertTrue(screen, screen.contains("apr AppCompatTextView \"9.0% + 3.0%\"")
                && screen.contains("还需投资 ¥48,000.00") && screen.contains("type AppCompatTextView \"普通借款\"")
                && screen.contains("min_invest_amount AppCompatTextView \"¥100.00\""));
        screen = device.tap("投资记录");
        // Investor names appear masked, keeping only the first and last letters.
        assertTrue(screen, screen.contains("name AppCompatTextView \"li***i\"") && screen.contains("¥2,000.00"));

        device.tap("calculator");
        device.type("amount", "10000");
        screen = device.tap("btn_calculate");
        assertTrue(screen, screen.contains("result AppCompatTextView \"¥75.00\""));
        device.tap("iv_close");

        screen = device.tap("btn_invest");
        // Invest checks the login first and opens the login screen instead of the form.
        assertTrue(screen, screen.startsWith("== LoginActivity"));
    }

    /** The calculator sends days for a day bid and months for a year bid (period units 1 and -1). */
    @Test
    public void calculatorCountsDaysAndYears() {
        launch();
        device.tap("项目");
        device.tap("天龙宝 短期周转 D0315");
        device.tap("calculator");
        String screen = device.tap("btn_calculate");
        // An empty amount is refused with a toast, and no result row is added.
        assertTrue(screen, screen.contains("toast \"请输入投资金额\"") && !screen.contains("result AppCompatTextView"));
        // A lone dot must count as no amount rather than crash the number parsing.
        device.type("amount", ".");
        screen = device.tap("btn_calculate");
        assertTrue(screen, screen.contains("toast \"请输入投资金额\"") && !screen.contains("crash"));
        screen = calculate();
        // The figure equals 10,000 × 7.5% × 30 / 360, which is 62.50, so days are counted against
        // a 360-day year.
        assertTrue(screen, screen.contains("result AppCompatTextView \"¥62.50\""));  // 30 days at 7.5%

        device.tap("iv_close");
        device.back();
        device.tap("天龙赢 年度稳盈 Y2016");
        device.tap("calculator");
        screen = calculate();
        // The figure matches twelve months of 10,000 × 13% ÷ 12 = 108.33, rounded to cents and
        // summed, which is 1,299.96 rather than 1,300.00.
        assertTrue(screen, screen.contains("result AppCompatTextView \"¥1,299.96\""));  // 12 months at 13%, not 1
    }

    /**
     * Types 10,000 into the open calculator, presses calculate and returns the screen.
     */
    private String calculate() {
        device.type("amount", "10000");
        return device.tap("btn_calculate");
    }
}
