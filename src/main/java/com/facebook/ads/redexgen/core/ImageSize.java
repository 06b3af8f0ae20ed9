package com.facebook.ads.redexgen.core;

/**
 * Explicit size an image is decoded at. A size counts only when both sides are positive.
 */
public final class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return this.width > 0 && this.height > 0;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
