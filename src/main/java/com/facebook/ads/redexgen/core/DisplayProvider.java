package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.ads.redexgen.X.AL;
import com.facebook.ads.redexgen.X.Aw;
import com.facebook.ads.redexgen.X.B8;

/**
 * Provider of the display signals; it reads the display metrics of the context's resources once.
 */
public final class DisplayProvider extends B8 {
    public final DisplayMetrics displayMetrics;

    public DisplayProvider(Context context, AL config) {
        super(context, config);
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    public final Aw createDisplaySizeFetcher() {
        return new DisplayHolder(this);
    }
}
