/*
 * Opens the seed user's deal records and checks their order and running balance by where the
 * entries appear in the screen dump.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class DealRecordTest extends AppTestCase {

    @Test
    public void dealRecordsNewestFirstWithRunningBalance() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("交易记录");
        assertTrue(screen, screen.startsWith("== FragmentContainer 交易明细"));
        int topUp = screen.indexOf("title AppCompatTextView \"充值\"\namount AppCompatTextView \"40,000.00元\"");
        int invest = screen.indexOf("title AppCompatTextView \"投资 企业经营周转 E1602\"\namount AppCompatTextView \"-5,000.00元\"");
        // A larger index means lower on the screen, so the top-up must come before the investment.
        assertTrue(screen, topUp >= 0 && invest > topUp);
        // The search starts at the top-up, so a match before the investment row is the top-up
        // row's own balance.
        int balance = screen.indexOf("balance AppCompatTextView \"45,216.67元\"", topUp);
        assertTrue(screen, balance > topUp && balance < invest);
        assertTrue(screen, screen.contains("\"回款 天龙赢 第3期\"\namount AppCompatTextView \"5,125.00元\""));
    }
}
