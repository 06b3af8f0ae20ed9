package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.XQ;

/**
 * Gives the event sink of an app context: the process's event logger (X XQ), made on first use.
 */
public final class AdConfigResolver {
    private AdConfigResolver() {
    }

    public static AdConfig3 resolve(AppContext2 context) {
        return XQ.A01(context);
    }
}
