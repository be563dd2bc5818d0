/*
 * Opens asset management for the logged-in seed user and checks the amounts due and the amounts
 * received, each split into principal and interest.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class AssetInfoTest extends AppTestCase {

    @Test
    public void amountsDueAndReceived() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("资产管理");
        // Each total is principal plus interest: 15,000.00 + 359.78 = 15,359.78 here, and 5,000.00
        // + 216.67 = 5,216.67 for the received amounts.
        assertTrue(screen, screen.contains("collect_amount AppCompatTextView \"15,359.78\""));
        assertTrue(screen, screen.contains("collect_principal AppCompatTextView \"15,000.00\""));
        assertTrue(screen, screen.contains("collect_interest AppCompatTextView \"359.78\""));
        assertTrue(screen, screen.contains("receive_amount AppCompatTextView \"5,216.67\""));
        assertTrue(screen, screen.contains("receive_principal AppCompatTextView \"5,000.00\""));
        assertTrue(screen, screen.contains("receive_interest AppCompatTextView \"216.67\""));
    }
}
