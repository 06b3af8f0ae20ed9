package com.facebook.ads.redexgen.core;

/**
 * Type of a bid payload, read from the payload's type field by name (upper-cased), so a payload
 * names one of these constants. A02 is a bid that carries the ad's JSON, A03 a bid without it,
 * and A04 no bid at all (an empty payload); a payload of type A04 is refused.
 */
public enum BidPayloadType {
    A02,
    A03,
    A04
}
