package com.facebook.ads.internal.api;

/**
 * The inside of an app's MediaViewVideoRenderer: takes the native ad whose video it renders and
 * the app's play and pause requests.
 */
public interface MediaViewVideoRendererApi {
    AdComponentViewApi getAdComponentViewApi();

    void setNativeAd(NativeAdBaseApi nativeAd);

    void play();

    void pause();
}
