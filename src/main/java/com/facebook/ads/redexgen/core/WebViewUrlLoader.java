/*
 * Logs a URL load and then has the controller's web view load a URL formed from a decoded prefix
 * followed by the ad data's content, reaching the controller only through WebAdController's static
 * accessors.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class WebViewUrlLoader extends SafeRunnable2 {
    public static byte[] encodedStrings;
    public final WebAdController controller;

    static {
        initStrings();
    }

    public WebViewUrlLoader(WebAdController controller) {
        this.controller = controller;
    }

    // Decodes a string from the obfuscated byte table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Subtracts the key and then 90 from each byte, and the byte cast wraps the result.
            bytes[i] = (byte) ((bytes[i] - key) - 90);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-33, -42, -21, -42, -24, -40, -25, -34, -27, -23, -81};
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        // Logging comes before loadUrl, so the event is recorded even if loading throws.
        WebAdController.getAdContext(this.controller).getEventLogger().logUrlLoad();
        WebAdController.getWebView(this.controller).loadUrl(decodeString(0, 11, 27) + WebAdController.getAdData(this.controller).getContent());
    }
}
