/*
 * Checks PrettyLogger's boxed output by capturing every line its adapter receives, in the form
 * priority/tag: text. setUp initialises the logger with the tag Main, thread info hidden and the
 * capturing adapter, and each test then adjusts the shared LogConfig. The tests cover a one-call
 * tag, the number of stack frames printed, and LogLevel.NONE suppressing all output.
 */
package com.e.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PrettyLoggerTest {

    /** Every line the printer hands to its adapter, as "priority/tag: line". */
    private final List<String> lines = new ArrayList<>();
    /**
     * The config returned by init; a change made to it applies to every later log call in the same
     * test.
     */
    private LogConfig config;

    @Before
    public void setUp() {
        config = PrettyLogger.init("Main").hideThreadInfo().setLogAdapter(new LogAdapter() {
            @Override
            public void log(int priority, String tag, String message) {
                lines.add(priority + "/" + tag + ": " + message);
            }
        });
    }

    @Test
    public void tagGivenForOneCallOnly() {
        config.setMethodCount(0);
        // Priorities 4 and 5 are Android's INFO and WARN levels, so the two calls can be told
        // apart in lines.
        PrettyLogger.withTag("Once").info("amount %d", 100);
        PrettyLogger.warn("next");

        // With a method count of 0, each message takes three lines: the top border, the text and
        // the bottom border.
        assertEquals(List.of(
                "4/Once: +=====================================================================",
                "4/Once: | amount 100",
                "4/Once: +=====================================================================",
                "5/Main: +=====================================================================",
                "5/Main: | next",
                "5/Main: +====================================================================="), lines);
    }

    @Test
    public void methodCountPrintsCallingFramesPastTheLogger() {
        PrettyLogger.withMethodCount(1).debug("one frame");
        // the calling frame is this test method, not PrettyLogger or PrettyPrinter
        assertTrue(lines.get(1).startsWith("3/Main: | PrettyLoggerTest.methodCountPrintsCallingFramesPastTheLogger (PrettyLoggerTest.java:"));
        // The line counts of 3, 5 and 7 for 0, 1 and 3 frames show that each frame adds one line,
        // and any frame section adds one more separating line.
        assertEquals(5, lines.size());

        lines.clear();
        config.setMethodCount(3);
        PrettyLogger.debug("three frames");
        // outermost first, the innermost (this method) last and most indented
        assertEquals(7, lines.size());
        // Index 3 is the last of the three frame lines, since the top border is at index 0, and it
        // carries the deepest indent.
        assertTrue(lines.get(3).startsWith("3/Main: |       PrettyLoggerTest.methodCountPrintsCallingFramesPastTheLogger "));

        lines.clear();
        config.setMethodCount(0);
        PrettyLogger.debug("no frame");
        assertEquals(3, lines.size());
    }

    @Test
    public void onlyFullLevelLogs() {
        // NONE must suppress both a tagged call and json output.
        config.setLogLevel(LogLevel.NONE);
        PrettyLogger.withTag("Once").error("hidden");
        PrettyLogger.json("{\"a\":1}");
        assertTrue(lines.isEmpty());

        // setLogLevel returns the config, so the method count can be chained onto it.
        config.setLogLevel(LogLevel.FULL).setMethodCount(0);
        // Priority 6 is ERROR; index 1 is the text line between the two borders.
        PrettyLogger.error("shown");
        // the tag of the call that was not printed does not leak into this one
        assertEquals("6/Main: | shown", lines.get(1));
    }
}
