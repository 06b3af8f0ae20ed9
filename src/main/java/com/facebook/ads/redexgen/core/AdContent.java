/*
 * Holds one parsed ad's display data (text, media, app link, end card, tracking copy, size,
 * timing, autoplay and reward) and is Serializable. populateFromJson is the main entry point: it
 * reads each field from a JSON object through the private setters, then may store the raw JSON
 * text for later reparsing by parseRawJson. Some fields, such as clickUrl, webUrl, callToAction
 * and rewardData, are set only through their public setters. Subclasses supply the display
 * duration and creative type.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.RewardData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdContent implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes; changing it makes
     * previously serialized ads fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -5352540727250859603L;

    public abstract int getDisplayDuration();
    public abstract int getCreativeType();

    /**
     * This is the value before parsing. populateFromJson replaces it with the JSON value, or with
     * 1000 when the key is missing, so a parsed ad keeps 200 only if the JSON says 200.
     */
    public int timeoutMs = 200;
    public AdMedia media;
    /**
     * Kept as the list given to the constructor. getItems wraps it read-only and A0L reads its
     * first entry, so the list must not be empty when A0L is called.
     */
    public final List<AdData> items;
    public AdCopy tracking;
    public AppLink appLink;
    public EndCard endCard;
    public String placementId;
    public String title;
    public String description;
    public String webUrl;
    @Nullable public String clickUrl;
    public int width;
    public int height;
    public int adType;
    public String callToAction;
    public RewardData rewardData;
    public boolean autoPlay;
    /**
     * Set by the subclass that parses the ad: the ad's id, the label its assets are fetched
     * under (A0b), and the advertiser icon.
     */
    public String adId;
    public String assetLabel;
    @Nullable public AdImage icon;
    /**
     * The full-screen toolbar's texts.
     */
    public ToolbarConfig toolbarConfig;
    /**
     * Replaced with the whole JSON text only when populateFromJson sees a non-empty title;
     * otherwise it keeps this initial value, which parseRawJson then tries to parse.
     */
    public String rawJson = decodeString(155, 0,64);

    /**
     * Static, so each populateFromJson call overwrites the single value that getExtrasJson returns
     * for every instance. If two ads are parsed in turn, both report the second ad's extras.
     * optJSONObject stores null when the key is absent or is not an object.
     */
    public static JSONObject extrasJson;
    public static byte[] encodedStrings;

    static {
        initEncodedStrings();
    }

    /**
     * No copy is made, so later changes to the caller's list show through getItems.
     */
    public AdContent(List<AdData> items) {
        this.items = items;
    }

    private void setWidth(int value) {
        this.width = value;
    }

    private void setHeight(int value) {
        this.height = value;
    }

    private void setMedia(AdMedia media) {
        this.media = media;
    }

    private void setTracking(AdCopy tracking) {
        this.tracking = tracking;
    }

    private final void setAppLink(AppLink appLink) {
        this.appLink = appLink;
    }

    private void setEndCard(EndCard value) {
        this.endCard = value;
    }

    private void setTitle(String value) {
        this.title = value;
    }

    private void setDescription(String value) {
        this.description = value;
    }

    private final void setPlacementId(String value) {
        this.placementId = value;
    }

    private void updateRawJson(JSONObject json) {
        // Relies on title having been set earlier in the same populateFromJson call.
        // TextUtils.isEmpty treats null and zero length alike, and in either case the previous
        // rawJson is left unchanged.
        if (!TextUtils.isEmpty(title)) {
            this.rawJson = json.toString();
        }
    }

    private void setAutoPlay(boolean value) {
        this.autoPlay = value;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getTimeoutMs() {
        return this.timeoutMs;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getAdType() {
        return this.adType;
    }

    @Nullable
    public final RewardData getRewardData() {
        return this.rewardData;
    }

    public final AdMedia getMedia() {
        return this.media;
    }

    /**
     * Returns the first item; an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public final AdData A0L() {
        return this.items.get(0);
    }

    public final ToolbarConfig getToolbarConfig() {
        return this.toolbarConfig;
    }

    public final AdCopy getTracking() {
        return this.tracking;
    }

    public final AppLink getAppLink() {
        return this.appLink;
    }

    public final EndCard getEndCard() {
        return this.endCard;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public final String getTitle() {
        return this.title;
    }

    @Nullable public final String getClickUrl() {
        return this.clickUrl;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getCallToAction() {
        return this.callToAction;
    }

    public final String A0T() {
        return this.adId;
    }

    public final String A0S() {
        return this.assetLabel;
    }

    public final void A0b(String label) {
        this.assetLabel = label;
    }

    @Nullable
    public final AdImage A0N() {
        return this.icon;
    }

    public final List<AdData> getItems() {
        // Returns a read-only view over the live list: add or remove through it throws
        // UnsupportedOperationException, while changes to the underlying list stay visible.
        return Collections.unmodifiableList(this.items);
    }

    /**
     * Returns the static value from the most recent populateFromJson on any instance, or null if
     * none has run yet.
     */
    public final JSONObject getExtrasJson() {
        return extrasJson;
    }

    public final JSONObject parseRawJson() {
        JSONObject json;
        // Each call parses a new JSONObject, so callers may modify the result without touching
        // rawJson. Malformed text yields an empty object instead of an exception.
        try {
            json = new JSONObject(this.rawJson);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }

    public final void setTimeoutMs(int value) {
        this.timeoutMs = value;
    }

    public final void setRewardData(RewardData rewardData) {
        this.rewardData = rewardData;
    }

    public final void setClickUrl(@Nullable String value) {
        this.clickUrl = value;
    }

    public final void setWebUrl(String value) {
        this.webUrl = value;
    }

    public final void setCallToAction(String value) {
        this.callToAction = value;
    }

    public final void populateFromJson(JSONObject json) {
        extrasJson = json.optJSONObject(decodeString(14, 12,108));
        setAppLink(new AdRequestBuilder2()
                .withId(json.optString(decodeString(174, 5,35)))
                .withUrl(json.optJSONObject(decodeString(57, 4,111)) != null
                        ? json.optJSONObject(decodeString(57, 4,111)).optString(decodeString(52, 3,25))
                        : decodeString(155, 0,64))
                .withName(json.optString(decodeString(155, 19,33)))
                .withDescription(AdJsonParser.parseDescription(json))
                .build());

        // Both image lookups go through one holder object. If that object is absent, landscapeJson
        // and portraitJson are both null and are still passed to AdImage.fromJson.
        JSONObject imagesHolder = json.optJSONObject(decodeString(8, 6,25));
        JSONObject landscapeJson = imagesHolder != null
                ? imagesHolder.optJSONObject(decodeString(0, 8,89))
                : null;
        JSONObject portraitJson = imagesHolder != null
                ? imagesHolder.optJSONObject(decodeString(189, 9,9))
                : null;
        setMedia(new AdMedia(AdImage.fromJson(landscapeJson),
                AdImage.fromJson(portraitJson)));
        // The end card and the tracking copy are each built by AdJsonParser, which receives the
        // whole JSON object.
        setEndCard(AdJsonParser.parseAdDetails(json));
        setTracking(AdJsonParser.parseAdCopy(json));
        setPlacementId(json.optString(decodeString(55, 2,25)));
        // optString's second argument is used when the key is missing, so description and title
        // fall back to the same table string rather than to null.
        setDescription(json.optString(decodeString(179, 10,102), decodeString(155, 0,64)));
        setTitle(json.optString(decodeString(26, 26,51), decodeString(155, 0,64)));
        // Width and height default to 0 when their keys are missing or not numeric.
        setWidth(json.optInt(decodeString(112, 12,33), 0));
        // Must stay after setTitle, because updateRawJson tests the title; moved earlier, it would
        // test the title value held before this parse.
        updateRawJson(json);
        setHeight(json.optInt(decodeString(124, 31,50), 0));
        // A missing key gives 1000 ms, replacing the field's default of 200.
        setTimeoutMs(json.optInt(decodeString(86, 26,94), 1000));
        // optBoolean yields false when the key is absent.
        setAutoPlay(json.optBoolean(decodeString(61, 25,115)));
        // Every parse builds a new ToolbarConfig from the countdown message string, replacing any
        // earlier one.
        this.toolbarConfig = new ToolbarConfig(json.optString(ToolbarConfig.COUNTDOWN_MESSAGE_KEY));
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int loc, int len, int key) {
        // Copies len bytes from loc and subtracts key plus 7 from each, with byte wrap-around. For
        // key 25, each byte drops by 32 modulo 256.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, loc, loc + len);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 7);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
                -48, -49, -46, -44, -46, -63, -55, -44, -116, -127, -103, -113, -107, -108, -42, -44,
                -42, -37, -40, -46, -44, -26, -26, -40, -25, -26, -98, -77, -88, -101, -89, -93, -99,
                -103, -83, -98, -91, -103, -90, -101, -77, -97, -84, -103, -94, -82, -89, -90, -103,
                -81, -84, -90, -107, -110, -116, -125, -108, -33, -39, -27, -28, -17, -19, -33, -39,
                -24, -33, -15, -39, -26, -37, -13, -23, -17, -18, -39, -35, -23, -24, -18, -20, -23,
                -26, -26, -33, -20, -37, -50, -54, -36, -58, -57, -50, -47, -50, -39, -34, -60, -56,
                -51, -54, -56, -48, -60, -50, -45, -39, -54, -41, -37, -58, -47, -119, -106, -121,
                -108, -105, -113, -105, -121, -100, -95, -104, -115, -81, -94, -98, -80, -102, -101,
                -94, -91, -94, -83, -78, -104, -100, -95, -98, -100, -92, -104, -94, -89, -94, -83,
                -94, -102, -91, -104, -99, -98, -91, -102, -78, -119, -116, -121, -117, -112, -105,
                -111, -117, -115, -101, -121, -108, -111, -106, -109, -121, -99, -102, -108, -98,
                -109, -98, -106, -113, -33, -46, -34, -30, -46, -32, -31, -52, -42, -47, 124, 113,
                126, 116, -125, 115, 113, -128, 117
        };
    }
}
