package com.facebook.ads.redexgen.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.internal.api.NativeAdBaseApi;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.PrefetchBatchKey;
import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.PrefetchResultListener;
import com.facebook.ads.redexgen.X.AdChoicesBadgeInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One native ad, or one carousel card of it, as the app-facing side holds it. loadAd runs the
 * native controller (NativeAdController) for the placement; its listener (AdEventForwarder) hands
 * the loaded data here, and the app's listener hears that the ad is ready. The app shows the ad in
 * its own views and registers them here, so that a click on them is the ad's click.
 */
public final class AdViewCore implements NativeAdBaseApi {
    // The options every native ad of the process loads with.
    private static final AdSession OPTIONS = new AdSession();

    private final AdContext adContext;
    @Nullable
    private final String placementId;
    /**
     * The options the ad is shown with; a card has its ad's.
     */
    @Nullable
    public final AdSession options;
    /**
     * The ad's data once it is ready to be shown; a card's data from the start.
     */
    @Nullable
    public NativeAdData cachedAdData;
    private AdPlacementType placementType = AdPlacementType.NATIVE;
    @Nullable
    private AdConfig4 config;
    @Nullable
    private NativeAdCoreListener adListener;
    @Nullable
    private AdEventNotifier eventNotifier;
    @Nullable
    private NativeAdController controller;
    private long loadStartTime = -1;
    /**
     * True once the ad's media was cached with its data; the app's listener then hears
     * onMediaCached.
     */
    private boolean mediaCached;
    private final List<View> clickableViews = new ArrayList<>();
    @Nullable
    private AdAssetLoader imageLoader;
    /**
     * The icon as last drawn into the app's icon view, for a media view that shows it too.
     */
    @Nullable
    private Drawable iconDrawable;
    /**
     * The tracker watching the registered view for the ad's impression, and the callback it holds
     * weakly.
     */
    @Nullable
    private ImpressionTracker impressionTracker;
    @Nullable
    private ImpressionCallback impressionCallback;

    /**
     * adData is given for a carousel card, whose data came with its ad's; placementId for an ad
     * the app loads.
     */
    public AdViewCore(AdContext adContext, @Nullable NativeAdData adData, @Nullable String placementId, @Nullable AdSession options) {
        this.adContext = adContext;
        this.cachedAdData = adData;
        this.placementId = placementId;
        this.options = options;
    }

    public static AdSession getOptions() {
        return OPTIONS;
    }

    /**
     * The core behind an app's native ad (NativeAdBase.getInternalNativeAd()).
     */
    public static AdViewCore fromApi(NativeAdBaseApi api) {
        return (AdViewCore) api;
    }

    /**
     * The ad's icon; null before the ad is loaded.
     */
    @Nullable
    public AdImage getIconImage() {
        return this.cachedAdData != null ? this.cachedAdData.getIconImage() : null;
    }

    /**
     * The loader the ad's images are fetched and kept in memory with.
     */
    public AdAssetLoader getImageLoader() {
        if (this.imageLoader == null) {
            this.imageLoader = new AdAssetLoader(this.adContext);
        }
        return this.imageLoader;
    }

    /**
     * A native banner's icon is drawn with rounded corners.
     */
    public boolean isRounded() {
        return this.placementType == AdPlacementType.NATIVE_BANNER;
    }

    /**
     * The placement the ad's images are fetched for.
     */
    @Nullable
    public String getPlacement() {
        return this.placementId;
    }

    @Nullable
    public AdImage getCoverImage() {
        return this.cachedAdData != null ? this.cachedAdData.getCoverImage() : null;
    }

    /**
     * Whether the ad's video may play; DEFAULT before the ad is loaded or when its data does not
     * say.
     */
    public PlaybackState getPlaybackState() {
        return this.cachedAdData != null ? this.cachedAdData.getAdVisibility() : PlaybackState.DEFAULT;
    }

    /**
     * The ad's data names no labels for its video's controls, so both speak the ad's title.
     */
    @Nullable
    public String getPlayAccessibilityLabel() {
        return this.cachedAdData != null ? this.cachedAdData.getAdTitle() : null;
    }

    @Nullable
    public String getPauseAccessibilityLabel() {
        return this.cachedAdData != null ? this.cachedAdData.getAdTitle() : null;
    }

