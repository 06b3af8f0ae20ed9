package com.facebook.ads.redexgen.core;

/**
 * Closes the landing page on the ad activity's AdCloseEvent: the page stops loading and its views
 * stop following it.
 */
public final class PageEventListener extends EventListener<AdCloseEvent> {
    private final LandingPageController controller;

    public PageEventListener(LandingPageController controller) {
        this.controller = controller;
    }

    @Override
    public Class<AdCloseEvent> getEventClass() {
        return AdCloseEvent.class;
    }

    @Override
    public void onEvent(Event event) {
        if (LandingPageController.isReady(this.controller)) {
            LandingPageController.setReady(this.controller, false);
            LandingPageController.getWebView(this.controller).stopLoading();
        }
    }
}
