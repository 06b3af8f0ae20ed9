/*
 * Reads app and device descriptors from the Android framework through one AppContext. Every
 * package-based lookup starts from getPackageName, which gets the name from a PendingIntent
 * created against the context. getVersionCode, getAppName, getVersionName and
 * getInstallerPackageName2 catch any Throwable, report it to the context's error logger, and fall
 * back to a default. String getters return decodeString(57, 0, 121), a zero-length slice of the
 * table, whenever the real value is null or empty.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;

public final class PackageInfoHelper {
    public static byte[] encodedStrings;
    static {
        initEncodedStrings();
    }

    public static final String osRelease = Build.VERSION.RELEASE;
    public final AppContext context;

    public PackageInfoHelper(final AppContext context) {
        this.context = context;
    }

    /**
     * Delegates entirely to SdkVersionCache.getSdkVersion for this context.
     */
    public final int getNetworkType() {
        return SdkVersionCache.getSdkVersion(this.context);
    }

    @SuppressLint({"CatchGeneralException"})
    public final int getVersionCode() {
        // Stays 0 when the package lookup throws.
        int versionCode = 0;
        try {
            versionCode = this.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Throwable th) {
            this.context.getErrorLogger().logError(decodeString(50, 7, 12), LogLevel.PACKAGE_INFO_ERROR, new ErrorInfo2(th));
        }
        return versionCode;
    }

    @SuppressLint({"CatchGeneralException"})
    public final String getAppName() {
        try {
            ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(getPackageName(), 0);
            CharSequence applicationLabel = this.context.getPackageManager().getApplicationLabel(applicationInfo);
            // A null or empty label falls through to the same fallback used when the lookup fails.
            if (applicationLabel != null && applicationLabel.length() > 0) {
                return applicationLabel.toString();
            }
        } catch (Throwable th) {
            this.context.getErrorLogger().logError(decodeString(50, 7, 12), LogLevel.PACKAGE_INFO_ERROR, new ErrorInfo2(th));
        }
        return decodeString(57, 0, 121);
    }

    @SuppressLint({"CatchGeneralException"})
    public final String getVersionName() {
        String str = null;
        try {
            str = this.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Throwable th) {
            this.context.getErrorLogger().logError(decodeString(50, 7, 12), LogLevel.PACKAGE_INFO_ERROR, new ErrorInfo2(th));
        }
        if (TextUtils.isEmpty(str)) {
            str = decodeString(57, 0, 121);
        }
        return str;
    }

    public final String getPackageName() {
        // A PendingIntent for an empty Intent, with request code 0 and flags 0, is used only to
        // learn which package created it. getCreatorPackage exists from API 17 onward; older
        // versions use getTargetPackage.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, new Intent(), 0);
        if (pendingIntent == null) {
            return decodeString(57, 0, 121);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            return pendingIntent.getCreatorPackage();
        }
        return pendingIntent.getTargetPackage();
    }

    public final String getNetworkOperatorName() {
        // Returns the fallback when the telephony service is missing or reports no operator name.
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(decodeString(0, 5, 93));
        if (telephonyManager != null) {
            String networkOperatorName = telephonyManager.getNetworkOperatorName();
            if (networkOperatorName != null && networkOperatorName.length() > 0) {
                return networkOperatorName;
            }
        }
        return decodeString(57, 0, 121);
    }

    public final String getManufacturer() {
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.length() > 0) {
            return Build.MANUFACTURER;
        }
        return decodeString(57, 0, 121);
    }

    public final String getModel() {
        if (Build.MODEL != null && Build.MODEL.length() > 0) {
            return Build.MODEL;
        }
        return decodeString(57, 0, 121);
    }

    @SuppressLint({"CatchGeneralException"})
    public final String getInstallerPackageName2() {
        String str = null;
        try {
            String packageName = getPackageName();
            if (packageName != null && packageName.length() >= 0) {
                str = this.context.getPackageManager().getInstallerPackageName(packageName);
            }
        } catch (Throwable th) {
            this.context.getErrorLogger().logError(decodeString(50, 7, 12), LogLevel.PACKAGE_INFO_ERROR, new ErrorInfo2(th));
            str = null;
        }
        // A null or empty installer name is replaced by the fallback, the same as a failed lookup.
        if (str != null && str.length() > 0) {
            return str;
        }
        return decodeString(57, 0, 121);
    }

    public final boolean hasPermission() {
        // checkCallingOrSelfPermission returns 0 (PERMISSION_GRANTED) when the calling process or
        // this app holds the permission named in the table.
        return this.context.checkCallingOrSelfPermission(decodeString(5, 45, 53)) == 0;
    }

    // Decodes a slice of the encoded string table
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with key and 0x1b; a zero-length slice returns an empty result
            // without reading any table bytes.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x1b);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{54, 46, 41, 40, 35, 79, 64, 74, 92, 65, 71, 74, 0, 94, 75, 92, 67, 71, 93, 93, 71, 65, 64, 0, 108, 103, 96, 106, 113, 111, 109, 109, 107, 125, 125, 103, 108, 103, 98, 103, 122, 119, 113, 125, 107, 124, 120, 103, 109, 107, 112, 114, 121, 114, 101, 126, 116};
    }
}
