/*
 * Carries the values of one ad request, all fixed in the constructor, and flattens them into
 * string form fields when asked. AdRequestCallback.getParams hands that map to the start-up
 * request, which posts it. Nothing here changes after construction, so between calls only what the
 * bid payload returns can differ.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request: the placement, the size, format and number of ads asked for, the app's test and
 * audience settings and an optional bid, as the form parameters it is sent with (getParams).
 */
public final class AdRequest2 {
    /**
     * Form field names. Because extraData is merged last, an extra entry with one of these names
     * overrides the value built from the fields.
     */
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String PLACEMENT_TYPE_KEY = "placement_type";
    public static final String AD_SIZE_KEY = "ad_size";
    public static final String TEMPLATE_KEY = "template";
    public static final String TEST_AD_TYPE_KEY = "test_ad_type";
    public static final String AD_COUNT_KEY = "num_ads_requested";
    public static final String TEST_MODE_KEY = "test_mode";
    public static final String MIXED_AUDIENCE_KEY = "mixed_audience";
    public static final String BID_PAYLOAD_KEY = "bid_payload";
    public static final String SAMPLED_KEY = "sampled";

    public final AppContext2 context;
    public final String placementId;
    @Nullable
    public final AdSizeType adSize;
    public final AdConfig4 template;
    @Nullable
    public final String testAdType;
    public final int adCount;
    public final boolean testMode;
    public final boolean mixedAudience;
    public final BidPayload bidPayload;
    public final boolean sampled;
    @Nullable
    public final AdPlacementType placementType;
    @Nullable
    public final Map<String, String> extraData;

    /**
     * No argument is checked here; template and bidPayload must not be null, since getParams calls
     * into both on every call.
     */
    public AdRequest2(AppContext2 context, String placementId, @Nullable AdSizeType adSize, AdConfig4 template,
                      @Nullable String testAdType, int adCount, boolean testMode, boolean mixedAudience,
                      BidPayload bidPayload, boolean sampled, @Nullable AdPlacementType placementType,
                      @Nullable Map<String, String> extraData) {
        this.context = context;
        this.placementId = placementId;
        this.adSize = adSize;
        this.template = template;
        this.testAdType = testAdType;
        this.adCount = adCount;
        this.testMode = testMode;
        this.mixedAudience = mixedAudience;
        this.bidPayload = bidPayload;
        this.sampled = sampled;
        this.placementType = placementType;
        this.extraData = extraData;
    }

    /**
     * A new map on each call. Values not set (no size, type, test ad type or bid) are left out;
     * extra data comes last and may replace any of the others.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(PLACEMENT_ID_KEY, this.placementId);
        if (this.placementType != null) {
            params.put(PLACEMENT_TYPE_KEY, this.placementType.toString());
        }
        if (this.adSize != null) {
            // The constant's name is sent, for example BANNER_HEIGHT_50, not its dp width or
            // height.
            params.put(AD_SIZE_KEY, this.adSize.name());
        }
        params.put(TEMPLATE_KEY, String.valueOf(this.template.getValue()));
        if (this.testAdType != null) {
            params.put(TEST_AD_TYPE_KEY, this.testAdType);
        }
        // Numbers and flags are sent as text: an adCount of 3 becomes "3", and a flag becomes
        // "true" or "false".
        params.put(AD_COUNT_KEY, String.valueOf(this.adCount));
        params.put(TEST_MODE_KEY, String.valueOf(this.testMode));
        params.put(MIXED_AUDIENCE_KEY, String.valueOf(this.mixedAudience));
        // A null payload leaves the bid_payload key out of the map entirely.
        String payload = this.bidPayload.getPayloadJson();
        if (payload != null) {
            params.put(BID_PAYLOAD_KEY, payload);
        }
        params.put(SAMPLED_KEY, String.valueOf(this.sampled));
        if (this.extraData != null) {
            // This is applied last, so it wins on clashes: an extra entry keyed placement_id
            // replaces the placement id set above.
            params.putAll(this.extraData);
        }
        return params;
    }
}
