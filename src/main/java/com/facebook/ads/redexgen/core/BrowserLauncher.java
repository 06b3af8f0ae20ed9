/*
 * Opens a URI in one of three ways: in one specific external package, in the SDK's own ad activity
 * shown as a browser, or in any external activity that handles a view intent. openUrl tries the
 * specific package first when the scheme matches one constant, or when the URI passes
 * isSupportedUri and its host matches another constant. If that package is not installed,
 * launchInPreferredPackage throws FailureException and openUrl falls back to launchWithFallback.
 * Every string constant comes from decodeString over a static byte table, which the static
 * initializer fills before any method can run.
 */
package com.facebook.ads.redexgen.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.util.Log;

import com.facebook.ads.internal.util.activity.AdActivityIntent;

import java.util.Arrays;

public final class BrowserLauncher {

    static {
        initStrings();
    }

    /**
     * The launcher instance is passed in explicitly because the method is static. The host check
     * only runs for URIs that isSupportedUri accepts. Only FailureException is caught, so an
     * exception from startActivity on the preferred path reaches the caller. The string s matters
     * only on the fallback path, where it becomes an extra of the ad activity intent.
     */
    public static void openUrl(
            BrowserLauncher launcher,
            AdContext adContext,
            final Uri uri,
            final String s) {
        boolean z = false;
        if (isSupportedUri(uri)) {
            if (decodeString(80, 15, 42).equals(uri.getHost())) {
                z = true;
            }
        }
        if (decodeString(35, 6, 84).equals(uri.getScheme()) || z) {
            try {
                launcher.launchInPreferredPackage(adContext, uri);
            } catch (FailureException e) {
                launcher.launchWithFallback(adContext, uri, s);
            }
        } else {
            launcher.launchWithFallback(adContext, uri, s);
        }
    }

