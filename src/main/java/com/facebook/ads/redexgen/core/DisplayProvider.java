package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.ads.redexgen.X.SignalClientConfig;
import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalProviderBase;

/**
 * Provider of the display signals; it reads the display metrics of the context's resources once.
 */
public final class DisplayProvider extends SignalProviderBase {
    public final DisplayMetrics displayMetrics;

    public DisplayProvider(Context context, SignalClientConfig config) {
        super(context, config);
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    public final SignalCollector createDisplaySizeFetcher() {
        return new DisplayHolder(this);
    }
}
