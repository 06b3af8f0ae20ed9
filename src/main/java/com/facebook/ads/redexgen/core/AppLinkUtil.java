/*
 * Checks an ad's package requirement against the apps installed on the device and reports it when
 * the check is triggered. toStringSet turns a JSON array of package names into a set,
 * checkRequirement asks isPackageInstalled about each name, and a triggered check goes either to
 * the config's error reporter or to the context's error logger. Fixed texts come from decode,
 * which reads the byte array the static initializer fills when the class loads.
 */
package com.facebook.ads.redexgen.core;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;

public final class AppLinkUtil {
    public static byte[] encodedStrings;

    /**
     * Returns null, not an empty set, for a null or empty array; duplicate names collapse into one
     * entry.
     */
    public static Collection<String> toStringSet(JSONArray packageArray) {
        if (packageArray == null || packageArray.length() == 0) {
            return null;
        }
        HashSet<String> hashSet = new HashSet<>();
        for (int i = 0; i < packageArray.length(); i++) {
            hashSet.add(packageArray.optString(i));
        }
        return hashSet;
    }

    // Returns true when the requirement was triggered and has been reported.
    public static boolean checkRequirement(AdContext adContext, PackageRequirement packageRequirement, AdConfig3 adConfig) {
        // A null or SKIP result type ends the check as not triggered before any package lookup is
        // made.
        ResultType resultType = packageRequirement.getResultType();
        boolean expectsInstalled = true;
        if (resultType == null || resultType == ResultType.SKIP) {
            return false;
        }
        boolean anyInstalled = false;
        Collection<String> packageNames = packageRequirement.getPackageNames();
        if (packageNames == null || packageNames.isEmpty()) {
            return false;
        }
        // Stops at the first installed name, so anyInstalled means at least one listed package is
        // present.
        Iterator<String> it = packageNames.iterator();
        while (it.hasNext()) {
            if (isPackageInstalled(adContext, it.next())) {
                anyInstalled = true;
                break;
            }
        }
        if (resultType != ResultType.INSTALLED) {
            expectsInstalled = false;
        }
        // Triggers when the scan matches the expectation: INSTALLED with one of the names
        // installed, or any other non-SKIP type with none installed. For example, a non-INSTALLED
        // type with no package found gives false == false and triggers.
        if (anyInstalled == expectsInstalled) {
            String dialogErrorMessage = packageRequirement.getAdUnitIdValue();
            // A non-empty message goes to the config; otherwise a fixed text is logged at
            // PACKAGE_CHECK level, and both paths return true.
            if (!TextUtils.isEmpty(dialogErrorMessage)) {
                adConfig.reportErrorMessage(dialogErrorMessage, null);
            } else {
                adContext.getErrorLogger().logError(decode(0, 3, 39), LogLevel.PACKAGE_CHECK, new ErrorInfo2(decode(3, 32, 56)));
            }
            return true;
        }
        return false;
    }

    public static boolean isPackageInstalled(AdContext adContext, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        PackageManager packageManager = adContext.getPackageManager();
        try {
            // The returned info is ignored; only whether the lookup throws decides the answer.
            packageManager.getPackageInfo(pkg, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e2) {
            return false;
        }
    }

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Subtracts key plus 5 from every byte, wrapping within byte range; the calls above
            // use keys 39 and 56, shifting by 44 and 61.
            copyOfRange[index] = (byte) (copyOfRange[index] - key - 5);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-115, -100, -107, 126, -95, 93, -90, -80, 93, -90, -85, -77, -98, -87, -90, -95, -98, -79, -94, -95, 93, -76, -90, -79, -91, -84, -78, -79, 93, -79, -84, -88, -94, -85, 107};
    }

    static {
        // Runs when the class loads, so encodedStrings is filled before any decode call.
        initStrings();
    }
}
