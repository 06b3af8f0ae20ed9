package com.facebook.ads;

/**
 * Media of a full-screen ad an app asks to have cached before the ad counts as loaded; an app
 * passes a set of them (possibly empty) when it loads the ad. The kinds come with the media cache,
 * which is not in the build yet.
 */
public enum CacheFlag {
}
