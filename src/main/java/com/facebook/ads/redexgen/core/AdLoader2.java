package com.facebook.ads.redexgen.core;

/**
 * A successful answer: the waterfall of ads for the placement and the answer's challenge text.
 */
public final class AdLoader2 extends ParseResult {
    public AdLoader2(AdWaterfall waterfall, String challenge) {
        super(ParseStatus.SUCCESS, waterfall, challenge);
    }
}
