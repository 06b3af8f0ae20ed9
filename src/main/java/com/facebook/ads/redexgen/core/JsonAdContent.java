package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The content of a rewarded ad read from its ad data (fromJson): one ad entry, the fields
 * AdContent reads, the ad's id and icon, and how the ad is shown (display duration: 0 prefetches
 * the assets, 1 caches them first; any other value leaves the adapter's choice) and its creative
 * type.
 */
public final class JsonAdContent extends AdContent {
    private static final long serialVersionUID = 1L;

    public static final String AD_ID_KEY = "ad_id";
    public static final String DISPLAY_DURATION_KEY = "display_duration";
    public static final String CREATIVE_TYPE_KEY = "creative_type";

    private final int displayDuration;
    private final int creativeType;

    public JsonAdContent(List<AdData> items, int displayDuration, int creativeType) {
        super(items);
        this.displayDuration = displayDuration;
        this.creativeType = creativeType;
    }

    /**
     * The icon and the call to action are read under the keys the native ad data uses for them;
     * the assets are fetched under the rewarded adapter's label.
     */
    public static JsonAdContent fromJson(JSONObject json) {
        AdData adData = AdData.A00(json);
        adData.A0H(json);
        List<AdData> items = new ArrayList<>();
        items.add(adData);
        JsonAdContent content = new JsonAdContent(items, json.optInt(DISPLAY_DURATION_KEY, -1), json.optInt(CREATIVE_TYPE_KEY, -1));
        content.populateFromJson(json);
        content.adId = json.optString(AD_ID_KEY, "");
        content.icon = AdImage.fromJson(json.optJSONObject(NativeAdData.decodeString(338, 4, 112)));
        content.setCallToAction(json.optString(NativeAdData.decodeString(162, 14, 115)));
        content.A0b(InterstitialAdAdapter.decodeString(72, 14, 91));
        return content;
    }

    @Override
    public final int getDisplayDuration() {
        return this.displayDuration;
    }

    @Override
    public final int getCreativeType() {
        return this.creativeType;
    }
}
