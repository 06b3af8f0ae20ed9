package com.facebook.ads.redexgen.X;

/**
 * The toolbar's built-in icons (af draws them).
 */
public enum ae {
    REWARD_ICON,
    CROSS_APP_INSTALL,
    SKIP_ARROW_APP_INSTALL
}
