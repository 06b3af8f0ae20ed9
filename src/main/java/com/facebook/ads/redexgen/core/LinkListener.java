package com.facebook.ads.redexgen.core;

/**
 * Acts on the landing page's URL bar: closing posts an AdCloseEvent on the ad activity's event
 * bus, for the activity and the page to close.
 */
public final class LinkListener {
    private final EventBus eventBus;

    /**
     * The controller is not needed: the page hears of the close through the bus.
     */
    public LinkListener(LandingPageController controller, EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void onClose() {
        this.eventBus.post(new AdCloseEvent());
    }
}
