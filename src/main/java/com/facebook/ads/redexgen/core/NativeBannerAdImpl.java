/*
 * Backs the native banner ad API with an AdViewCore, which starts from AdConfig4.DEFAULT, and
 * fills in the icon when views are registered. Registering with an ImageView first loads the icon
 * into it, either at once from a bitmap the ad's loader returns or later through an ImageLoadTask,
 * and then registers the views with the ad. Registering with a MediaView instead hands the ad to
 * the view's MediaViewApiImpl. A missing icon is reported as an ad-not-loaded error.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.api.NativeAdBaseApi;
import com.facebook.ads.internal.api.NativeBannerAdApi;
import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Arrays;
import java.util.List;

public final class NativeBannerAdImpl implements NativeBannerAdApi {
    public static byte[] encodedStrings;
    public final AdViewCore ad;

    public NativeBannerAdImpl(NativeAdBaseApi nativeAdBaseApi) {
        this.ad = AdViewCore.fromApi(nativeAdBaseApi);
        this.ad.setConfig(AdConfig4.DEFAULT);
    }

    private void loadIconImage(ImageView imageView, NativeAdBaseApi nativeAdBaseApi) {
        AdViewCore nativeAd = AdViewCore.fromApi(nativeAdBaseApi);
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this, imageView, nativeAd);
        AdImage iconImage = nativeAd.getIconImage();
        if (iconImage != null) {
            // When the loader returns a bitmap, it is turned into a drawable and shown right away.
            // The IconUpdateRunnable is posted to the view's message queue, so it runs after this
            // call returns.
            Bitmap bitmap = nativeAd.getImageLoader().A0H(iconImage.getUrl());
            AdContext adContext = AdContextFactory.create(imageView.getContext());
            if (bitmap != null) {
                Drawable drawable = AdViewCore.createDrawable(adContext, bitmap, nativeAd.isRounded(), nativeAd.getPlacement());
                AdViewCore.setDrawable(drawable, imageView);
                imageView.post(new IconUpdateRunnable(this, nativeAd, drawable));
                return;
            }
            // With no bitmap, the icon is fetched off the main thread, and imageLoadCallback
            // receives the drawable, possibly null, when the task finishes.
            new ImageLoadTask(adContext, imageLoadCallback, nativeAd.isRounded()).execute(new ImageLoadParams(iconImage.getUrl(), nativeAd.getPlacement()));
            return;
        }
        // Without an icon image, the error is logged to the event logger with -1 as its first
        // argument, sent to the ad's listener when one is set and written to the Android log. The
        // image view is left unchanged.
        NativeAdCoreListener errorListener = AdViewCore.getAdListener(nativeAd);
        AdErrorType errorType = AdErrorType.NATIVE_AD_IS_NOT_LOADED;
        nativeAd.getAdContext().getEventLogger().logError(-1L, errorType.getErrorCode(), errorType.getDefaultErrorMessage());
        if (errorListener != null) {
            errorListener.onError(AdError2.create(errorType, null));
        }
        Log.e(decodeString(0, 17, 12), errorType.getDefaultErrorMessage());
    }

    public final void registerViewForInteraction(View view, ImageView imageView) {
        registerViewForInteraction(view, imageView, (List<View>) null);
    }

    public final void registerViewForInteraction(View view, ImageView imageView, @Nullable List<View> list) {
        // The icon load starts before registration and a null ImageView skips it. A null list
        // picks the overload without extra views.
        if (imageView != null) {
            loadIconImage(imageView, this.ad);
        }
        if (list != null) {
            this.ad.registerViewForInteraction(view, imageView, list);
        } else {
            this.ad.registerViewForInteraction(view, imageView);
        }
    }

    public final void registerViewForInteraction(View view, MediaView mediaView) {
        registerViewForInteraction(view, mediaView, (List<View>) null);
    }

    public final void registerViewForInteraction(View view, MediaView mediaView, @Nullable List<View> list) {
        // The MediaView's API is cast to MediaViewApiImpl, so any other implementation throws
        // ClassCastException here.
        if (mediaView != null) {
            ((MediaViewApiImpl) mediaView.getMediaViewApi()).setNativeBannerAd(this.ad, true);
        }
        if (list != null) {
            this.ad.registerViewForInteraction(view, mediaView, list);
        } else {
            this.ad.registerViewForInteraction(view, mediaView);
        }
    }

    // Decodes one entry of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int pos = 0; pos < copyOfRange.length; pos++) {
            // Each stored byte is XORed with both key and 36 before the bytes are joined into a
            // String.
            copyOfRange[pos] = (byte) (copyOfRange[pos] ^ key ^ 36);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{110, 106, 105, 93, 76, 65, 77, 70, 75, 77, 102, 77, 92, 95, 71, 90, 67};
    }

    static {
        initEncodedStrings();
    }
}
