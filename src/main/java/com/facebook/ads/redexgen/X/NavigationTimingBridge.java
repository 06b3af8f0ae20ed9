/*
 * Forwards numbers carried in prefixed string messages to a BrowserView, and injects a decoded
 * script into that view. A03 runs the script only while the view has no back or forward history.
 * A04 matches each message against three decoded prefixes in turn and passes the parsed number to
 * the view method for the first prefix that matches. The A00 flag gates both methods: it starts
 * true, is cleared by A03 once the view has history, and can be set either way through A05.
 */
package com.facebook.ads.redexgen.X;

import android.text.TextUtils;

import com.facebook.ads.redexgen.core.BrowserView;

import java.util.Arrays;

public final class NavigationTimingBridge {
    public static byte[] A02;
    /**
     * While false, A03 and A04 both return at once, and they stay inert until A05 sets the flag
     * again.
     */
    public boolean A00 = true;
    public final BrowserView A01;

    public NavigationTimingBridge(BrowserView browserView) {
        this.A01 = browserView;
    }

    // Passes the numeric value of a prefixed message on to the view.
    public final void A04(String message) {
        if (!this.A00) {
            return;
        }
        // Only the first matching prefix is used, and a message matching none is ignored. A
        // matching message whose tail does not parse still reaches the view, as -1. Each prefix is
        // decoded twice: once for the test and once for stripping.
        if (message.startsWith(A01(766, 17, 88))) {
            this.A01.A0G(A00(message, A01(766, 17, 88)));
        } else if (message.startsWith(A01(744, 22, 35))) {
            this.A01.A0E(A00(message, A01(744, 22, 35)));
        } else if (message.startsWith(A01(726, 18, 109))) {
            this.A01.A0F(A00(message, A01(726, 18, 109)));
        }
    }

    public final void A05(boolean enabled) {
        this.A00 = enabled;
    }

    // Runs the script only on a view without navigation history; otherwise turns itself off.
    public final void A03() {
        if (!this.A00) {
            return;
        }
        // Once the view can go back or forward, the script is not injected and the flag is
        // cleared. Messages that arrive after that are dropped as well.
        if (this.A01.canGoBack()) {
            this.A00 = false;
        } else if (this.A01.canGoForward()) {
            this.A00 = false;
        } else {
            // The script is bytes 0 to 725 of the table decoded with key 105. The three prefixes
            // are stored right after it, from offset 726 on.
            this.A01.A0H(A01(0, 726, 105));
        }
    }

    // Decodes a string from the byte table.
    public static String A01(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(A02, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Each byte is XORed with the key and then with 9.
            copyOfRange[index] = (byte) ((copyOfRange[index] ^ key) ^ 9);
        }
        return new String(copyOfRange);
    }

    // Parses the non-negative number after the prefix, or returns -1.
    public static long A00(String message, String prefix) {
        long result;
        long parseLong;
        // Assumes the message starts with the prefix, which A04 checks before calling. With a
        // prefix P, the message P+"1500" gives 1500, while P+"-3", P+"abc" and P alone all give
        // -1.
        String substring = message.substring(prefix.length());
        if (TextUtils.isEmpty(substring)) {
            result = -1;
        } else {
            try {
                parseLong = Long.parseLong(substring);
            } catch (NumberFormatException e) {
                result = -1;
                return result;
            }
            result = -1;
            // A parsed negative number is reported as -1 too, so a caller cannot tell it apart
            // from text that failed to parse.
            if (parseLong >= 0) {
                return parseLong;
            }
        }
        return result;
    }

