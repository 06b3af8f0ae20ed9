/*
 * Takes one snapshot of the host app's own package data when it is built and hands it to a family
 * of signal collectors. The constructor runs four separate PackageManager queries: package info
 * with permissions, declared activities, declared services and requested permission names. A
 * lookup that fails logs an error and leaves that field null, so consumers must handle null arrays
 * and a null PackageInfo. Each A0G to A0Y factory wraps this object in a new collector, and the
 * static accessors expose the snapshot fields. The one log message is decoded by A06 from a small
 * encoded byte table.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.facebook.ads.redexgen.core.HashedKeyProvider;
import com.facebook.ads.redexgen.core.HashedNameListProvider;
import com.facebook.ads.redexgen.core.HashedNameProvider;
import com.facebook.ads.redexgen.core.KeyListProvider;
import com.facebook.ads.redexgen.core.NameListProvider;
import com.facebook.ads.redexgen.core.SortedNameProvider;

import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * The same context and config also go to SignalProviderBase first, through super.
 */
public final class AppPackageSignals extends SignalProviderBase {
    /**
     * Log tag for lookup failures: the class's simple name, set in the static block.
     */
    public static final String A08;

    /**
     * Declared activities; null when the lookup failed and, as PackageManager reports it, when the
     * app declares none.
     */
    @Nullable
    public final ActivityInfo[] A04;
    public final Context A00;

    @Nullable
    public final PackageInfo A01;

    @Nullable
    public final PackageManager A02;
    public final SignalClientConfig A03;

    @Nullable
    public final String[] A06;

    /**
     * Declared services; null on a failed lookup or when none are declared.
     */
    @Nullable
    public final ServiceInfo[] A05;

    /**
     * Every field is filled here, once. Each helper makes its own getPackageInfo call, so one
     * construction issues four queries, and each can fail and leave its field null on its own.
     */
    public AppPackageSignals(Context context, SignalClientConfig config) {
        super(context, config);
        this.A00 = context;
        this.A03 = config;
        this.A01 = A02(context);
        // Kept so that the collectors can make further queries later; unlike the helpers, this
        // call has no error handling.
        this.A02 = context.getPackageManager();
        this.A04 = A08(context);
        this.A05 = A0A(context);
        this.A06 = A0C(context);
    }

    /**
     * Static read access to the snapshot, one accessor per field. Each returns the stored
     * reference, so a caller sees the same array this object holds.
     */
    public static Context A01(AppPackageSignals details) {
        return details.A00;
    }

    public static PackageInfo A03(AppPackageSignals details) {
        return details.A01;
    }

    public static PackageManager A04(AppPackageSignals details) {
        return details.A02;
    }

    public static SignalClientConfig A05(AppPackageSignals details) {
        return details.A03;
    }

    public static ActivityInfo[] A09(AppPackageSignals details) {
        return details.A04;
    }

    public static ServiceInfo[] A0B(AppPackageSignals details) {
        return details.A05;
    }

    public static String[] A0D(AppPackageSignals details) {
        return details.A06;
    }

    @Nullable
    @SuppressLint({"BadMethodUse-android.util.Log.e"})
    private ActivityInfo[] A08(Context context) {
        try {
            // Flag 1 is PackageManager.GET_ACTIVITIES, which is what fills the activities array
            // read here.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 1).activities;
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught. The message is decoded from bytes 0 to 27 of
            // the table with mask 71.
            Log.e(A08, A06(0, 27, 71), e);
            return null;
        }
    }

    @Nullable
    @SuppressLint({"BadMethodUse-android.util.Log.e"})
    private PackageInfo A02(Context context) {
        try {
            // Flag 4096 is PackageManager.GET_PERMISSIONS, so the kept PackageInfo carries the
            // requested permission names and their grant flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(A08, A06(0, 27, 71), e);
            return null;
        }
    }

