package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SdkEventLogger;

/**
 * Gives the event sink of an app context: the process's event logger (X SdkEventLogger), made on first use.
 */
public final class AdConfigResolver {
    private AdConfigResolver() {
    }

    public static AdConfig3 resolve(AppContext2 context) {
        return SdkEventLogger.A01(context);
    }
}
