/*
 * Collects four AppLink fields through chainable setters that each return the same builder; build
 * passes them to the AppLink constructor in the order id, url, name, description.
 */
package com.facebook.ads.redexgen.core;

/**
 * Builds an AppLink from a full-screen ad's data (AdContent.populateFromJson); a value never set
 * stays null.
 */
public final class AdRequestBuilder2 {
    private String id;
    private String url;
    private String name;
    private String description;

    public AdRequestBuilder2 withId(String id) {
        this.id = id;
        return this;
    }

    public AdRequestBuilder2 withUrl(String url) {
        this.url = url;
        return this;
    }

    public AdRequestBuilder2 withName(String name) {
        this.name = name;
        return this;
    }

    public AdRequestBuilder2 withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Each call makes a new AppLink from the current fields, so the builder can be reused.
     */
    public AppLink build() {
        return new AppLink(this.id, this.url, this.name, this.description);
    }
}
