package com.facebook.ads.redexgen.X;

/**
 * The fields of one image cache hit or miss event, as X AssetCacheLogger.A04 logs them.
 */
public final class ImageCacheEvent {
    public final String A00;
    public final String A01;
    public final String A02;
    public final String A03;
    public final String A04;

    public ImageCacheEvent(String description, String title, String category, String label, String url) {
        this.A00 = description;
        this.A03 = title;
        this.A02 = category;
        this.A01 = label;
        this.A04 = url;
    }
}
