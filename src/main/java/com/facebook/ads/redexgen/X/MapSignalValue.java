package com.facebook.ads.redexgen.X;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A value stored under a key in a map signal: it compares with another value, estimates its size
 * in bytes and writes itself into the map's JSON under its key.
 */
public interface MapSignalValue {
    boolean A7G(Object other);

    int ACe();

    JSONObject ACu(Object key, JSONObject json) throws JSONException;
}
