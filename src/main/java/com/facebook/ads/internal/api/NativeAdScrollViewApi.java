package com.facebook.ads.internal.api;

/**
 * The inside of an app's NativeAdScrollView: the pager of the manager's ads that it holds.
 */
public interface NativeAdScrollViewApi {
    /**
     * Side padding of the pager and half of it as the margin between pages, in dp; zero or less
     * leaves them as they are.
     */
    void setInset(int inset);
}
