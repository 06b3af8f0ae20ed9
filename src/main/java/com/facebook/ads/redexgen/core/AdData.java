package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.FullScreenAdMedia;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One ad entry of a full-screen ad's content (AdContent.getItems): a single ad, or one card of a
 * multi-ad answer. A00 reads the entry's media and whether it ends on an end screen (A0M)
 * with a call to action to its link; A0H
 * then reads its further images. A0E holds its title and description, A0F its call to action.
 */
public class AdData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String MEDIA_KEY = "media";
    public static final String IMAGES_KEY = "images";
    public static final String END_CARD_KEY = "end_card";
    public static final String LINK_KEY = "link";

    private final AdDataMedia media;
    private boolean endCard;
    private String link = "";
    private AdImageList images = new AdImageList(null);
    private AdDataText text = new AdDataText("", "");
    private AdDataCallToAction callToAction = new AdDataCallToAction("", "");

    public AdData(AdDataMedia media) {
        this.media = media;
    }

    /**
     * An entry whose media object is missing has no media file and no image.
     */
    public static AdData A00(JSONObject json) {
        JSONObject media = json.optJSONObject(MEDIA_KEY);
        if (media == null) {
            media = new JSONObject();
        }
        AdData adData = new AdData(new AdDataMedia(FullScreenAdMedia.A00(media), media.optInt(AdDataMedia.UNSKIPPABLE_SECONDS_KEY),
                media.optInt(AdDataMedia.COUNTDOWN_SECONDS_KEY)));
        adData.endCard = json.optBoolean(END_CARD_KEY);
        adData.link = json.optString(LINK_KEY);
        adData.text = new AdDataText(json.optString(NativeAdData.decodeString(660, 10, 112)),
                json.optString(NativeAdData.decodeString(525, 15, 120)));
        adData.callToAction = new AdDataCallToAction(json.optString(NativeAdData.decodeString(162, 14, 115)), adData.link);
        return adData;
    }

    public final void A0H(JSONObject json) {
        this.images = new AdImageList(json.optJSONArray(IMAGES_KEY));
    }

    public final AdDataMedia A0D() {
        return this.media;
    }

    public final AdDataText A0E() {
        return this.text;
    }

    public final AdDataCallToAction A0F() {
        return this.callToAction;
    }

    /**
     * The video ends on the end screen with the ad's call to action.
     */
    public final boolean A0M() {
        return this.endCard;
    }

    /**
     * Where the call to action leads, empty when the entry has no link.
     */
    public final String getLink() {
        return this.link;
    }

    public final AdImageList A0G() {
        return this.images;
    }
}
