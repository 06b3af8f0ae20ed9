/*
 * Builds and sends a reward confirmation request. The static A03 turns RewardData and two strings
 * into a URL. An instance holds the URL its caller gave it in A04, and A05 sends that URL as a
 * ping on the executor A00. The HTTP result goes to RewardPingCallback, which reaches this
 * instance's ActivityHost through the static accessor A00. A03 does not depend on any instance.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ActivityHost;
import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.ThreadPools;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.UrlBuilder;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.RewardData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;

public final class RewardServerPing {
    public static byte[] A05;
    public Executor A00;
    public final AdContext A01;
    public final AdConfig3 A03;
    /**
     * When this is null or empty, A05 sends nothing.
     */
    @Nullable
    public final String A04;
    public final ActivityHost A02;

    static {
        // Fills the string table when the class loads, so it is ready before A03 decodes anything.
        A04();
    }

    /**
     * The executor starts as ThreadPools.BACKGROUND; A00 is not final, so it can be replaced before A05 runs.
     */
    public RewardServerPing(AdContext adContext, AdConfig3 adEventSink, @Nullable String str, ActivityHost adConfig5) {
        this.A00 = ThreadPools.BACKGROUND;
        this.A01 = adContext;
        this.A03 = adEventSink;
        this.A04 = str;
        this.A02 = adConfig5;
    }

    /**
     * RewardPingCallback uses this accessor to reach the listener it reports to.
     */
    public static ActivityHost A00(RewardServerPing pz) {
        return pz.A02;
    }

    public static AdConfig3 A01(RewardServerPing pz) {
        return pz.A03;
    }

    @Nullable
    public static String A03(@Nullable RewardData rewardData, String str, String str2) {
        // Without reward data the result is null, not a URL that lacks the user and currency
        // parameters.
        if (rewardData == null) {
            return null;
        }
        String urlPrefix = AdInternalSettings.getUrlPrefix();
        String baseUrl;
        // Without a URL prefix the default endpoint is used
        if (urlPrefix == null || urlPrefix.isEmpty()) {
            baseUrl = A02(76, 60, 120);
        } else {
            // Locale.US keeps the formatting independent of the device's language settings.
            baseUrl = String.format(Locale.US, A02(0, 63, 1), urlPrefix);
        }
        Uri parse = Uri.parse(baseUrl);
        // The parsed URL is copied part by part into a fresh builder, so the scheme and host can
        // be swapped and query parameters appended without parsing again.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(parse.getScheme());
        builder.authority(parse.getAuthority());
        builder.path(parse.getPath());
        builder.query(parse.getQuery());
        builder.fragment(parse.getFragment());
        // The library's URL setting (UrlBuilder.cachedUrlPrefix), when set, replaces scheme and host.
        String urlSetting = UrlBuilder.cachedUrlPrefix.get();
        if (!TextUtils.isEmpty(urlSetting)) {
            Uri setting = Uri.parse(urlSetting);
            builder.scheme(setting.getScheme()).encodedAuthority(setting.getEncodedAuthority());
        }
        // appendQueryParameter encodes each value and adds it after any query the base URL already
        // had. The parameters are added in this order: user id, currency, then the two string
        // arguments.
        builder.appendQueryParameter(A02(72, 4, 6), rewardData.getUserID());
        builder.appendQueryParameter(A02(136, 2, 20), rewardData.getCurrency());
        builder.appendQueryParameter(A02(63, 4, 95), str);
        builder.appendQueryParameter(A02(67, 5, 88), str2);
        return builder.build().toString();
    }

    public final void A05() {
        // TextUtils.isEmpty treats null like the empty string, so with no URL no request is made
        // and the callback never runs.
        if (!TextUtils.isEmpty(this.A04)) {
            HashMap<String, String> headers = new HashMap<>();
            // The request carries no extra headers, and RewardPingCallback gets its result along with this
            // instance.
            UrlPingTask request = new UrlPingTask(this.A01, headers);
            // The callback is attached before execution starts, so even a request that finishes
            // quickly reports its result.
            request.A07(new RewardPingCallback(this));
            // The task runs on whatever executor A00 holds at the moment of this call.
            request.executeOnExecutor(this.A00, new String[]{this.A04});
        }
    }

    // Decodes a slice of the obfuscated string table
    public static String A02(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(A05, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Each byte drops by the key plus 60. The six slices used lie back to back from offset
            // 0 to 138 and cover the whole 138-byte table.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 60);
        }
        return new String(copyOfRange);
    }

    public static void A04() {
        A05 = new byte[]{-91, -79, -79, -83, -80, 119, 108, 108, -76, -76, -76, 107, 98, -80, 107, -93, -98, -96, -94,
                -97, -84, -84, -88, 107, -96, -84, -86, 108, -98, -78, -95, -90, -94, -85, -96, -94, -100, -85, -94,
                -79, -76, -84, -81, -88, 108, -80, -94, -81, -77, -94, -81, -100, -80, -90, -95, -94, -100, -81, -94,
                -76, -98, -81, -95, 11, 15, 4, -1, -11, 4, 4, -3, -8, -78, -73, -85, -90, 28, 40, 40, 36, 39, -18, -29,
                -29, 43, 43, 43, -30, 26, 21, 23, 25, 22, 35, 35, 31, -30, 23, 35, 33, -29, 21, 41, 24, 29, 25, 34, 23,
                25, 19, 34, 25, 40, 43, 35, 38, 31, -29, 39, 25, 38, 42, 25, 38, 19, 39, 29, 24, 25, 19, 38, 25, 43, 21,
                38, 24, -64, -77};
    }
}
