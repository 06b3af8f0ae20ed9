package com.facebook.ads.redexgen.core;

import java.io.Serializable;

/**
 * The app a full-screen ad advertises (AdContent.getAppLink): its id, the URL it is opened or
 * installed from, its name and its description. Built by AdRequestBuilder2.
 */
public final class AppLink implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id;
    public final String url;
    public final String name;
    public final String description;

    public AppLink(String id, String url, String name, String description) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.description = description;
    }
}
