/*
 * Sends an impression log for the owning host at most once, guarded by the host's logging state.
 * When the ad info has an event URL, it builds post data from client data, logging state and event
 * data, passes it to the event sender, counts the event in the statistics and tells the listener.
 * Calls after the first do nothing.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

public final class RequestErrorHandler extends AdCallback {
    public final AdActivityHost owner;

    public RequestErrorHandler(AdActivityHost adActivity) {
        this.owner = adActivity;
    }

    @Override
    public final void execute() {
        // Marking the state done before any sending means a later call is skipped even when this
        // one sent nothing because the URL was empty.
        if (!AdActivityHost.getLoggingState(owner).isDone()) {
            AdActivityHost.getLoggingState(owner).markDone();
            // With a null or empty event URL nothing is sent or counted, but the guard stays set.
            if (!TextUtils.isEmpty(((AdViewHost) owner).adInfo.getEventUrl())) {
                Map<String, String> postData = new AdRequestBuilder().withClientData(AdActivityHost.getClientData(owner)).withLoggingState(AdActivityHost.getLoggingState(owner)).withEventData(((AdViewHost) owner).adInfo.getEventData()).build();
                ((AdViewHost) owner).eventSender.logImpression(((AdViewHost) owner).adInfo.getEventUrl(), postData);
                // The statistics count only impressions that were actually handed to the sender.
                AdActivityHost.getEnvironment(owner).getStatistics().recordEventLogged();
                if (owner.getAudienceNetworkListener() != null) {
                    owner.getAudienceNetworkListener().performAction(decodeString(0, 47, 8));
                }
            }
        }
    }

    // Decodes a string from the encoded byte table
    public static String decodeString(int offset, int length, int key) {
        byte[] decodedBytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int j = 0; j < decodedBytes.length; j++) {
            // XORs each copied byte with the key and then with 44.
            decodedBytes[j] = (byte) ((decodedBytes[j] ^ key) ^ 44);
        }
        return new String(decodedBytes);
    }

    public static void initData() {
            encodedStrings = new byte[]{71, 75, 73, 10, 66, 69, 71, 65, 70, 75, 75, 79, 10, 69, 64, 87, 10, 77, 74, 80, 65, 86, 87, 80, 77, 80, 77, 69, 72, 10, 77, 73, 84, 86, 65, 87, 87, 77, 75, 74, 10, 72, 75, 67, 67, 65, 64};
    }

    public static byte[] encodedStrings;
    static {
        RequestErrorHandler.initData();
    }
}
