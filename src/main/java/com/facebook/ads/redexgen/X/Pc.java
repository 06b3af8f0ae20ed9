package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.BaseAdItem;

/**
 * The item of one text row (Pd) in Pe's list.
 */
public final class Pc extends BaseAdItem {
    public final Pd A00;

    public Pc(Pd textView) {
        super(textView);
        this.A00 = textView;
    }

    public final Pd A0l() {
        return this.A00;
    }
}
