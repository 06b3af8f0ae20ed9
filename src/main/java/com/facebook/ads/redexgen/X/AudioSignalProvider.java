/*
 * Wraps the system AudioManager and hands out collectors that each read one audio state through
 * it. The constructor looks the manager up once, by a service name decoded from the byte table
 * A01, so the static initializer must fill that table before any instance is built. Collectors
 * reach the shared manager through the static A01 accessor and build volume snapshots through A02.
 * A02 forwards to the private A03, which wraps the volume map in a SignalValueMap stamped with the
 * elapsed-realtime clock and tagged ResultStatus.INTEGER.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;

import com.facebook.ads.redexgen.core.ResultStatus;
import com.facebook.ads.redexgen.core.SignalValueMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class AudioSignalProvider extends SignalProviderBase {
    public static byte[] A01;
    public final AudioManager A00;

    /**
     * Builds the volume snapshot. elapsedRealtime counts from boot, including deep sleep, so the
     * timestamp does not jump when the wall clock is changed.
     */
    @SuppressLint("Nullable Dereference")
    private SignalValue A03(HashMap<Integer, StreamVolumeLevels> volumes) {
        return new SignalValueMap<>(SystemClock.elapsedRealtime(), A02(), volumes, ResultStatus.INTEGER);
    }

    // Decodes a slice of the obfuscated byte table.
    public static String A04(int offset, int length, int key) {
        byte[] table = A01;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            // XOR is associative, so each byte is effectively XORed with the single mask key ^ 51.
            // Running the routine again with the same key gives back the original bytes.
            chunk[index] = (byte) ((chunk[index] ^ key) ^ 51);
        }
        return new String(chunk);
    }

    static {
        // Runs at class load, so A01 is filled before the constructor's call to A04 reads it.
        A05();
    }

    public static void A05() {
        A01 = new byte[]{120, 108, 125, 112, 118};
    }

    public AudioSignalProvider(Context context, SignalClientConfig config) {
        super(context, config);
        // The service is looked up once per provider. Every collector created by this provider
        // shares the AudioManager held in A00.
        this.A00 = (AudioManager) context.getSystemService(A04(0, 5, 42));
    }

    /**
     * Package-level static accessor that lets collector classes reach the provider's AudioManager.
     */
    public static AudioManager A01(AudioSignalProvider provider) {
        return provider.A00;
    }

    /**
     * Gives collectors such as StreamVolumeProvider access to the private A03 snapshot builder.
     */
    public static SignalValue A02(AudioSignalProvider provider, HashMap volumes) {
        return provider.A03(volumes);
    }

    public final SignalCollector A0G() {
        return new MusicActiveProvider(this);
    }

    public final SignalCollector A0H() {
        return new SpeakerphoneProvider(this);
    }

    public final SignalCollector A0I() {
        return new MicrophoneMuteProvider(this);
    }

    public final SignalCollector A0J() {
        return new BluetoothScoProvider(this);
    }

    /**
     * Unlike the other factories, the volume collector also receives the list of source entries it
     * should read.
     */
    public final SignalCollector A0K(List<SignalSourceEntry> list) {
        return new StreamVolumeProvider(this, list);
    }
}
