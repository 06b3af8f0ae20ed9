/*
 * Reads telephony signals for the signal client. The constructor looks up a TelephonyManager by a
 * service name that A04 builds from the byte table A01. Each factory method wraps this object in a
 * new SignalCollector, and other objects can reach the manager through A03. A01 turns a CellInfo
 * into its signal level with a state machine that tests four cell types in turn. The static block
 * fills the table through A05 before A04 can run.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.Arrays;

public final class TelephonySignals extends SignalProviderBase {

    static {
        A05();
    }

    public static int A01(final CellInfo cellInfo) {
        int signalLevel = 0;
        // A null cell goes to state 2 and throws NullPointerException. Any other cell starts at
        // the API check in state 3.
        int state = cellInfo == null ? 2 : 3;
        while (true) {
            switch(state) {
                case 2:
                    throw new NullPointerException();
                case 3:
                    if(Build.VERSION.SDK_INT >= 18) {
                        state = 4;
                        continue;
                    }
                    // Below API 18, state 14 is set and the switch falls through into case 14, so
                    // older devices always get UnsupportedOperationException.
                    state = 14;
                case 14:
                    throw new UnsupportedOperationException();
                // Types are tried in the order CDMA, GSM, LTE, WCDMA. For example, a CellInfoLte
                // runs through states 4, 7, 9, 10 and 6 and returns its level.
                case 4:
                    if(cellInfo instanceof CellInfoCdma) {
                        state = 5;
                        continue;
                    }
                    else {
                        state = 7;
                        continue;
                    }
                case 5:
                    // Case 5 has no continue and falls into case 6, so the CDMA level is returned
                    // at once. The other types set state 6 themselves.
                    signalLevel = ((CellInfoCdma)cellInfo).getCellSignalStrength().getLevel();
                case 6:
                    // The value is getLevel of the cell's CellSignalStrength, which Android
                    // defines as 0 to 4.
                    return signalLevel;
                case 7:
                    if(cellInfo instanceof CellInfoGsm) {
                        state = 8;
                        continue;
                    }
                    else {
                        state = 9;
                        continue;
                    }
                case 8:
                    signalLevel = ((CellInfoGsm)cellInfo).getCellSignalStrength().getLevel();
                    state = 6;
                    continue;
                case 9:
                    if(cellInfo instanceof CellInfoLte) {
                        state = 10;
                        continue;
                    }
                    else {
                        state = 11;
                        continue;
                    }
                case 10:
                    signalLevel = ((CellInfoLte)cellInfo).getCellSignalStrength().getLevel();
                    state = 6;
                    continue;
                case 11:
                    if(cellInfo instanceof CellInfoWcdma) {
                        state = 12;
                        continue;
                    }
                    else {
                        state = 13;
                        continue;
                    }
                case 12:
                    signalLevel = ((CellInfoWcdma)cellInfo).getCellSignalStrength().getLevel();
                    state = 6;
                    continue;
                case 13:
                    // Any other CellInfo subclass throws, with its simple class name as the
                    // message.
                    throw new UnsupportedOperationException(cellInfo.getClass().getSimpleName());
            }
        }
    }

    public static int A02(final CellInfo cellInfo) {
        // Gives the same result as A01, including its exceptions.
        return A01(cellInfo);
    }

    public static TelephonyManager A03(TelephonySignals collector) {
        // A static accessor that lets other objects reach the manager the constructor stored.
        return collector.A00;
    }

    public final TelephonyManager A00;

    public TelephonySignals(Context context, SignalClientConfig config) {
        super(context, config);
        // The service name comes from A04 over table bytes 0 to 4. The static block has filled A01
        // before any instance exists.
        this.A00 = (TelephonyManager) context.getSystemService(A04(0, 5, 34));
    }

    /**
     * Each factory here returns a fresh collector holding this object, so two calls give two
     * separate collectors over the same TelephonyManager.
     */
    public final SignalCollector A0G() {
        return new NetworkOperatorNameProvider(this);
    }

    /**
     * The lint suppressions only silence warnings. They grant no permission and change nothing at
     * run time.
     */
    @SuppressLint({"MissingPermission", "CatchGeneralException"})
    public final SignalCollector A0H() {
        return new CellSignalLevelProvider(this);
    }

    public final SignalCollector A0I() {
        return new NetworkOperatorCodeProvider(this);
    }

    public final SignalCollector A0J() {
        return new SimOperatorCodeProvider(this);
    }

    public final SignalCollector A0K() {
        return new SimOperatorNameProvider(this);
    }

    public final SignalCollector A0L() {
        return new SimCountryProvider(this);
    }

    public final SignalCollector A0M() {
        return new NetworkCountryProvider(this);
    }

    public final SignalCollector A0N() {
        return new PhoneTypeProvider(this);
    }

    public final SignalCollector A0O() {
        return new SimStateProvider(this);
    }

    public final SignalCollector A0P() {
        return new RoamingProvider(this);
    }

    public final SignalCollector A0Q() {
        return new SimPresentProvider(this);
    }

    public final SignalCollector A0R() {
        return new CellularDataStateProvider(this);
    }

    @SuppressLint({"MissingPermission", "CatchGeneralException"})
    public final SignalCollector A0S() {
        return new DataNetworkTypeProvider(this);
    }

    public static String A04(int offset, int length, int key) {
        // copyOfRange leaves A01 untouched. A range running past the table's end is padded with
        // zero bytes, and an offset past the end throws.
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        int index = 0;
        int state = 2;
        while(true) {
            switch(state) {
                case 2:
                    state = index < bytes.length ? 3 : 4;
                    break;
                case 3:
                    // Each byte loses key plus 108 and is cast back to byte, wrapping modulo 256.
                    // For example, a stored -30 with key 34 gives -172, which wraps to 84.
                    bytes[index] = ((byte)(bytes[index] - key - 108));
                    index += 1;
                    state = 2;
                    break;
                case 4:
                    // The bytes become a String in the platform's default charset.
                    return new String(bytes);
            }
        }
    }

    public static void A05() {
        // Calling A05 again replaces the array with a fresh one holding the same values.
        A01 = new byte[] {
                -2, -10, -3, -4, -13
        };
    }

    /**
     * Declared after the static block but with no initializer, so the array that A05 assigned
     * during class loading is kept.
     */
    public static byte[] A01;
}
