/*
 * Reads a file in 16 KiB chunks through SHA-256 and returns the digest as 64 lowercase hex
 * characters.
 */
package com.facebook.ads.redexgen.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes an installed package file (SHA-256, lowercase hex), which tells one build of an app from
 * another.
 */
public final class ApkHasher {
    private ApkHasher() {
    }

    public static String computeHash(String path) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // An unreadable path throws here, before the try; once open, the finally closes the stream
        // even when a read fails.
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // High nibble then low, masked so negative bytes stay 0-15: byte -1 (0xff) gives "ff".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
