/*
 * Hashes UTF-8 text with a named MessageDigest algorithm into lowercase hex, and makes random hex
 * strings from one shared SecureRandom.
 */
package com.zaltevan.kit;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class HashUtils {

    private static SecureRandom random = new SecureRandom();

    public static String md5(String source) {
        return digest("MD5", source);
    }

    public static String sha1(String source) {
        return digest("SHA-1", source);
    }

    public static String sha256(String source) {
        return digest("SHA-256", source);
    }

    public static String sha384(String source) {
        return digest("SHA-384", source);
    }

    public static String sha512(String source) {
        return digest("SHA-512", source);
    }

    /**
     * Each byte is masked with 0xff into the range 0 to 255 and written as two hex digits, so -1
     * gives "ff" and 10 gives "0a"; a 16-byte MD5 digest becomes 32 characters. An unknown
     * algorithm or a null source comes out as a RuntimeException.
     */
    public static String digest(String algorithm, String source) {
        try {
            StringBuilder builder = new StringBuilder();
            final byte[] digestBytes = MessageDigest.getInstance(algorithm).digest(source.getBytes("utf-8"));
            for (byte digestByte : digestBytes) {
                String hex = Integer.toHexString(digestByte & 0xff);
                if (hex.length() == 1) builder.append("0");
                builder.append(hex);
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            String hex = Integer.toHexString(value & 0xff);
            if (hex.length() == 1) builder.append("0");
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Returns twice numBytes hex characters, using the same encoding as digest.
     */
    public static String randomHex(int numBytes) {
        byte[] bytes = new byte[numBytes];
        random.nextBytes(bytes);
        return toHex(bytes);
    }
}
