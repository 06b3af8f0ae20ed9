/*
 * Reads one named Android setting once, at construction, from the global, secure or system table
 * that the SettingsScope picks. It keeps the name and value as a map signal value. The pair can be
 * compared with another pair, sized in bytes, and written into JSON under its own name.
 */
package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedSettingValue implements MapSignalValue {
    public final String A00;
    @Nullable
    public final String A01;

    @Nullable
    public static String A03(Context context, String str, SettingsScope settingsScope) {
        String retrievedValue;
        switch (settingsScope) {
            case A02:
                retrievedValue = A00(context, str);
                break;
            case A03:
                retrievedValue = A01(context, str);
                break;
            case A04:
                retrievedValue = A02(context, str);
                break;
            default:
                retrievedValue = "";
                break;
        }
        return retrievedValue;
    }

    @Nullable
    public static String A00(Context context, String str) {
        // Below API 17 each of the three readers returns null without touching the resolver.
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getString(context.getContentResolver(), str);
        }
        return null;
    }

    @Nullable
    public static String A01(Context context, String str) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Secure.getString(context.getContentResolver(), str);
        }
        return null;
    }

    @Nullable
    public static String A02(Context context, String str) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.System.getString(context.getContentResolver(), str);
        }
        return null;
    }

    public NamedSettingValue(Context context, String str, SettingsScope settingsScope) {
        this.A00 = str;
        this.A01 = A03(context, str, settingsScope);
    }

    private final JSONObject A04(String str, JSONObject json) throws JSONException {
        // Writes under the stored name and ignores the key that ACu passes in. With a null value,
        // JSONObject.put removes the name instead of storing it.
        return json.put(this.A00, this.A01);
    }

    @Override
    public final boolean A7G(Object obj) {
        boolean result = true;
        // Any other type of argument makes this cast throw ClassCastException.
        NamedSettingValue cacheKey = (NamedSettingValue) obj;
        boolean keysEqual = false;
        boolean valuesEqual = false;
        if (this.A00 == null && cacheKey.A00 == null) {
            keysEqual = true;
        }
        if (this.A01 == null && cacheKey.A01 == null) {
            valuesEqual = true;
        }
        if (this.A00 != null && cacheKey.A00 != null) {
            keysEqual = this.A00.equals(cacheKey.A00);
        }
        if (this.A01 != null && cacheKey.A01 != null) {
            valuesEqual = this.A01.equals(cacheKey.A01);
        }
        // Equal only when the names match and the values match. Two nulls count as a match; a null
        // against a non-null does not.
        if (!keysEqual || !valuesEqual) {
            result = false;
        }
        return result;
    }

    @Override
    public final int ACe() {
        // Counts bytes in the platform's default charset. A name "ab" with value "1" gives 3, and
        // a null name or null value gives 0.
        return (this.A00 == null || this.A01 == null) ? 0 : this.A00.getBytes().length + this.A01.getBytes().length;
    }

    @Override
    public final JSONObject ACu(Object obj, JSONObject json) throws JSONException {
        return A04((String) obj, json);
    }
}
