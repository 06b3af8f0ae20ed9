/*
 * An action that opens its stored URI with BrowserLauncher, using the action's context and client
 * token. It first logs the URI at warning level. Exceptions thrown while opening are caught and
 * logged with the URI and the exception under the class's simple name, so they do not leave
 * execute.
 */
package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.util.Log;

import java.util.Arrays;

public final class UriPrefetchTask extends BaseAction {
    public static byte[] encodedStrings;
    public static final String TAG;
    public final Uri uri;

    static {
        initEncodedStrings();
        // Assigned in the same static block, after the string table is filled.
        TAG = UriPrefetchTask.class.getSimpleName();
    }

    public UriPrefetchTask(AdContext adContext, AdConfig3 adConfig3, String str, Uri uri) {
        super(adContext, adConfig3, str);
        this.uri = uri;
    }

    @Override // com.facebook.ads.redexgen.core.BaseAction
    public final void execute() {
        try {
            Log.w(decode(25, 16, 26), this.uri.toString());
            BrowserLauncher.openUrl(new BrowserLauncher(), super.adContext, this.uri, super.clientToken);
        } catch (Exception e) {
            // The message is a string-table prefix followed by the URI, and the exception is
            // passed to Log.w so its stack trace is logged too.
            String str = decode(0, 25, 117) + this.uri.toString();
            Log.w(TAG, str, e);
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Each byte is XORed with i3 and then with 74.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] ^ i3) ^ 74);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{121, 94, 86, 83, 90, 91, 31, 75, 80, 31, 80, 79, 90, 81, 31, 83, 86, 81, 84, 31, 74, 77, 83, 5, 31, 2, 21, 20, 25, 2, 21, 19, 4, 17, 19, 4, 25, 31, 30, 106, 112};
    }
}
