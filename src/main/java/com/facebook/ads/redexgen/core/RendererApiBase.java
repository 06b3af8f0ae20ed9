package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.internal.api.AdComponentViewApi;
import com.facebook.ads.internal.api.MediaViewVideoRendererApi;
import com.facebook.ads.internal.api.NativeAdBaseApi;

/**
 * The inside of an app's MediaViewVideoRenderer: hands the app's ad and play/pause requests to the
 * video renderer bound to it (through the callback the renderer sets).
 */
public class RendererApiBase implements MediaViewVideoRendererApi {
    private final AdComponentViewBase componentView = new AdComponentViewBase();
    @Nullable
    private RendererApiCallback rendererCallback;

    public final void setRendererCallback(RendererApiCallback rendererCallback) {
        this.rendererCallback = rendererCallback;
    }

    @Override
    public final AdComponentViewApi getAdComponentViewApi() {
        return this.componentView;
    }

    @Override
    public final void setNativeAd(NativeAdBaseApi nativeAd) {
        if (this.rendererCallback != null) {
            this.rendererCallback.loadAd(AdViewCore.fromApi(nativeAd));
        }
    }

    @Override
    public final void play() {
        if (this.rendererCallback != null) {
            this.rendererCallback.play();
        }
    }

    @Override
    public final void pause() {
        if (this.rendererCallback != null) {
            this.rendererCallback.pause();
        }
    }
}
