package com.facebook.ads.redexgen.X;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the payload of a signal event for sending: its UTF-8 bytes are XORed with the bytes of
 * the event id, repeated, and the result is Base64 text. Applying the same XOR with the id to the
 * decoded bytes gives the payload back. An empty id leaves the bytes as they are.
 */
public final class SignalPayloadEncoder {
    public static String A01(String payload, String id) {
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        byte[] key = id == null ? new byte[0] : id.getBytes(StandardCharsets.UTF_8);
        if (key.length > 0) {
            for (int index = 0; index < bytes.length; index++) {
                bytes[index] = (byte) (bytes[index] ^ key[index % key.length]);
            }
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