    /**
     * One of the ad's text fields by its key in the ad's data; null before the ad is loaded.
     */
    @Nullable
    public String getProperty(String key) {
        return this.cachedAdData != null ? this.cachedAdData.getAdField(key) : null;
    }

    public void setIconDrawable(@Nullable Drawable drawable) {
        this.iconDrawable = drawable;
    }

    @Nullable
    public Drawable getIconDrawable() {
        return this.iconDrawable;
    }

    /**
     * The bitmap as a drawable for the ad's views; rounded, with corners of an eighth of its
     * shorter side. The placement names whose image it is.
     */
    public static Drawable createDrawable(AdContext adContext, Bitmap bitmap, boolean rounded, @Nullable String placement) {
        if (!rounded) {
            return new BitmapDrawable(adContext.getResources(), bitmap);
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return new BitmapDrawable(adContext.getResources(), output);
    }

    public static void setDrawable(Drawable drawable, ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }

    public AdContext getAdContext() {
        return this.adContext;
    }

    public void setAdListener(@Nullable NativeAdCoreListener listener) {
        this.adListener = listener;
    }

    public void setEventNotifier(@Nullable AdEventNotifier notifier) {
        this.eventNotifier = notifier;
    }

    /**
     * The template the ad is requested with; without one, the placement type's own.
     */
    public void setConfig(AdConfig4 config) {
        this.config = config;
    }

    /**
     * Loads an ad of the placement as a native ad or a native banner, with the bid payload the
     * app got for it (null without one). A load started before is dropped.
     */
    public void loadAd(AdPlacementType placementType, @Nullable String bidPayload) {
        if (this.controller != null) {
            this.controller.release();
        }
        this.placementType = placementType;
        AdConfig4 template = this.config;
        if (template == null) {
            template = placementType == AdPlacementType.NATIVE_BANNER ? AdConfig4.NATIVE_BANNER : AdConfig4.NATIVE;
        }
        this.controller = new NativeAdController(this.adContext, new AdViewParams(this.placementId, null, placementType, template, 1));
        this.controller.setListener(new AdEventForwarder(this));
        this.loadStartTime = System.currentTimeMillis();
        this.controller.load(bidPayload);
    }

    public void registerViewForInteraction(View view, @Nullable View iconView) {
        registerViewForInteraction(view, iconView, null);
    }

    /**
     * A click on one of the clickable views (without a list, on the ad's view or its icon view)
     * is the ad's click; once the ad's view is visible on screen, as the ad's data asks, its
     * impression is logged (NativeAdData.fireImpressionBeacon, once per ad). Views registered
     * before are unregistered first.
     */
    public void registerViewForInteraction(View view, @Nullable View iconView, @Nullable List<View> clickableViews) {
        unregisterView();
        List<View> views = new ArrayList<>();
        if (clickableViews != null) {
            views.addAll(clickableViews);
        } else {
            views.add(view);
            if (iconView != null) {
                views.add(iconView);
            }
        }
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (AdViewCore.this.cachedAdData != null) {
                    AdViewCore.this.cachedAdData.fireTrackingRequest(new HashMap<String, String>());
                }
            }
        };
        for (View clickable : views) {
            clickable.setOnClickListener(onClick);
        }
        this.clickableViews.addAll(views);
        final NativeAdData adData = this.cachedAdData;
        if (adData != null) {
            ImpressionCallback callback = new ImpressionCallback();
            ImpressionTracker tracker = new ImpressionTracker(view, adData.getViewabilityPercent(), adData.getMinViewTime(), false, new WeakReference<AdCallback>(callback), this.adContext);
            callback.setTask(new BaseAdTask(this.adContext, null, tracker) {
                @Override
                public void applyParams(Map<String, String> params) {
                    adData.fireImpressionBeacon(params);
                }
            });
            this.impressionCallback = callback;
            this.impressionTracker = tracker;
            tracker.start();
        }
    }

    /**
     * Stops a load under way and releases the ad's data and views; the ad is not loaded after.
     */
    @Override
    public void destroy() {
        unregisterView();
        if (this.controller != null) {
            this.controller.release();
            this.controller = null;
        }
        if (this.cachedAdData != null) {
            this.cachedAdData.onDestroy();
            this.cachedAdData = null;
        }
    }

    @Override
    public void unregisterView() {
        for (View clickable : this.clickableViews) {
            clickable.setOnClickListener(null);
        }
        this.clickableViews.clear();
        if (this.impressionTracker != null) {
            this.impressionTracker.stop();
            this.impressionTracker = null;
            this.impressionCallback = null;
        }
    }

    /**
     * The loaded ad's data reached the owner (AdEventForwarder). Its icon, cover image and video
     * are cached first (the owner's image loader keeps the images for the ad's views); then the
     * app's listener hears onMediaCached and onAdReady (when notifyReady), or the cache error.
     * A load the owner dropped meanwhile (destroy, a newer load) reports nothing.
     */
    public static void handleAdLoaded(final AdViewCore owner, NativeAdData adData, boolean notifyReady) {
        owner.mediaCached = false;
        final CacheResultListener result = new CacheResultListener(owner, adData, notifyReady);
        final NativeAdController controller = owner.controller;
        AdAssetLoader loader = owner.getImageLoader();
        String tag = NativeAdMediaPreloader.decodeString(0, 6, 83);
        for (AdImage image : new AdImage[]{adData.getIconImage(), adData.getCoverImage()}) {
            if (image != null) {
                loader.A0Q(new ImageRequest(image.getUrl(), image.getHeight(), image.getWidth(), adData.getAdUnitIdValue(), tag));
            }
        }
        if (!TextUtils.isEmpty(adData.getVideoUrl())) {
            loader.A0V(new AdRequestParams(adData.getVideoUrl(), adData.getAdUnitIdValue(), tag));
        }
        loader.A0P(new PrefetchResultListener() {
            @Override
            public void onDelivered() {
                if (owner.controller == controller) {
                    owner.mediaCached = true;
                    result.onCacheSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (owner.controller == controller) {
                    result.onCacheFailure();
                }
            }
        }, new PrefetchBatchKey(adData.getAdUnitIdValue(), tag));
    }

    /**
     * Gives a carousel card the listener its clicks and impression go to.
     */
    public static void bindCard(AdViewCore card, NativeAdIterator iterator) {
        if (card.cachedAdData != null) {
            card.cachedAdData.setAdListener(iterator);
        }
    }

    @Nullable
    public static NativeAdCoreListener getAdListener(AdViewCore owner) {
        return owner.adListener;
    }

    @Nullable
    public static AdEventNotifier getEventNotifier(AdViewCore owner) {
        return owner.eventNotifier;
    }

    /**
     * When the last load started, in ms since the epoch; -1 before any.
     */
    public static long getLoadStartTime(AdViewCore owner) {
        return owner.loadStartTime;
    }

    public static AdPlacementType getPlacementType(AdViewCore owner) {
        return owner.placementType;
    }

    public static boolean shouldSkipCacheCallback(AdViewCore owner) {
        return !owner.mediaCached;
    }

    /**
     * The app's layout of the ad's views, as its AdChoicesView was given it.
     */
    @Nullable
    private NativeAdLayout adLayout;

    public void A1K(@Nullable NativeAdLayout adLayout) {
        this.adLayout = adLayout;
    }

    /**
     * The ad's AdChoices badge as its data gives it; null before the ad is loaded.
     */
    @Nullable
    public AdChoicesBadgeInfo A0u() {
        return this.cachedAdData != null ? this.cachedAdData.adChoices : null;
    }

    /**
     * The ad's AdChoices icon; null before the ad is loaded or when it has none.
     */
    @Nullable
    public AdImage A0x() {
        return this.cachedAdData != null ? this.cachedAdData.getAdChoicesIcon() : null;
    }

    /**
     * Fetches the image and shows it in the image view once it is loaded.
     */
    public static void A0e(AdImage image, final ImageView imageView, AdContext adContext) {
        A0e(image, imageView, adContext, null);
    }

    /**
     * As above, then tells the listener, if any, what was loaded.
     */
    public static void A0e(AdImage image, final ImageView imageView, AdContext adContext, @Nullable final ImageLoadListener listener) {
        new ImageLoadTask(adContext, new ImageLoadListener() {
            @Override
            public void onImageLoaded(@Nullable Drawable drawable) {
                if (drawable != null) {
                    setDrawable(drawable, imageView);
                }
                if (listener != null) {
                    listener.onImageLoaded(drawable);
                }
            }
        }, false).execute(new ImageLoadParams(image.getUrl(), null));
    }
}
