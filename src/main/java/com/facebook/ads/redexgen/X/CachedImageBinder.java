package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows an ad image that the ad's load cached (the image cache's file for its address): as a
 * layout's background (A00) or in an image view (A01). An image not cached shows nothing.
 */
public final class CachedImageBinder {
    public static void A00(AdContext adContext, View layout, @Nullable String imageUrl) {
        Bitmap bitmap = A02(adContext, imageUrl);
        if (bitmap != null) {
            layout.setBackground(new BitmapDrawable(layout.getResources(), bitmap));
        }
    }

    public static void A01(AdContext adContext, ImageView imageView, @Nullable String imageUrl) {
        Bitmap bitmap = A02(adContext, imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Nullable
    private static Bitmap A02(AdContext adContext, @Nullable String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        return BitmapFactory.decodeFile(new AdAssetLoader(adContext).A0J(imageUrl));
    }
}