    @Nullable
    @SuppressLint({"BadMethodUse-android.util.Log.e"})
    private ServiceInfo[] A0A(Context context) {
        try {
            // Flag 4 is PackageManager.GET_SERVICES, which fills the services array.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 4).services;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(A08, A06(0, 27, 71), e);
            return null;
        }
    }

    @Nullable
    @SuppressLint({"BadMethodUse-android.util.Log.e"})
    private String[] A0C(Context context) {
        try {
            // Makes a second query with the same flag as A02 and keeps only requestedPermissions,
            // so A06 and A01.requestedPermissions come from two separate calls.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(A08, A06(0, 27, 71), e);
            return null;
        }
    }

    /**
     * Each factory below returns a new collector wrapping this object. Nothing is cached, so
     * repeated calls give distinct collectors over the same snapshot.
     */
    public final SignalCollector A0G() {
        return new KeyListProvider(this);
    }

    public final SignalCollector A0H() {
        return new HashedKeyProvider(this);
    }

    public final SignalCollector A0I() {
        return new NameListProvider(this);
    }

    public final SignalCollector A0J() {
        return new HashedNameListProvider(this);
    }

    public final SignalCollector A0K() {
        return new SortedNameProvider(this);
    }

    public final SignalCollector A0L() {
        return new HashedNameProvider(this);
    }

    public final SignalCollector A0M() {
        return new RequestedPermissionCountProvider(this);
    }

    public final SignalCollector A0N() {
        return new ActivityCountProvider(this);
    }

    public final SignalCollector A0O() {
        return new ServiceCountProvider(this);
    }

    public final SignalCollector A0P() {
        return new AppVersionCodeProvider(this);
    }

    public final SignalCollector A0Q() {
        return new AppVersionNameProvider(this);
    }

    public final SignalCollector A0R() {
        return new TargetSdkVersionProvider(this);
    }

    public final SignalCollector A0S() {
        return new MinSdkVersionProvider(this);
    }

    public final SignalCollector A0T() {
        return new InstallerPackageProvider(this);
    }

    public final SignalCollector A0U() {
        return new SigningCertificateProvider(this);
    }

    public final SignalCollector A0V() {
        return new DebuggableProvider(this);
    }

    public final SignalCollector A0W() {
        return new AllowBackupProvider(this);
    }

    public final SignalCollector A0X() {
        return new GrantedPermissionCountProvider(this);
    }

    public final SignalCollector A0Y() {
        return new LargeHeapProvider(this);
    }

    static {
        // A07 has to run before any decoding, because A06 reads the table it fills. A08 only needs
        // the class name.
        A07();
        A08 = AppPackageSignals.class.getSimpleName();
    }

    public static void A07() {
        // All 27 bytes are read by the single A06(0, 27, 71) call used in this class.
        A07 = new byte[]{40, 12, 22, 22, 12, 11, 2, 69, 53, 4, 6, 14, 4, 2, 0, 69, 53, 0, 23, 8, 12, 22, 22, 12, 10, 11, 22};
    }

    public static byte[] A07;

    // Decodes a slice of the encoded string table.
    public static String A06(int offset, int length, int mask) {
        // Decodes a copy, so the shared table never changes. copyOfRange pads with zero bytes when
        // offset plus length passes 27, and it throws on a negative or inverted range.
        byte[] copyOfRange = Arrays.copyOfRange(A07, offset, offset + length);
        int index = 0;
        // A small state machine: state 2 tests the index, state 3 decodes one byte and returns to
        // 2, and state 4 builds the string.
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < copyOfRange.length ? 3 : 4;
                    break;
                case 3:
                    // Each byte is XORed with mask and then with 34. XOR undoes itself, so
                    // repeating the step would restore the encoded byte.
                    copyOfRange[index] = (byte) (copyOfRange[index] ^ mask ^ 34);
                    index++;
                    state = 2;
                    break;
                case 4:
                    // new String decodes the bytes with the platform default charset.
                    return new String(copyOfRange);
            }
        }
    }
}
