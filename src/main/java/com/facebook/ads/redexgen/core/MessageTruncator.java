/*
 * Shortens messages longer than 90 characters to a prefix that ends on a token boundary, followed
 * by a three-character suffix.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.StringTokenizer;

public final class MessageTruncator {
    public static byte[] stringData;

    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 91);
        }
        return new String(bytes);
    }

    public static void initStringData() {
        stringData = new byte[]{38, 109, 109, 109};
    }

    /**
     * Returns null for null input, and returns the message unchanged when it has at most 90
     * characters.
     */
    public static String truncateMessage(String message) {
        StringTokenizer stringTokenizer;
        String strSubstring;
        String result = message;
        if (message != null) {
            // Delimiters are returned as tokens, so their lengths count toward the prefix length.
            StringTokenizer stringTokenizer2 = new StringTokenizer(message, decodeString(0, 1, 93), true);
            if (message.length() > 90) {
                // Messages of up to 93 characters that already carry the suffix are left as they are.
                if (message.length() > 93 || !message.endsWith(decodeString(1, 3, 24))) {
                    stringTokenizer = stringTokenizer2;
                    int truncatedLength = 0;
                    // Adds whole token lengths while the sum stays below 90; for example, tokens
                    // of 50, 1 and 45 characters stop at 51, so the first 51 characters are kept.
                    while (stringTokenizer.hasMoreTokens()) {
                        int tokenLength = stringTokenizer.nextToken().length();
                        if (truncatedLength + tokenLength < 90) {
                            truncatedLength += tokenLength;
                        } else {
                            break;
                        }
                    }
                    // Zero means the first token alone reaches 90, so the message is cut at
                    // exactly 90 characters instead.
                    if (truncatedLength == 0) {
                        strSubstring = message.substring(0, 90) + decodeString(1, 3, 24);
                    } else {
                        strSubstring = message.substring(0, truncatedLength) + decodeString(1, 3, 24);
                    }
                    result = strSubstring;
                }
            }
        }
        return result;
    }

    static {
        initStringData();
    }
}
