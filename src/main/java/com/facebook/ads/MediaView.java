package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.redexgen.core.MediaViewApiImpl;

/**
 * The view an app puts in its native ad layout for the ad's media; the ad registered with it
 * (NativeBannerAd.registerViewForInteraction) fills it.
 */
public class MediaView extends RelativeLayout {
    private final MediaViewApiImpl impl;

    public MediaView(Context context) {
        super(context);
        this.impl = new MediaViewApiImpl(this);
    }

    public MediaViewApi getMediaViewApi() {
        return this.impl;
    }

    public void destroy() {
        this.impl.destroy();
    }
}
