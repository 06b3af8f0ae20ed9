package com.facebook.ads.redexgen.core;

/**
 * The options a native ad is shown with. An ad hands its own to each of its carousel cards
 * (AdViewCore) and to the view that renders its video (VideoRendererView); the ads of a process
 * load with the one AdViewCore.getOptions() gives.
 */
public final class AdSession {
}
