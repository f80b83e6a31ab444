/*
 * Static helpers that compute an HMAC-SHA1 tag over a UTF-8 string using a UTF-8 string key, an
 * MD5 digest of raw bytes, and an uppercase hexadecimal rendering of a byte array. The two digest
 * methods return raw bytes, and toHex can turn either result into text.
 */
package com.allenex.eventicious.crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Digests {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] hmacSha1(final String value, final String key)
            throws InvalidKeyException, NoSuchAlgorithmException {
        final SecretKeySpec spec =
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
        final Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(spec);
        return mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. Masking with 0xFF keeps
     * negative bytes positive, so byte -1 becomes 255 and renders as "FF". An empty array gives an
     * empty string.
     */
    public static String toHex(final byte[] bytes) {
        final char[] chars = new char[bytes.length * 2];

        for (int j = 0; j < bytes.length; j++) {
            final int v = bytes[j] & 0xFF;
            chars[j * 2] = HEX_DIGITS[v >>> 4];
            chars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }

        return new String(chars);
    }

    public static byte[] md5(final byte[] data) throws NoSuchAlgorithmException {
        final MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data);
        return md.digest();
    }
}