    public static void A02() {
        A02 = new byte[]{22, 15, 9, 4, 72, 72, 6, 21, 14, 3, 20, 9, 15, 14, 72, 73, 64, 27, 20, 18, 25, 64, 27, 64, 64, 9, 6, 64, 72, 65, 23, 9, 14, 4, 15, 23, 78, 16, 5, 18, 6, 15, 18, 13, 1, 14, 3, 5, 64, 28, 28, 64, 65, 23, 9, 14, 4, 15, 23, 78, 16, 5, 18, 6, 15, 18, 13, 1, 14, 3, 5, 78, 20, 9, 13, 9, 14, 7, 64, 28, 28, 64, 65, 4, 15, 3, 21, 13, 5, 14, 20, 64, 28, 28, 64, 64, 64, 64, 64, 64, 64, 65, 4, 15, 3, 21, 13, 5, 14, 20, 78, 2, 15, 4, 25, 64, 28, 28, 64, 4, 15, 3, 21, 13, 5, 14, 20, 78, 2, 15, 4, 25, 78, 19, 3, 18, 15, 12, 12, 40, 5, 9, 7, 8, 20, 64, 92, 93, 64, 80, 64, 28, 28, 64, 64, 64, 64, 64, 64, 64, 65, 4, 15, 3, 21, 13, 5, 14, 20, 78, 2, 15, 4, 25, 78, 3, 8, 9, 12, 4, 18, 5, 14, 64, 28, 28, 64, 4, 15, 3, 21, 13, 5, 14, 20, 78, 2, 15, 4, 25, 78, 3, 8, 9, 12, 4, 18, 5, 14, 78, 12, 5, 14, 7, 20, 8, 64, 92, 64, 81, 73, 64, 27, 64, 64, 64, 64, 18, 5, 20, 21, 18, 14, 91, 64, 64, 29, 64, 64, 22, 1, 18, 64, 14, 22, 20, 9, 13, 9, 14, 7, 63, 63, 1, 14, 63, 20, 64, 93, 64, 23, 9, 14, 4, 15, 23, 78, 16, 5, 18, 6, 15, 18, 13, 1, 14, 3, 5, 78, 20, 9, 13, 9, 14, 7, 91, 64, 64, 9, 6, 64, 72, 14, 22, 20, 9, 13, 9, 14, 7, 63, 63, 1, 14, 63, 20, 78, 18, 5, 19, 16, 15, 14, 19, 5, 37, 14, 4, 64, 94, 64, 80, 73, 64, 27, 64, 64, 64, 64, 3, 15, 14, 19, 15, 12, 5, 78, 12, 15, 7, 72, 71, 33, 46, 46, 1, 22, 50, 5, 19, 16, 15, 14, 19, 5, 37, 14, 4, 90, 71, 75, 14, 22, 20, 9, 13, 9, 14, 7, 63, 63, 1, 14, 63, 20, 78, 18, 5, 19, 16, 15, 14, 19, 5, 37, 14, 4, 73, 91, 64, 64, 29, 64, 64, 9, 6, 64, 72, 14, 22, 20, 9, 13, 9, 14, 7, 63, 63, 1, 14, 63, 20, 78, 4, 15, 13, 35, 15, 14, 20, 5, 14, 20, 44, 15, 1, 4, 5, 4, 37, 22, 5, 14, 20, 51, 20, 1, 18, 20, 64, 94, 64, 80, 73, 64, 27, 64, 64, 64, 64, 3, 15, 14, 19, 15, 12, 5, 78, 12, 15, 7, 72, 71, 33, 46, 46, 1, 22, 36, 15, 13, 35, 15, 14, 20, 5, 14, 20, 44, 15, 1, 4, 5, 4, 90, 71, 64, 75, 64, 14, 22, 20, 9, 13, 9, 14, 7, 63, 63, 1, 14, 63, 20, 78, 4, 15, 13, 35, 15, 14, 20, 5, 14, 20, 44, 15, 1, 4, 5, 4, 37, 22, 5, 14, 20, 51, 20, 1, 18, 20, 73, 91, 64, 64, 29, 64, 64, 9, 6, 64, 72, 14, 22, 20, 9, 13, 9, 14, 7, 63, 63, 1, 14, 63, 20, 78, 12, 15, 1, 4, 37, 22, 5, 14, 20, 37, 14, 4, 64, 94, 64, 80, 73, 64, 27, 64, 64, 64, 64, 3, 15, 14, 19, 15, 12, 5, 78, 12, 15, 7, 72, 71, 33, 46, 46, 1, 22, 44, 15, 1, 4, 37, 22, 5, 14, 20, 37, 14, 4, 90, 71, 64, 75, 64, 14, 22, 20, 9, 13, 9, 14, 7, 63, 63, 1, 14, 63, 20, 78, 12, 15, 1, 4, 37, 22, 5, 14, 20, 37, 14, 4, 73, 91, 64, 64, 29, 29, 64, 3, 1, 20, 3, 8, 72, 5, 18, 18, 73, 64, 27, 64, 64, 3, 15, 14, 19, 15, 12, 5, 78, 12, 15, 7, 72, 71, 1, 14, 63, 14, 1, 22, 9, 7, 1, 20, 9, 15, 14, 63, 20, 9, 13, 9, 14, 7, 63, 5, 18, 18, 15, 18, 90, 71, 64, 75, 64, 5, 18, 18, 78, 13, 5, 19, 19, 1, 7, 5, 73, 91, 29, 29, 73, 72, 73, 73, 91, 37, 42, 42, 5, 18, 40, 11, 5, 0, 33, 18, 1, 10, 16, 33, 10, 0, 94, 107, 100, 100, 75, 92, 110, 69, 71, 105, 69, 68, 94, 79, 68, 94, 102, 69, 75, 78, 79, 78, 16, 16, 31, 31, 48, 39, 3, 52, 34, 33, 62, 63, 34, 52, 20, 63, 53, 107};
    }

    static {
        // Fills the table at class load, before A03 or A04 can decode from it.
        A02();
    }
}
