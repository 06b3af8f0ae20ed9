/*
 * Binds to one external service, named by an explicit component, so that a Messenger can deliver a
 * bundle holding a constant int, the API key and the session id. bind starts the work, and
 * MessengerServiceConnection handles the callbacks. It reads and writes this object's messenger
 * and connected state through the static accessors here. Component names, bundle keys and the log
 * message are decoded from an encoded string table on each use.
 */
package com.facebook.ads.redexgen.core;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Messenger;

import java.util.Arrays;

public final class MessengerConnector {
    public static byte[] encodedStrings;
    public Messenger messenger;
    /**
     * Changed only through setConnected, which the connection callbacks call.
     */
    public boolean connected = false;
    /**
     * Built with this owner so its callbacks can reach the static accessors; this same instance is
     * passed to both bindService and unbindService, which Android needs to match the unbind to the
     * bind.
     */
    public final ServiceConnection serviceConnection = new MessengerServiceConnection(this);
    public final AdContext context;
    public final String sessionId;
    public final String apiKey;

    static {
        initStrings();
    }

    public MessengerConnector(AdContext adContext, String sessionId, String apiKey) {
        this.context = adContext;
        this.sessionId = sessionId;
        this.apiKey = apiKey;
    }

    /**
     * Built fresh on each call, with all three keys decoded from the table.
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(decodeString(36, 22, 106), 1);
        bundle.putString(decodeString(23, 13, 49), this.apiKey);
        bundle.putString(decodeString(0, 16, 40), this.sessionId);
        return bundle;
    }

    /**
     * This and the other static accessors let MessengerServiceConnection use the private bundle
     * builder and read or set the fields; each setter returns the value it stored.
     */
    public static Bundle createBundleFor(MessengerConnector owner) {
        return owner.createBundle();
    }

    public static Messenger getMessenger(MessengerConnector owner) {
        return owner.messenger;
    }

    public static Messenger setMessenger(MessengerConnector owner, Messenger messenger) {
        owner.messenger = messenger;
        return messenger;
    }

    public static AdContext getContext(MessengerConnector owner) {
        return owner.context;
    }

    public static boolean setConnected(MessengerConnector owner, boolean connected) {
        owner.connected = connected;
        return connected;
    }

    public final void bind() {
        Intent intent = new Intent();
        intent.setClassName(decodeString(58, 19, 16), decodeString(77, 51, 59));
        try {
            // Flag 1 is BIND_AUTO_CREATE, so the service is created if it is not running. When
            // bindService returns false the connection is still unbound, which releases the failed
            // registration.
            if (!this.context.bindService(intent, this.serviceConnection, 1)) {
                this.context.unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            // Any exception from binding or unbinding is logged with the SERVICE_BIND_FAILED level
            // instead of being passed to the caller.
            this.context.getErrorLogger().logError(decodeString(16, 7, 26), LogLevel.SERVICE_BIND_FAILED,
                    new ErrorInfo2(e));
        }
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Subtracts the key and a fixed 111 from each byte, wrapping in byte arithmetic, and
            // decodes the result with the platform default charset.
            bytes[i] = (byte) (bytes[i] - key - 111);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-25, -40, -23, -40, -28, -10, -23, -36, -24, -20, -36, -22, -21, -10, -32, -37, -16,
                -18, -9, -18, -5, -14, -20, -16, -31, -14, -31, -19, -1, -31, -18, -1, -11, -11, -23, -28, 41, 26, 43,
                26, 38, 56, 41, 43, 40, 45, 40, 28, 40, 37, 56, 47, 30, 43, 44, 34, 40, 39, -30, -18, -20, -83, -27,
                -32, -30, -28, -31, -18, -18, -22, -83, -22, -32, -13, -32, -19, -32, 13, 25, 23, -40, 16, 11, 13, 15,
                12, 25, 25, 21, -40, 11, 31, 14, 19, 15, 24, 13, 15, 24, 15, 30, 33, 25, 28, 21, -40, -21, 31, 14, 19,
                15, 24, 13, 15, -8, 15, 30, 33, 25, 28, 21, -3, 15, 28, 32, 19, 13, 15};
    }
}
