/*
 * Copies a settings string from one start-up section into per-process storage, and calls A05 on
 * the BidderTokenProviderApi when it does. The constructor fetches the section and registers a
 * ProcessSettingsReloader, so each change of the section runs A03 and then A02. It also runs one
 * load right away. The flag A04 is static, so it is shared by every instance in the process.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.CrashGuard;
import com.facebook.ads.redexgen.core.AdRequest;
import com.facebook.ads.internal.api.BidderTokenProviderApi;

import android.text.TextUtils;

import java.util.Arrays;

public final class ProcessSettingsLoader {
    public static boolean A04;
    public static byte[] A05;
    public static final String A06;
    public final AppContext2 A02;
    public final StartUpSection A03;
    public final ProcessSettingsStore A00;
    public final BidderTokenProviderApi A01;

    static {
        A01();
        A06 = ProcessSettingsLoader.class.getSimpleName();
    }

    public ProcessSettingsLoader(AppContext2 context, AdRequest adRequest,
              ProcessSettingsStore storage, BidderTokenProviderApi settingListener) {
        A02 = context;
        // The section must be set before the reloader is registered on it and before the first
        // load reads it.
        A03 = adRequest.A4D(StartUpSectionKey.A05);
        A00 = storage;
        A01 = settingListener;
        // A00 and A01 are already assigned at this point, which matters because the reloader ends
        // in A02 and A02 uses both.
        A03.A3A(new ProcessSettingsReloader(this));
        A02();
    }

    /**
     * Synchronized, so the first load from the constructor and later reloads never run at the same
     * time on one instance.
     */
    private synchronized void A02() {
        // When CrashGuard reports this instance as disabled, the load is skipped entirely.
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            // Nothing is read until the section reports through A7N that it has content.
            if (A03.A7N()) {
                final String settingsValue =
                        A03.A5g().optString(A00(0, 9, 89));
                // An empty or null value leaves the stored settings as they were and does not call
                // the provider.
                if (!TextUtils.isEmpty(settingsValue)) {
                    A00.A04(A02, settingsValue);
                    // A04 is static, so A01.A05() fires once per process after the first stored
                    // value. It fires on every later reload only while ViewUtils.A0W(A02) is true.
                    if (!A04 || ViewUtils.A0W(A02)) {
                        A04 = true;
                        A01.A05();
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable, errors included, is caught here and handed to CrashGuard with this
            // instance, so it does not reach the caller.
            CrashGuard.handleThrowable(e, this);
        }
    }

    // Reloads the settings of the given loader.
    public static void A03(ProcessSettingsLoader loader) {
        loader.A02();
    }

    // Decodes a slice of the string table.
    public static String A00(int offset, int length, int key) {
        // A00(0, 9, 89) takes all nine table bytes.
        byte[] bytes = Arrays.copyOfRange(A05, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte is XORed with the key and with 0x3B. For key 89 the two combine into a
            // single XOR with 0x62, because 0x59 ^ 0x3B = 0x62.
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x3b);
        }
        return new String(bytes);
    }

    public static void A01() {
        A05 = new byte[]{0, 22, 61, 7, 26, 22, 16, 3, 17};
    }
}
