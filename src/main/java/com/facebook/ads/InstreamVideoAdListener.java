package com.facebook.ads;

/**
 * What an app hears about its instream video ad, on the main thread; onAdVideoComplete when the
 * ad's video has played to its end.
 */
public interface InstreamVideoAdListener extends AdListener {
    void onAdVideoComplete(Ad ad);
}
