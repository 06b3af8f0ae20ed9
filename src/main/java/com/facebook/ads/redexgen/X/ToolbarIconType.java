package com.facebook.ads.redexgen.X;

/**
 * The toolbar's built-in icons (ToolbarIconPainter draws them).
 */
public enum ToolbarIconType {
    REWARD_ICON,
    CROSS_APP_INSTALL,
    SKIP_ARROW_APP_INSTALL
}
