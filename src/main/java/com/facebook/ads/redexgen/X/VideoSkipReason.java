package com.facebook.ads.redexgen.X;

/**
 * How the rewarded video was ended early (AdVideoView.A0W): A05 from the reward overlay, A06 by
 * the back key.
 */
public enum VideoSkipReason {
    A05,
    A06
}
