package com.facebook.ads.redexgen.core;

/**
 * How a renderer's API reaches the video renderer bound to it.
 */
public interface RendererApiCallback {
    /**
     * The renderer is built and bound.
     */
    void onInitialized();

    void loadAd(AdViewCore ad);

    void play();

    void pause();
}
