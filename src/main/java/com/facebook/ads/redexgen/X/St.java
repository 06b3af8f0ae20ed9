package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.widget.TextView;

/**
 * A text label that opens its link in an external activity when clicked (Su).
 */
public final class St extends TextView {
    public final String A00;

    public St(Context context, String text, String link) {
        super(context);
        this.A00 = link;
        setText(text);
        setOnClickListener(new Su(this));
    }

    public static String A03(St linkHolder) {
        return linkHolder.A00;
    }
}
