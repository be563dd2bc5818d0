package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

public class ShareTest extends AppTestCase {

    @Test
    public void shareSendsTheInvitationLink() {
        launchLoggedIn();
        device.tap("我的");
        String screen = device.tap("邀请好友");
        assertTrue(screen, screen.contains("intent: (chooser \"分享到...\") android.intent.action.SEND type=text/*"));
        assertTrue(screen, screen.contains("TEXT=王小明邀请您注册，注册即送红包和加息券\\n"));
        // The link ends with the username demo.
        assertTrue(screen, screen.contains("/invite/demo}"));
    }
}
