package com.facebook.ads.internal.api;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;

import java.util.List;

/**
 * The inside of an app's NativeBannerAd: shows the ad's icon in the app's icon or media view and
 * takes the app's views for its clicks.
 */
public interface NativeBannerAdApi {
    void registerViewForInteraction(View view, ImageView imageView);

    void registerViewForInteraction(View view, ImageView imageView, @Nullable List<View> clickableViews);

    void registerViewForInteraction(View view, MediaView mediaView);

    void registerViewForInteraction(View view, MediaView mediaView, @Nullable List<View> clickableViews);
}
