package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.widget.TextView;

/**
 * A text label that opens its link in an external activity when clicked (ExternalLinkClickHandler).
 */
public final class ExternalLinkLabel extends TextView {
    public final String A00;

    public ExternalLinkLabel(Context context, String text, String link) {
        super(context);
        this.A00 = link;
        setText(text);
        setOnClickListener(new ExternalLinkClickHandler(this));
    }

    public static String A03(ExternalLinkLabel linkHolder) {
        return linkHolder.A00;
    }
}
