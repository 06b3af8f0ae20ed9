/*
 * A WebChromeClient that, in debug builds only, builds a text from each console message and each
 * progress value into a local variable. It reports every console message as handled. Its labels
 * come from a byte table filled when the class loads and turned into text by decodeString.
 */
package com.facebook.ads.redexgen.core;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.Arrays;

public final class DebugChromeClient extends WebChromeClient {
    public static byte[] encodedStrings;

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        if (BuildConfigApi.isDebug()) {
            // Takes 17 bytes from index 18 with key 2 and appends the console text.
            String str = decodeString(18, 17, 2) + message.message();
        }
        // True marks the message as handled by this client in every build.
        return true;
    }

    // Decodes a slice of the obfuscated string table
    public static String decodeString(int i, int i2, int i3) {
        byte[] decodedString = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < decodedString.length; i4++) {
            // Subtracts i3 and 119 from each byte, wrapping within a byte. For example, byte 10
            // with key 5 gives 10 - 5 - 119 = -114.
            decodedString[i4] = (byte) (decodedString[i4] - i3 - 119);
        }
        return new String(decodedString);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{49, 84, 70, 73, 78, 83, 76, 5, 85, 87, 84, 76, 87, 74, 88, 88, 31, 5, -68, -24, -25, -20, -24, -27, -34, -103, -26, -34, -20, -20, -38, -32, -34, -77, -103};
    }

    static {
        initEncodedStrings();
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        if (BuildConfigApi.isDebug()) {
            // Takes 18 bytes from index 0 with key 110 and appends the progress value, which runs
            // from 0 to 100.
            String str = decodeString(0, 18, 110) + i;
        }
    }
}
