package com.facebook.ads.redexgen.core;

/**
 * The show of a full-screen controller's ad (RewardedVideoAdapter.showConfig). The app object sets
 * its position right before it shows the ad: the screen orientation the ad activity is asked for
 * (an ActivityInfo.SCREEN_ORIENTATION_* value; -1 leaves the choice to the adapter). From then on
 * the ad counts as on screen, which getCurrentPosition measures.
 */
public final class AdShowConfig {
    private final AdAdapterBase controller;
    private long shownAt = -1;

    public AdShowConfig(AdAdapterBase controller) {
        this.controller = controller;
    }

    /**
     * Gives the loaded ad the orientation it is shown in and starts the time it is on screen.
     */
    public final void setPosition(int position) {
        if (this.controller.currentAd instanceof FullScreenAdAdapter) {
            ((FullScreenAdAdapter) this.controller.currentAd).displayOption = position;
        }
        this.shownAt = System.currentTimeMillis();
    }

    /**
     * How long the ad has been on screen, in ms; 0 before it was shown.
     */
    public final long getTimeShown() {
        return this.shownAt < 0 ? 0 : System.currentTimeMillis() - this.shownAt;
    }
}
