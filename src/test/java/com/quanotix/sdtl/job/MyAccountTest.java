package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class MyAccountTest extends AppTestCase {

    @Test
    public void loggedInShowsAmountsAndUnreadMail() {
        launchLoggedIn();
        String screen = device.tap("我的");
        assertTrue(screen, screen.contains("balance AppCompatTextView \"45,216.67\""));
        assertTrue(screen, screen.contains("2条未读"));
    }
}
