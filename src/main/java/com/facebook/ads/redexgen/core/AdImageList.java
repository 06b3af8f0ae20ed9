package com.facebook.ads.redexgen.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * The further images of one ad entry (AdData.A0G), fetched with the ad so the ad activity can
 * show them at once.
 */
public final class AdImageList implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<String> urls = new ArrayList<>();

    /**
     * Takes each non-empty string of the array; a missing array gives an empty list.
     */
    public AdImageList(JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String url = array.optString(i, "");
            if (!url.isEmpty()) {
                this.urls.add(url);
            }
        }
    }

    public final List<String> A00() {
        return Collections.unmodifiableList(this.urls);
    }
}
