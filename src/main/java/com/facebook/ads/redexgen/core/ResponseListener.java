package com.facebook.ads.redexgen.core;

import android.util.Log;

/**
 * Told each per-event result of an event upload (the server's JSON for one event), by the event
 * sources (EventUploader, RemoteConfigHandler). AppContext2.getResponseListener gives it.
 */
public interface ResponseListener {
    /**
     * Writes each result to the debug log.
     */
    ResponseListener DEBUG_LOG = (context, result) -> Log.d(ResponseListener.class.getSimpleName(), result);

    void onResponse(AppContext2 context, String result);
}
