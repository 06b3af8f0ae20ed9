/*
 * Reports a bidder token to a remote endpoint and keeps the placement type codes that come back
 * for later lookups. fetchBidderToken gets the token and checks connectivity. It then builds a
 * nested JSON payload from the token, any placement ids from the hints and the environment
 * parameters, and posts it. On an HTTP 200 it merges the returned placement-to-type pairs into
 * placementTypes. getPlacementType later reads that shared map under the class lock and turns each
 * stored value into a small code through typeCodes.
 */
package com.facebook.ads.redexgen.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BidderTokenHelper {

    /**
     * Holds the XOR-masked bytes behind every key and message this class uses. The static
     * initializer fills it, so decodeString works before any other method runs.
     */
    public static byte[] encodedStrings;

    public static void initEncodedBytes() {
        encodedStrings = new byte[]{
                62, 50, 51, 41, 56, 37, 41, 123, 127, 124, 72, 89, 84, 88, 83, 94, 88, 115, 88, 73, 74, 82, 79, 86, 44,
                39, 42, 42, 43, 60, 17, 58, 33, 37, 43, 32, 75, 90, 66, 87, 84, 90, 95, 2, 58, 56, 33, 33, 56, 63, 54,
                113, 56, 63, 56, 37, 113, 53, 36, 52, 113, 37, 62, 113, 61, 48, 50, 58, 113, 62, 55, 113, 50, 62, 63,
                63, 52, 50, 37, 56, 39, 56, 37, 40, 127, 54, 33, 53, 49, 33, 55, 48, 111, 99, 98, 98, 105, 111, 120,
                101, 122, 101, 120, 117, 53, 54, 50, 39, 38, 33, 54, 12, 48, 60, 61, 53, 58, 52, 30, 2, 15, 13, 11, 3,
                11, 0, 26, 49, 7, 10, 29, 85, 73, 68, 70, 64, 72, 64, 75, 81, 122, 67, 74, 87, 72, 68, 81, 86, 17, 30,
                27, 27, 35, 52, 47, 37, 45, 36, 50, 91, 71, 74, 72, 78, 70, 78, 69, 95, 88, 84, 64, 78, 82
        };
    }

    /**
     * Copies the slice that starts at offset xorValue and holds n bytes, XORs each byte with
     * xorKey and then with 0x7f, and builds a String from the result with the platform charset. If
     * n is 0 the result is empty.
     */
    public static String decodeString(int xorValue, int n, int xorKey) {
        byte[] orig = Arrays.copyOfRange(encodedStrings, xorValue, xorValue + n);
        int i = 0;
        while (true) {
            if (i < orig.length) {
                orig[i] = (byte) ((orig[i] ^ xorKey) ^ 0x7f);
                i++;
            } else {
                return new String(orig);
            }
        }
    }

    /**
     * Filled only by fetchBidderToken from server responses. Keys are placement ids and values are
     * raw type numbers that typeCodes translates.
     */
    public static final Map<String, Integer> placementTypes = new HashMap<>();

    /**
     * Translates a raw type number from the server into the code that getPlacementType returns.
     * Six pairs are registered in the static block.
     */
    public static final SparseIntArray typeCodes = new SparseIntArray();

    static {
        initEncodedBytes();
        SparseIntArray sparseIntArray = typeCodes;
        sparseIntArray.put(19, 1);
        sparseIntArray.put(18, 2);
        sparseIntArray.put(20, 4);
        sparseIntArray.put(36, 6);
        sparseIntArray.put(40, 3);
        sparseIntArray.put(61, 5);
    }

    /**
     * A placement with no entry returns 0. A stored raw value with no typeCodes pair also yields
     * 0, the SparseIntArray default, so only the six registered raw numbers produce nonzero codes.
     * For example, a stored 40 returns 3.
     */
    public static synchronized Integer getPlacementType(String placementId) {
        Integer i = placementTypes.get(placementId);
        return i != null ? typeCodes.get(i) : 0;
    }

    public static void fetchBidderToken(final AppContext appContext, @Nullable final MultithreadedBundleWrapper extraHints) throws JSONException {
        // The token is requested before the connectivity check, so the provider is called even
        // when the method later returns early.
        final String bidderToken = DynamicLoaderFactory.makeLoader(appContext)
                .createBidderTokenProviderApi()
                .getBidderToken(appContext);

        String serviceName = decodeString(92, 12, 115);
        // No point trying to fetch a bidder token when we have no connectivity
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(serviceName);
        // When the system service is unavailable the check is skipped and the request goes ahead.
        // Only a present manager that reports no connected or connecting network stops it.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                if (BuildConfigApi.isDebug()) {
                    Log.e(decodeString(7, 17, 66),
                            decodeString(43, 42, 46));
                }
                return;
            }
        }

        final AdConfig adConfig = CacheManager.getAdConfig(appContext);

        final JSONObject tokenData = new JSONObject();
        final JSONObject tokenJson = new JSONObject();
        // The token goes into the inner object. The outer tokenData wraps this object and
        // extraJson under two separate keys.
        tokenJson.put(decodeString(24, 12, 49), bidderToken);

        // The placement array is added only when the hints exist and hold a string list under the
        // decoded key. An empty list still produces an empty JSON array.
        if (extraHints != null) {
            String placementIdsKey = decodeString(159, 14, 116);
            final ArrayList<String> placementIds = extraHints.getStringArrayList(placementIdsKey);
            if (placementIds != null) {
                JSONArray placements = new JSONArray();
                for (String placementId : placementIds) {
                    placements.put(placementId);
                }
                tokenJson.put(decodeString(118, 13, 17), placements);
            }
        }

        // Environment parameters are merged into the same inner object, so a parameter whose key
        // matches one already written replaces it.
        addEnvironmentData(appContext, tokenJson);

        final JSONObject extraJson = new JSONObject();
        // Both extra entries use the same four-byte decoded value. The first key at offset 131 is
        // also the key that is read back from the response below.
        extraJson.put(decodeString(131, 17, 90), decodeString(148, 4, 8));
        extraJson.put(decodeString(104, 14, 44), decodeString(148, 4, 8));

        tokenData.put(decodeString(0, 7, 34), tokenJson);
        tokenData.put(decodeString(85, 7, 59), extraJson);

        final DefaultCacheCallback defaultCacheCallback = new DefaultCacheCallback();
        // The whole payload is serialized once and sent as a single field of the request body.
        defaultCacheCallback.put(decodeString(36, 7, 68), tokenData.toString());

        final CacheEntry entry = adConfig.post(UrlBuilder.getBeaconUrl(appContext), defaultCacheCallback.build());
        // Only a non-null entry with status 200 and a non-empty body is parsed. Any other outcome
        // leaves placementTypes unchanged.
        if (entry != null && entry.getStatusCode() == 200) {
            String body = entry.getBody();
            if (!TextUtils.isEmpty(body)) {
                JSONObject responseJson = new JSONObject(body);
                responseJson = responseJson.optJSONObject(decodeString(152, 7, 62));
                JSONObject typesJson = responseJson.optJSONObject(decodeString(131, 17, 90));
                // A non-empty value under this key is saved through SdkPreferences. An empty or
                // missing value keeps whatever was saved before.
                String responseValue = responseJson.optString(decodeString(104, 14, 44));
                if (!TextUtils.isEmpty(responseValue)) {
                    SdkPreferences.getInstance(appContext).saveResponseValue(responseValue);
                }
                // Values are parsed into a local map first, so a non-numeric value makes
                // Integer.parseInt throw before placementTypes is touched.
                Map<String, Integer> temp = new HashMap<>();
                Iterator<String> iterator = typesJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    temp.put(key, Integer.parseInt(typesJson.getString(key)));
                }

                synchronized (placementTypes) {
                    // Entries are merged, not replaced: placements that are missing from this
                    // response keep their earlier values.
                    placementTypes.putAll(temp);
                }
            }
        }
    }

    /**
     * Copies every key and value of the environment parameters from HeaderValueStore into json,
     * overwriting keys that are already present.
     */
    public static void addEnvironmentData(AppContext context, JSONObject json) throws JSONException {
        EnvParamsProvider environmentData = HeaderValueStore.getInstance().getEntry(context, true);
        Map<String, ?> params = environmentData.getEnvironmentParams();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
    }
}
