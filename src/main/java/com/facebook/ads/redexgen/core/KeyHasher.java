/*
 * Maps a URL to a fixed-length lowercase hex name, the same for equal URLs.
 */
package com.facebook.ads.redexgen.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File names of the disk cache: the hex SHA-256 digest of the URL.
 */
public final class KeyHasher {
    private KeyHasher() {
    }

    public static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Writes the high nibble first, each as one lowercase digit. For example, byte
                // 0x0A becomes "0a", and 32 digest bytes give 64 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }
}
