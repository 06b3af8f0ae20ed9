package com.facebook.ads.redexgen.core;

import android.content.Context;

/**
 * App-level SDK context: one per initialised SDK, wrapping the application's context. Ad-level
 * contexts point back at it.
 */
public class AppContext2 extends AppContext {

    public AppContext2(Context base) {
        super(base);
    }

    @Override
    public final AppContext2 getAppContext() {
        return this;
    }
}
