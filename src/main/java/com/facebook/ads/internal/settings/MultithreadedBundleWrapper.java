package com.facebook.ads.internal.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Bundle that several threads may read and write: every access holds the wrapper's lock.
 */
public final class MultithreadedBundleWrapper {
    private final Bundle bundle = new Bundle();

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        return this.bundle.getBoolean(key, defaultValue);
    }

    public synchronized void putBoolean(String key, boolean value) {
        this.bundle.putBoolean(key, value);
    }

    @Nullable
    public synchronized String getString(String key) {
        return this.bundle.getString(key);
    }

    public synchronized void putString(String key, @Nullable String value) {
        this.bundle.putString(key, value);
    }

    @Nullable
    public synchronized Serializable getSerializable(String key) {
        return this.bundle.getSerializable(key);
    }

    public synchronized void putSerializable(String key, @Nullable Serializable value) {
        this.bundle.putSerializable(key, value);
    }

    /**
     * Hands out a copy, so a caller iterating it is not disturbed by a later put.
     */
    @Nullable
    public synchronized ArrayList<String> getStringArrayList(String key) {
        ArrayList<String> list = this.bundle.getStringArrayList(key);
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void putStringArrayList(String key, @Nullable ArrayList<String> value) {
        this.bundle.putStringArrayList(key, value == null ? null : new ArrayList<>(value));
    }
}
