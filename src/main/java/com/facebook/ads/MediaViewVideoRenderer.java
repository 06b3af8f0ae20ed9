package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.internal.api.MediaViewVideoRendererApi;
import com.facebook.ads.redexgen.core.AdContextFactory;
import com.facebook.ads.redexgen.core.AdVideoView;
import com.facebook.ads.redexgen.core.RendererApiBase;
import com.facebook.ads.redexgen.core.VideoRendererView;

/**
 * The view that plays a native ad's video, with its cover image until it plays and a play/pause
 * control. An app puts it in its ad layout and hands it the loaded ad.
 */
public class MediaViewVideoRenderer extends FrameLayout {
    private final MediaViewVideoRendererApi api;

    /**
     * autoplay: the video starts by itself once the renderer is on screen; otherwise on play() or
     * a tap.
     */
    public MediaViewVideoRenderer(Context context, boolean autoplay) {
        super(context);
        addView(new AdVideoView(AdContextFactory.create(context)), new LayoutParams(-1, -1));
        this.api = new RendererApiBase();
        new VideoRendererView().initialize(context, this, this.api, autoplay ? 0 : 1);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.api.setNativeAd(nativeAd.getInternalNativeAd());
    }

    public void play() {
        this.api.play();
    }

    public void pause() {
        this.api.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.api.getAdComponentViewApi().onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.api.getAdComponentViewApi().onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.api != null) {
            this.api.getAdComponentViewApi().onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.api.getAdComponentViewApi().onWindowFocusChanged(hasWindowFocus);
    }
}
