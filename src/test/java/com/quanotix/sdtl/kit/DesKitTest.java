/*
 * Checks DesKit's two-way text cipher with one fixed key. Encoding gives upper-case hex in
 * 16-digit blocks that decode back. A failed decode hands its input back, while a failed encode,
 * or a decode with a null key, gives null.
 */
package com.quanotix.sdtl.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DesKitTest {

    /**
     * BaseModelTest encodes with this same literal, so changing it here means changing it there
     * too.
     */
    static final String KEY = "DES_KEY_PLACEHOLDER";

    @Test
    public void encodeGivesUpperHexThatDecodesBack() {
        // The first sample has the id,timestamp shape BaseModelTest encodes. The empty string
        // checks that encoding still yields whole blocks.
        for (String plain : new String[] {"42,1700000000000", "demo123", ""}) {
            String hex = DesKit.encode(plain, KEY);
            // The pattern needs one or more groups of exactly 16 upper-case hex digits, so the
            // output length is a positive multiple of 16.
            assertTrue(hex, hex.matches("([0-9A-F]{16})+"));
            assertEquals(plain, DesKit.decode(hex, KEY));
        }
    }

    @Test
    public void failedDecodeGivesTheInputBackFailedEncodeGivesNull() {
        // An odd length cannot be split into hex pairs, so the input comes back unchanged.
        assertEquals("ABC", DesKit.decode("ABC", KEY));           // odd length
        assertEquals("ZZZZZZZZ", DesKit.decode("ZZZZZZZZ", KEY)); // not hex
        assertNull(DesKit.encode("1234", "short"));               // key under 8 bytes: no plain text out
        assertNull(DesKit.encode(null, KEY));
        // With a null key, decode gives null, not the input.
        assertNull(DesKit.decode("00", null));
    }
}
