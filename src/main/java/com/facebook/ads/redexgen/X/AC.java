package com.facebook.ads.redexgen.X;

/**
 * Sink for failures inside the signal client. AV hands errors to the one set there (AD, which
 * sends them on as crash reports).
 */
public interface AC {
    void ABy(Throwable throwable);
}
