package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.BaseAdItem;

/**
 * The item of one text row (TextRowView) in TextListAdapter's list.
 */
public final class TextRowHolder extends BaseAdItem {
    public final TextRowView A00;

    public TextRowHolder(TextRowView textView) {
        super(textView);
        this.A00 = textView;
    }

    public final TextRowView A0l() {
        return this.A00;
    }
}
