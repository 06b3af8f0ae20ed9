package com.facebook.ads.redexgen.core;

/**
 * What the ad activity shows, carried as a serializable extra of the intent that starts it:
 * BROWSER is the in-app browser for a clicked link (BrowserLauncher); FULL_SCREEN_VIDEO plays an
 * ad's video full screen (VideoPlayerController).
 */
public enum ActivityViewType {
    BROWSER,
    FULL_SCREEN_VIDEO
}
