/*
 * Base of every collected signal: a timestamp, an optional PackageNameHolder, a typed payload and
 * a ResultStatus, all fixed at construction. A05 estimates the serialized size, A09 builds the
 * JSON form and A0B compares two signals under a set of options. Each of them hands the
 * payload-specific part to the abstract A06, A08 or A0A that subclasses supply. The static block
 * fills the byte table A04 before A03 decodes any key string from it. A05 and A09 send failures to
 * SignalErrorRouter instead of throwing.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;

import java.util.Arrays;
import java.util.EnumSet;

import com.facebook.ads.redexgen.core.ErrorInfo;
import com.facebook.ads.redexgen.core.PackageNameHolder;
import com.facebook.ads.redexgen.core.ResultStatus;
import com.facebook.ads.redexgen.core.SensorType;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignalValue<T> {

    @SuppressLint({ "CatchGeneralException" })
    public final int A05() {
        int bytes = 0;
        int signalSize = 0;
        // Size is the info string's byte length plus a fixed 8, plus the subclass size. For
        // example, info "abc" with BooleanSignal gives 3 + 8 + 8 = 19.
        int state = A01() == null ? 4 : 2;
        // States 2 and 4 set the byte count, 3 adds the 8, and 5 adds the subclass part and falls
        // through to 6 with no continue; when A06 throws, the error is routed and the size without
        // the subclass part is returned.
        while (true) {
            switch(state) {
                case 2:
                    bytes = A01().getPackageName().getBytes().length;
                    state = 3;
                    continue;
                case 3:
                    signalSize = bytes + 8;
                    state = 5;
                    continue;
                case 4:
                    bytes = 0;
                    state = 3;
                    continue;
                case 5:
                    try {
                        signalSize += A06();
                    } catch (Exception e) {
                        SignalErrorRouter.A03(e);
                    }
                    state = 6;
                case 6:
                    return signalSize;
            }
        }
    }

    @SuppressLint({ "BadMethodUse-android.util.Log.e", "CatchGeneralException" })
    public final JSONObject A09(final boolean z) {
        JSONObject jSONObject = new JSONObject();
        try {
            // With z false neither the timestamp nor the info is written, only the payload or
            // error part; the timestamp is divided by 1000, so 12345 becomes 12.345.
            if (z) {
                jSONObject.put(A03(0, 1, 101), A00 / 1000.0f);
            }
            if (A01 != null && z) {
                jSONObject.put(A03(2, 3, 113), A01.toJson());
            }
            // An A04 status means the payload holds an ErrorInfo, which is written in place of
            // data; a null payload with any other status gets a fresh UNAVAILABLE error; otherwise
            // the subclass writes its fields. Any throw, including a failed cast, is routed and
            // the object built so far is returned.
            if (A02 == ResultStatus.A04 || A07() == null) {
                if (A02 == ResultStatus.A04) {
                    ErrorInfo eh = (ErrorInfo) A03;
                    jSONObject.put(A03(1, 1, 1), eh.toJson());
                } else if (A03 == null) {
                    final ErrorInfo eh = new ErrorInfo(SensorType.UNAVAILABLE);
                    jSONObject.put(A03(1, 1, 1), eh.toJson());
                }
            } else {
                A08(jSONObject);
            }
        } catch (Throwable t) {
            SignalErrorRouter.A03(t);
        }
        return jSONObject;
    }

    public final boolean A0B(@Nullable final SignalValue<T> signal, EnumSet<SignalCompareOption> enumSet) {
        // Signals with different statuses never match, and two A04 signals are compared only by
        // the subclass, whatever options are given.
        if (signal == null || A02() != signal.A02()) {
            return false;
        }
        if (A02() == ResultStatus.A04 && signal.A02() == ResultStatus.A04) {
            return A0A(signal);
        }
        // Only SignalCompareOption.A0D can make this true, while SignalCompareOption.A0B and SignalCompareOption.A0C can only clear it. A set without
        // A0D therefore always yields false.
        boolean matches = false;
        if (enumSet.contains(SignalCompareOption.A0D)) {
            matches = A0A(signal);
        }
        if (enumSet.contains(SignalCompareOption.A0B)) {
            boolean sameInfo = A01() != null && signal.A01() != null
                    && A01().getPackageName().equals(signal.A01().getPackageName());
            matches &= sameInfo;
        }
        if (enumSet.contains(SignalCompareOption.A0C)) {
            // The allowed timestamp gap is SignalClientConfig.A08 for A0D and A0B statuses and A09
            // for the rest, and the gap must be strictly smaller, so a gap equal to the limit
            // fails.
            long maxDifference = (A02() == ResultStatus.A0D || A02() == ResultStatus.A0B) ? SignalClientConfig.A08() : SignalClientConfig.A09();
            matches &= Math.abs(A00 - signal.A00()) < maxDifference;
        }
        return matches;
    }

    public abstract int A06() throws Exception;

    public final T A07() {
        return A03;
    }

    public abstract JSONObject A08(final JSONObject jSONObject) throws JSONException;

    public abstract boolean A0A(SignalValue<T> signal);

    private final long A00() {
        return A00;
    }

    @Nullable
    private final PackageNameHolder A01() {
        return A01;
    }

    private final ResultStatus A02() {
        return A02;
    }

    /**
     * Copies the slice so the shared table stays unchanged, then subtracts key and 127 from each
     * byte with byte wraparound, so a byte 0 with key 1 becomes -128; the String uses the platform
     * default charset.
     */
    public static String A03(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A04, offset, offset + length);
        int index = 0;
        int state = 2;
        while(true) {
            switch(state) {
                case 2:
                    state = index < bytes.length ? 3 : 4;
                    break;
                case 3:
                    bytes[index] = ((byte)(bytes[index] - key - 127));
                    index += 1;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void A04() {
        A04 = new byte[] {
                88, -27, 83, 100, 104
        };
    }

    public static byte[] A04;
    public static final String A05;
    @Nullable
    public final PackageNameHolder A01;
    public final T A03;
    public final ResultStatus A02;
    public final long A00;

    static {
        A04();
        A05 = SignalValue.class.getSimpleName();
    }

    public SignalValue(long timestamp, @Nullable PackageNameHolder info, final T signalData, ResultStatus resultStatus) {
        this.A00 = timestamp;
        this.A01 = info;
        this.A03 = signalData;
        this.A02 = resultStatus;
    }
}
