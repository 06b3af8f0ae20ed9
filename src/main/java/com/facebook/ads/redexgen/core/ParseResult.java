package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * What AdResponseParser made of an answer. A plain ParseResult is an answer of no known kind;
 * AdLoader2 (an ad waterfall) and ErrorResult (a reported error) carry the waterfall the answer
 * had, if any.
 */
public class ParseResult {
    private final ParseStatus type;
    @Nullable
    private final AdWaterfall waterfall;
    @Nullable
    private final String challenge;

    public ParseResult(ParseStatus type) {
        this(type, null, null);
    }

    protected ParseResult(ParseStatus type, @Nullable AdWaterfall waterfall, @Nullable String challenge) {
        this.type = type;
        this.waterfall = waterfall;
        this.challenge = challenge;
    }

    public final ParseStatus getType() {
        return this.type;
    }

    @Nullable
    public final AdWaterfall getWaterfall() {
        return this.waterfall;
    }

    /**
     * The challenge text the answer asks the client to pass on, or null (empty when the answer's
     * field was absent).
     */
    @Nullable
    public final String getChallenge() {
        return this.challenge;
    }
}
