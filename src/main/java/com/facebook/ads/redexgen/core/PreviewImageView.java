/*
 * Each setImage call cancels the previous load, blanks and shows the image, then starts a new
 * ImageLoadTask whose result is drawn here before the caller's listener hears of it. Once
 * attached, the view covers the whole video view and hides itself on the first AdStartEvent. Only
 * a later setImage makes it visible again.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A video's cover image over its video view, shown until the video starts.
 */
public final class PreviewImageView extends ImageView implements VideoViewPlugin {
    private final AdContext adContext;
    private final EventListener<AdStartEvent> startListener = new EventListener<AdStartEvent>() {
        @Override
        public Class<AdStartEvent> getEventClass() {
            return AdStartEvent.class;
        }

        @Override
        public void onEvent(Event event) {
            setVisibility(View.GONE);
        }
    };
    @Nullable
    private ImageLoadTask task;

    public PreviewImageView(AdContext adContext) {
        super(adContext);
        this.adContext = adContext;
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Loads the image at the URL (none for a null URL) and tells the listener what was loaded.
     */
    public void setImage(@Nullable String url, final ImageLoadListener listener) {
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }
        // Blanking before the load means the old image is not shown while the new one loads.
        setImageDrawable(null);
        setVisibility(View.VISIBLE);
        // With a null URL the view stays visible but empty, and the listener is never called.
        if (url == null) {
            return;
        }
        this.task = new ImageLoadTask(this.adContext, new ImageLoadListener() {
            @Override
            public void onImageLoaded(@Nullable Drawable drawable) {
                setImageDrawable(drawable);
                listener.onImageLoaded(drawable);
            }
        }, false);
        this.task.execute(new ImageLoadParams(url, null));
    }

    @Override
    public void attach(AdVideoView videoView) {
        // -1 is MATCH_PARENT in both directions, so the image covers the whole video view.
        videoView.addView(this, new FrameLayout.LayoutParams(-1, -1));
        videoView.getEventBus().subscribe(this.startListener);
    }

    @Override
    public void detach(AdVideoView videoView) {
        videoView.getEventBus().unsubscribe(this.startListener);
        videoView.removeView(this);
    }
}
