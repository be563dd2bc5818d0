package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** A newer version is offered on start; accepting it downloads the file and opens the installer. */
public class UpdateTest extends AppTestCase {

    @Test
    public void downloadEndsInTheInstaller() {
        String screen = device.start();
        assertTrue(screen, screen.contains("alertTitle DialogTitle \"发现新版本 1.1.0\""));
        screen = device.tap("确定");
        assertTrue(screen, screen.contains("intent: android.intent.action.VIEW file:/")
                && screen.contains("/app-1.1.0.apk type=application/vnd.android.package-archive\n"));
        assertTrue(shadowOf(device.application()).getBoundServiceConnections().isEmpty());  // no connection left to leak
    }
}
