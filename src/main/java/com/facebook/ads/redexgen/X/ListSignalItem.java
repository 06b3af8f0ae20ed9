package com.facebook.ads.redexgen.X;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A value without a key (a list element, a snapshot): it compares with another value, estimates
 * its size in bytes and writes itself as one JSON object.
 */
public interface ListSignalItem {
    boolean A7G(Object other);

    int ACe();

    JSONObject ACt() throws JSONException;
}
