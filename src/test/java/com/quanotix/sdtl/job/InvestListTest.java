/*
 * Drives the logged-in app from the My tab to its investment list and checks rows by title and
 * amount. It then opens one row and checks the detail page's repayment, status, rate, amount and
 * profit.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class InvestListTest extends AppTestCase {

    @Test
    public void myInvestmentsAndOneInvestmentsDetail() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("我的投资");
        // The newline between the title line and the amount line ties 5,000.00 to this row. A bare
        // amount could match any row on the screen.
        assertTrue(screen, screen.contains("title AppCompatTextView \"企业经营周转 E1602\"\namount AppCompatTextView \"5,000.00\""));
        assertTrue(screen, screen.contains("title AppCompatTextView \"车辆抵押 C0188\"\namount AppCompatTextView \"10,000.00\""));
        assertTrue(screen, screen.contains("\"天龙赢 第3期\""));

        // The row is tapped by its visible title, so the detail that opens must be the 投资详情
        // fragment for 车辆抵押 C0188 with its 10,000.00 amount.
        screen = device.tap("车辆抵押 C0188");
        assertTrue(screen, screen.startsWith("== FragmentContainer 投资详情"));
        assertTrue(screen, screen.contains("repayment AppCompatTextView \"按月付息，到期还本\""));
        assertTrue(screen, screen.contains("status AppCompatTextView \"收款中\""));
        assertTrue(screen, screen.contains("apr AppCompatTextView \"11.0%\""));
        assertTrue(screen, screen.contains("amount AppCompatTextView \"¥10,000.00\""));
        assertTrue(screen, screen.contains("profit AppCompatTextView \"¥275.01\""));
    }
}
