package com.facebook.ads.redexgen.X;

import android.view.Gravity;
import android.widget.TextView;

import com.facebook.ads.redexgen.core.AdContext;

/**
 * One text row of a horizontal list of texts (TextListAdapter): a single line, centred vertically.
 */
public final class TextRowView extends TextView {
    public TextRowView(AdContext adContext) {
        super(adContext);
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void A00(String text) {
        setText(text);
    }
}
