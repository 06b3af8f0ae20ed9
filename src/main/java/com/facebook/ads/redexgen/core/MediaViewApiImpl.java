package com.facebook.ads.redexgen.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.redexgen.X.HorizontalListView;

import java.util.List;

/**
 * The inside of an app's MediaView: shows the image of the native ad registered with it in an
 * image view that fills the media view; for a native banner the ad's icon; for a native ad with
 * carousel cards the cards side by side in a list (AdCardAdapter).
 */
public final class MediaViewApiImpl implements MediaViewApi {
    private final MediaView mediaView;
    private final ImageView imageView;
    @Nullable
    private ImageLoadTask task;
    @Nullable
    private HorizontalListView cardList;

    public MediaViewApiImpl(MediaView mediaView) {
        this.mediaView = mediaView;
        this.imageView = new ImageView(mediaView.getContext());
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaView.addView(this.imageView, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Shows the ad's icon (a native banner) or cover image; an icon already drawn for the ad is
     * shown at once, any other image is loaded first.
     */
    public void setNativeBannerAd(final AdViewCore ad, boolean isBanner) {
        destroy();
        Drawable icon = ad.getIconDrawable();
        if (isBanner && icon != null) {
            AdViewCore.setDrawable(icon, this.imageView);
            return;
        }
        List<AdViewCore> cards = ad.cachedAdData != null ? ad.cachedAdData.getCarouselCards() : null;
        if (!isBanner && cards != null && !cards.isEmpty()) {
            AdContext adContext = AdContextFactory.create(this.mediaView.getContext());
            this.cardList = new HorizontalListView(adContext);
            this.cardList.setAdapter(new AdCardAdapter(adContext, this.cardList, cards, null));
            this.mediaView.addView(this.cardList, new RelativeLayout.LayoutParams(-1, -2));
            return;
        }
        AdImage image = isBanner ? ad.getIconImage() : (ad.cachedAdData != null ? ad.cachedAdData.getCoverImage() : null);
        if (image == null) {
            return;
        }
        AdContext adContext = AdContextFactory.create(this.mediaView.getContext());
        this.task = new ImageLoadTask(adContext, new ImageLoadListener() {
            @Override
            public void onImageLoaded(@Nullable Drawable drawable) {
                if (drawable != null) {
                    AdViewCore.setDrawable(drawable, MediaViewApiImpl.this.imageView);
                }
            }
        }, isBanner && ad.isRounded());
        this.task.execute(new ImageLoadParams(image.getUrl(), ad.getPlacement()));
    }

    @Override
    public void destroy() {
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }
        this.imageView.setImageDrawable(null);
        if (this.cardList != null) {
            this.mediaView.removeView(this.cardList);
            this.cardList = null;
        }
    }
}
