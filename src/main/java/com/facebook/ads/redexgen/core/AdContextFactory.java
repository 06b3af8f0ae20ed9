package com.facebook.ads.redexgen.core;

import android.content.Context;

/**
 * The ad-level context for a view's or an app's context: the context itself when it is one.
 */
public final class AdContextFactory {
    private AdContextFactory() {
    }

    public static AdContext create(Context context) {
        if (context instanceof AdContext) {
            return (AdContext) context;
        }
        return new AdContext(context, new AppContext2(context.getApplicationContext()));
    }
}
