/*
 * Turns an ad click URI into the action that handles it, chosen by the URI's authority.
 * resolveWithOptions first merges a JSON object from one query parameter into the caller's
 * requestData map, then creates a lifecycle timer for the current activity, matches the authority
 * against three fixed names and builds the matching action, falling back to a UriPrefetchTask for
 * any other authority. resolve is the common entry with logging on and redirects off;
 * isHandledAuthority tests two of the three names without regard to case.
 */
package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UriRouter {
    public static byte[] encodedStrings;
    public static final String TAG = UriRouter.class.getSimpleName();

    @Nullable
    public static BaseAction resolve(AdContext adContext, AdConfig3 adConfig, String clientToken, Uri uri, Map<String, String> requestData) {
        // Passes withLogging true and followsRedirects false, so the browser route yields a
        // BrowserOpenAction.
        return resolveWithOptions(adContext, adConfig, clientToken, uri, requestData, true, false);
    }

    @Nullable
    public static BaseAction resolveWithOptions(AdContext adContext, AdConfig3 adConfig, String clientToken, Uri uri, Map<String, String> requestData, boolean withLogging, boolean followsRedirects) {
        // A URI without an authority cannot be routed, so null comes back before any parsing.
        if (uri == null || uri.getAuthority() == null) {
            return null;
        }
        String uriAuthority = uri.getAuthority();
        String actionKey = decode(65, 9, 108);
        // This value matters only on the deep-link route, where any non-null value makes the
        // result null.
        String actionValue = uri.getQueryParameter(actionKey);
        String extraDataKey = decode(61, 4, 60);
        if (!TextUtils.isEmpty(uri.getQueryParameter(extraDataKey))) {
            try {
                extraDataKey = decode(61, 4, 60);
                // Each key of the JSON object is copied into requestData as a string, replacing an
                // entry of the same name; the caller's map is changed in place.
                JSONObject extraJson = new JSONObject(uri.getQueryParameter(extraDataKey));
                Iterator<String> keys = extraJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    requestData.put(key, extraJson.getString(key));
                }
            } catch (JSONException e) {
                String str = TAG;
                Log.w(str, decode(11, 45, 103), e);
            }
        }
        byte target = -1;
        // The timer is created for every route, though only the deep-link and browser actions
        // receive it.
        ActivityLifecycleTimer tracker = ActivityLifecycleTimer.create(adConfig, ActivityLifecycleTracker.getCurrentActivity());
        // The hash only narrows to a case and equals confirms the match, so another authority with
        // the same hash falls to -1; the comparison here is case-sensitive.
        switch (uriAuthority.hashCode()) {
            case -1458789996:
                if (uriAuthority.equals(decode(0, 11, 5))) {
                    target = 2;
                    break;
                } else {
                    target = -1;
                    break;
                }
            case 109770977:
                if (uriAuthority.equals(decode(56, 5, 67))) {
                    target = 0;
                    break;
                } else {
                    target = -1;
                    break;
                }
            case 1546100943:
                if (uriAuthority.equals(decode(74, 9, 94))) {
                    target = 1;
                    break;
                } else {
                    target = -1;
                    break;
                }
        }
        if (target == 0) {
            if (actionValue != null) {
                return null;
            }
            return new AppDeepLinkAction(adContext, adConfig, clientToken, uri, requestData, tracker, withLogging);
        } else if (target != 1) {
            if (target != 2) {
                // Target -1, an unknown authority, still yields a UriPrefetchTask rather than
                // null.
                return new UriPrefetchTask(adContext, adConfig, clientToken, uri);
            }
            return new ExternalLinkAction(adContext, adConfig, clientToken, uri, requestData);
        } else {
            // With followsRedirects set, a RedirectAction replaces the BrowserOpenAction and gets
            // neither the timer nor the logging flag.
            if (followsRedirects) {
                return new RedirectAction(adContext, adConfig, clientToken, uri, requestData);
            }
            return new BrowserOpenAction(adContext, adConfig, clientToken, uri, requestData, tracker, withLogging);
        }
    }

    public static boolean isHandledAuthority(String authority) {
        // Case-insensitive match on the same two names as targets 0 and 1; the name for target 2
        // is not accepted here.
        if (decode(56, 5, 67).equalsIgnoreCase(authority) || decode(74, 9, 94).equalsIgnoreCase(authority)) {
            return true;
        }
        return false;
    }

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Subtracts key plus 5 from every byte; for example key 108 shifts by 113 and key 67
            // by 72.
            copyOfRange[index] = (byte) (copyOfRange[index] - key - 5);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{122, 107, 125, 125, 126, 114, 124, 121, 127, 113, 114, -63, -38, -51, -50, -40, -47, -116, -32, -37, -116, -36, -51, -34, -33, -47, -116, -42, -33, -37, -38, -116, -48, -51, -32, -51, -116, -43, -38, -116, -83, -48, -83, -49, -32, -43, -37, -38, -78, -51, -49, -32, -37, -34, -27, -102, -69, -68, -73, -70, -83, -91, -94, -75, -94, -25, -38, -43, -42, -32, -48, -26, -29, -35, -46, -45, -56, -47, -62, -49, -52, -47, -50};
    }

    static {
        initStrings();
    }
}
