/*
 * Tests pin the outputs of three StringUtils helpers: masking a string, camel case to underscores,
 * and joining a host with a path into a URL.
 */
package com.zaltevan.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void maskStringKeepsFewerCharactersForShorterInput() {
        // Eleven characters keep the first 3 and last 4 around four stars; fewer characters keep
        // fewer, down to 1 and 1 at six.
        assertEquals("138****5678", StringUtils.maskString("13812345678"));
        assertEquals("123****6789", StringUtils.maskString("123456789"));
        assertEquals("12****678", StringUtils.maskString("12345678"));
        assertEquals("12****567", StringUtils.maskString("1234567"));
        assertEquals("1****6", StringUtils.maskString("123456"));
        assertEquals("a****c", StringUtils.maskString("abc"));
        // Two characters, blank input and null all give only the four stars.
        assertEquals("****", StringUtils.maskString("ab"));
        assertEquals("****", StringUtils.maskString("  "));
        assertEquals("****", StringUtils.maskString(null));
    }

    @Test
    public void toUnderscoreKeepsTheLastLetter() {
        assertEquals("user_name", StringUtils.toUnderscore("userName"));
        // A trailing capital run becomes one lowercase word.
        assertEquals("user_id", StringUtils.toUnderscore("userID"));
    }

    @Test
    public void joinUrlAddsSchemeAndSlashButKeepsFullAndEmptyUris() {
        assertEquals("http://app.example/a/b.html", StringUtils.joinUrl("app.example", "a/b.html"));
        assertEquals("http://app.example/a.html", StringUtils.joinUrl("app.example", "/a.html"));
        assertEquals("https://app.example/a.html", StringUtils.joinUrl("https://app.example", "a.html"));
        // A path that is already a full URL is returned unchanged, host ignored.
        assertEquals("http://127.0.0.1:18090/news/1.html",
                StringUtils.joinUrl("app.example", "http://127.0.0.1:18090/news/1.html"));
        assertEquals("", StringUtils.joinUrl("app.example", ""));
        assertNull(StringUtils.joinUrl("app.example", null));
    }
}
