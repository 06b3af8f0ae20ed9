package com.facebook.ads.redexgen.core;

import java.util.Random;

/**
 * Draws whether one request belongs to the sampled share whose debug details the server wants.
 */
public final class Sampler {
    private static final Random RANDOM = new Random();

    private Sampler() {
    }

    /**
     * With a rate n above 0, one request in n on average is sampled; 0 or less samples none.
     */
    public static boolean captureSampled(int rate) {
        if (rate <= 0) {
            return false;
        }
        synchronized (RANDOM) {
            return RANDOM.nextInt(rate) == 0;
        }
    }
}
