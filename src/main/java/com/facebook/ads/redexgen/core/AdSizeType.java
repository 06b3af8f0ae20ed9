package com.facebook.ads.redexgen.core;

/**
 * Size an ad is requested in, in dp; -1 stands for the whole screen's extent, as full-screen
 * formats take it (a banner takes the whole width and its own height).
 */
public enum AdSizeType {
    FULLSCREEN(-1, -1),
    BANNER_HEIGHT_50(-1, 50),
    BANNER_HEIGHT_90(-1, 90),
    RECTANGLE_HEIGHT_250(-1, 250);

    private final int width;
    private final int height;

    AdSizeType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
