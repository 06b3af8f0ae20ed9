package com.facebook.ads.redexgen.core;

import android.view.ViewGroup;

/**
 * Layout parameters of an item in a list laid out in spans; a full-span item takes a whole row.
 */
public final class CardLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean fullSpan;

    public CardLayoutParams(int width, int height) {
        super(width, height);
    }
}
