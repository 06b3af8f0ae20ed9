package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.redexgen.core.ViewStyleUtils;

/**
 * Renders a loaded native ad into a ready-made view of one of the given heights.
 */
public final class NativeAdView {
    /**
     * The height of a rendered ad, in dp.
     */
    public enum Type {
        HEIGHT_300(300),
        HEIGHT_400(400);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        public int getHeight() {
            return this.height;
        }
    }

    private NativeAdView() {
    }

    /**
     * A view of the ad's headline on the attributes' background, as high as the type says (as
     * high as its parent makes it without a type).
     */
    public static View render(Context context, NativeAdBase ad, @Nullable Type type, @Nullable NativeAdViewAttributes attributes) {
        NativeAdViewAttributes colors = attributes != null ? attributes : new NativeAdViewAttributes();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(colors.getBackgroundColor());
        int height = type != null ? (int) (type.getHeight() * ViewStyleUtils.density) : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(context);
        title.setText(ad.getAdHeadline());
        title.setTextColor(colors.getTitleTextColor());
        view.addView(title);
        return view;
    }
}