    /**
     * Accepts a URI when its scheme case-insensitively equals the constant tested second, whatever
     * the cleartext policy. It also accepts the scheme tested first, but only when cleartext
     * traffic is allowed for the URI's host.
     */
    public static boolean isSupportedUri(Uri uri) {
        // Before API 24 there is no cleartext policy, so it counts as permitted.
        boolean z = true;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24+ with cleartext disallowed globally, the per-host answer decides. For
            // example, on API 28 with cleartext off and a host that has no exception, z becomes
            // false and only the second scheme can pass.
            if (!NetworkSecurityPolicy.getInstance().
                    isCleartextTrafficPermitted()) {
                z = NetworkSecurityPolicy.getInstance().
                        isCleartextTrafficPermitted(uri.getHost());
            } else {
                z = true;
            }
        }
        // getScheme returns null for a relative URI, and equalsIgnoreCase(null) is false, so such
        // a URI is never supported.
        String uriScheme = uri.getScheme();
        return (z && decodeString(95, 4, 48).equalsIgnoreCase(uriScheme)) ||
                decodeString(41, 5, 69).equalsIgnoreCase(uriScheme);
    }

    /**
     * Unsupported URIs never go to the in-app activity, whatever ViewUtils says.
     */
    private final void launchWithFallback(
            AdContext adContext,
            Uri uri,
            String s) {
        if (isSupportedUri(uri)) {
            if (ViewUtils.shouldUseInAppBrowser(adContext)) {
                launchAdActivity(adContext, uri, s);
                return;
            }
        }
        launchExternal(adContext, uri);
    }

    private void launchExternal(
            AdContext adContext,
            Uri uri) {
        adContext.startActivity(buildExternalIntent(adContext, uri));
    }

    /**
     * Probes with a fixed URI and the same action that buildViewIntent uses. It reports whether
     * any resolving activity belongs to the package that launchInPreferredPackage targets. The
     * loop does not stop early, but the result is the same. Passing 0 as flags adds no extra
     * matching filters.
     */
    private boolean isPreferredPackageInstalled(AdContext adContext) {
        boolean z = false;
        Uri uri = Uri.parse(decodeString(46, 34, 70));
        Intent intent = new Intent(decodeString(303, 26, 29), uri);
        PackageManager packageManager = adContext.getPackageManager();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(decodeString(329, 19, 50))) {
                z = true;
            }
        }
        return z;
    }

    private void launchAdActivity(
            AdContext adContext,
            Uri uri,
            String s) {
        AdActivityIntent createAdActivityIntent =
                AdActivityHelper.createAdActivityIntent(adContext);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when it is called
        // from a non-activity context.
        createAdActivityIntent.addFlags(268435456);
        createAdActivityIntent.putExtra(
                decodeString(0, 8, 20),
                ActivityViewType.BROWSER);
        createAdActivityIntent.putExtra(
                decodeString(25, 10, 71),
                uri.toString());
        createAdActivityIntent.putExtra(
                decodeString(203, 11, 17),
                s);
        // Records the time of the launch request as an extra for the opened activity.
        createAdActivityIntent.putExtra(
                decodeString(281, 11, 22),
                System.currentTimeMillis());
        // A missing activity is logged both to the SDK error logger and to logcat and is not
        // rethrown, so callers see no failure.
        try {
            AdActivityHelper.startAdActivity(adContext, createAdActivityIntent);
        } catch (ActivityNotFoundException e) {
            adContext.getErrorLogger().logError(
                    decodeString(292, 11, 111),
                    LogLevel.ERROR,
                    new ErrorInfo2(e));
            Log.e(
                    decodeString(8, 17, 5),
                    decodeString(99, 90, 20),
                    e);
        }
    }

    /**
     * Throws FailureException, rather than failing at startActivity, when the target package does
     * not resolve the probe intent. This lets openUrl fall back. setPackage limits resolution to
     * that single package.
     */
    private final void launchInPreferredPackage(AdContext adContext, Uri uri) throws FailureException {
        if (!isPreferredPackageInstalled(adContext)) {
            throw new FailureException();
        }
        Intent buildExternalIntent = buildExternalIntent(adContext, uri);
        buildExternalIntent.setPackage(decodeString(329, 19, 50));
        adContext.startActivity(buildExternalIntent);
    }

    /**
     * Starts from the bare view intent and adds a category, the new-task flag, an extra carrying
     * the caller's own package name, and a boolean extra set to false.
     */
    private Intent buildExternalIntent(AdContext adContext, Uri uri) {
        Intent buildViewIntent = buildViewIntent(uri);
        buildViewIntent.addCategory(decodeString(248, 33, 126));
        buildViewIntent.addFlags(268435456);
        buildViewIntent.putExtra(
                decodeString(214, 34, 8),
                adContext.getPackageName());
        buildViewIntent.putExtra(decodeString(189, 14, 28), false);
        return buildViewIntent;
    }

    /**
     * Clearing the component and the selector leaves resolution to the action and data alone.
     * setSelector exists only from API 15, hence the version guard.
     */
    private Intent buildViewIntent(Uri uri) {
        Intent intent = new Intent(decodeString(303, 26, 29), uri);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= 15) {
            intent.setSelector(null);
        }
        return intent;
    }

    // Decodes a slice of the shifted byte table into a string.
    public static String decodeString(int i, int i2, int i3) {
        // Copies the range [i, i + i2) of the table and subtracts i3 + 120 from each byte,
        // wrapping within byte range. For example, a byte of 10 with i3 = 5 becomes 10 - 5 - 120 =
        // -115. The String is built with the platform default charset.
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 120);
        }
        return new String(copyOfRange);
    }

    /**
     * Runs from the static block. The field declaration has no initializer, so this assignment is
     * not overwritten afterwards.
     */
    public static void initStrings(){
        encodedStrings = new byte[] {2, -11, -15, 3, -32, 5, -4, -15, -61, -65, -66, -14, -31, -26, -30, -21, -32, -30, -53, -30, -15, -12, -20, -17, -24, 33, 49, 46, 54, 50, 36, 49, 20, 17, 11, 57, 45, 62, 55, 49, 64, 37, 49, 49, 45, 48, 38, 50, 50, 46, -8, -19, -19, 46, 42, 31, 55, -20, 37, 45, 45, 37, 42, 35, -20, 33, 45, 43, -19, 49, 50, 45, 48, 35, -19, 31, 46, 46, 49, -19, 18, 14, 3, 27, -48, 9, 17, 17, 9, 14, 7, -48, 5, 17, 15, 16, 28, 28, 24, -49, -19, -6, -77, 0, -84, -1, 0, -19, -2, 0, -84, -51, 1, -16, -11, -15, -6, -17, -15, -38, -15, 0, 3, -5, -2, -9, -51, -17, 0, -11, 2, -11, 0, 5, -70, -84, -39, -19, -9, -15, -84, -1, 1, -2, -15, -84, 0, -12, -19, 0, -84, -11, 0, -77, -1, -84, -11, -6, -84, 5, -5, 1, -2, -84, -51, -6, -16, 
                -2, -5, -11, -16, -39, -19, -6, -11, -14, -15, -1, 0, -70, 4, -7, -8, -84, -14, -11, -8, -15, -70, -9, 6, -7, -11, 8, -7, -13, 2, -7, 11, -13, 8, -11, -10, -20, -11, -14, -18, -9, -3, -35, -8, -12, -18, -9, -29, -17, -19, -82, -31, -18, -28, -14, -17, -23, -28, -82, -30, -14, -17, -9, -13, -27, -14, -82, -31, -16, -16, -20, -23, -29, -31, -12, -23, -17, -18, -33, -23, -28, 87, 100, 90, 104, 101, 95, 90, 36, 95, 100, 106, 91, 100, 106, 36, 89, 87, 106, 91, 93, 101, 104, 111, 36, 56, 72, 69, 77, 73, 55, 56, 66, 59, -10, -17, -4, -14, -6, -13, 0, -30, -9, -5, -13, 72, 85, 70, 72, 74, 91, 80, 93, 80, 91, 96, -10, 3, -7, 7, 4, -2, -7, -61, -2, 3, 9, -6, 3, 9, -61, 
                -10, -8, 9, -2, 4, 3, -61, -21, -34, -38, -20, 13, 25, 23, -40, 11, 24, 14, 28, 25, 19, 14, -40, 32, 15, 24, 14, 19, 24, 17};
    }

    public static byte[] encodedStrings;
}
