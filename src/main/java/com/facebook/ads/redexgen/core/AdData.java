package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X._2m;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One ad entry of a full-screen ad's content (AdContent.getItems): a single ad, or one card of a
 * multi-ad answer. A00 reads the entry's media; A0H then reads its further images.
 */
public class AdData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String MEDIA_KEY = "media";
    public static final String IMAGES_KEY = "images";

    private final AdDataMedia media;
    private AdImageList images = new AdImageList(null);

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
        return new AdData(new AdDataMedia(_2m.A00(media), media.optInt(AdDataMedia.UNSKIPPABLE_SECONDS_KEY),
                media.optInt(AdDataMedia.COUNTDOWN_SECONDS_KEY)));
    }

    public final void A0H(JSONObject json) {
        this.images = new AdImageList(json.optJSONArray(IMAGES_KEY));
    }

    public final AdDataMedia A0D() {
        return this.media;
    }

    public final AdImageList A0G() {
        return this.images;
    }
}
