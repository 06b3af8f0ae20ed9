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

    /**
     * Told each per-event result of the event uploads of this context.
     */
    public ResponseListener getResponseListener() {
        return ResponseListener.DEBUG_LOG;
    }
}
