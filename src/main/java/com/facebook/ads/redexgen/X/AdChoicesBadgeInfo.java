package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The AdChoices badge of a native ad as its data gives it (NativeAdData keeps it with the ad):
 * whether the ad asks for no badge, the badge's label and the link it opens. A03..A05 are the
 * keys of the ad data it reads.
 */
public final class AdChoicesBadgeInfo {
    public static final String A03 = "badge_hidden";
    public static final String A04 = "badge_text";
    public static final String A05 = "badge_link";

    public final boolean A00;
    @Nullable
    public final String A01;
    @Nullable
    public final String A02;

    public AdChoicesBadgeInfo(boolean hidden, @Nullable String text, @Nullable String link) {
        this.A00 = hidden;
        this.A01 = text;
        this.A02 = link;
    }

    public static AdChoicesBadgeInfo A06(JSONObject data) {
        return new AdChoicesBadgeInfo(data.optBoolean(A03), JsonMapUtils.A02(data, A04), JsonMapUtils.A02(data, A05));
    }

    /**
     * The label; null when the ad gives none.
     */
    @Nullable
    public final String A0a() {
        return this.A01;
    }

    /**
     * The link a touch on the unfolded badge opens; null when the ad gives none.
     */
    @Nullable
    public final String A0b() {
        return this.A02;
    }

    /**
     * True when the ad gives a link; a badge with a link to open is shown even when the ad asks
     * for none.
     */
    public final boolean A0c() {
        return !TextUtils.isEmpty(this.A02);
    }

    /**
     * True when the ad asks for no badge.
     */
    public final boolean A0e() {
        return this.A00;
    }
}
