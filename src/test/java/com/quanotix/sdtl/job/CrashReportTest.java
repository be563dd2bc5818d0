/*
 * Throws from a plain worker thread after launch so the uncaught-exception path runs, then checks
 * the error dialog. Submitting the report must fire a SEND intent of type message/rfc822 carrying
 * the exception text and leave to the home screen.
 */
package com.quanotix.sdtl.job;

import static org.junit.Assert.assertTrue;

import com.quanotix.sdtl.AppTestCase;

import org.junit.Test;

/** An uncaught exception shows the crash-report dialog, which sends the report and leaves. */
public class CrashReportTest extends AppTestCase {

    @Test
    public void uncaughtExceptionShowsTheReportDialog() throws Exception {
        launch();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        // join makes sure the exception has been thrown before settle lets the dialog appear.
        worker.join();
        device.settle();
        String screen = device.screen();
        assertTrue(screen, screen.contains("alertTitle DialogTitle \"应用程序错误\"") && screen.contains("\"提交报告\""));

        screen = device.tap("提交报告");
        // The report text must include the exception class and message from the worker.
        assertTrue(screen, screen.contains("action.SEND type=message/rfc822")
                && screen.contains("IllegalStateException: worker failed") && screen.contains("(home screen"));
    }
}
