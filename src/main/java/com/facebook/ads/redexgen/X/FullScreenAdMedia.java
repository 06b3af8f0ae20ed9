package com.facebook.ads.redexgen.X;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The main media of one full-screen ad entry: the media file (A0E: a video, or another file the
 * ad plays), the image shown for it (A0D, with its size) and the kind of file (A09).
 */
public final class FullScreenAdMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String A00 = "video_url";
    public static final String A01 = "file_url";
    public static final String A02 = "image_url";
    public static final String A03 = "image_width";
    public static final String A04 = "image_height";

    /**
     * Kind of media file: A02 none, A03 a video, A04 another file (the ad's own player page).
     */
    public enum Kind {
        A02,
        A03,
        A04
    }

    public final String A05;
    public final String A06;
    public final int A07;
    public final int A08;
    public final Kind A0A;

    public FullScreenAdMedia(String fileUrl, String imageUrl, int imageWidth, int imageHeight, Kind kind) {
        this.A05 = fileUrl;
        this.A06 = imageUrl;
        this.A07 = imageWidth;
        this.A08 = imageHeight;
        this.A0A = kind;
    }

    /**
     * Reads the media object of an ad entry: a video address makes a video; otherwise a file
     * address makes another file; with neither there is no file. A missing size is -1.
     */
    public static FullScreenAdMedia A00(JSONObject json) {
        String videoUrl = json.optString(A00, "");
        String fileUrl = json.optString(A01, "");
        Kind kind = Kind.A02;
        String url = "";
        if (!videoUrl.isEmpty()) {
            kind = Kind.A03;
            url = videoUrl;
        } else if (!fileUrl.isEmpty()) {
            kind = Kind.A04;
            url = fileUrl;
        }
        return new FullScreenAdMedia(url, json.optString(A02, ""), json.optInt(A03, -1), json.optInt(A04, -1), kind);
    }

    public final String A0D() {
        return this.A06;
    }

    public final String A0E() {
        return this.A05;
    }

    public final Kind A09() {
        return this.A0A;
    }
}
