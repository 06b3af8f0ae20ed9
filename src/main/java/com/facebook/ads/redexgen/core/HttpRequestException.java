package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * Thrown when an HTTP media request fails; keeps the request and the stage it failed at.
 */
public class HttpRequestException extends IOException {
    public final DataSpec dataSpec;
    public final int type;

    public HttpRequestException(String message, DataSpec dataSpec, int type) {
        super(message);
        this.dataSpec = dataSpec;
        this.type = type;
    }
}
