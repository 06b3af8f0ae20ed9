/*
 * Handles the binding callbacks for a MessengerConnector. On connect it stores a Messenger for the
 * binder, sends one message carrying the connector's bundle, and unbinds at once, so each
 * successful bind delivers a single message. On disconnect it unbinds if still bound and clears
 * the owner's messenger and connected flag.
 */
package com.facebook.ads.redexgen.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Arrays;

public final class MessengerServiceConnection implements ServiceConnection {
    public static byte[] encodedStrings;
    public final MessengerConnector owner;

    static {
        initStrings();
    }

    public MessengerServiceConnection(MessengerConnector owner) {
        this.owner = owner;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName className, IBinder service) {
        MessengerConnector.setConnected(this.owner, true);
        MessengerConnector.setMessenger(this.owner, new Messenger(service));
        // A message with what = 1 and no target Handler; its only payload is the bundle set next.
        Message msg = Message.obtain(null, 1);
        msg.setData(MessengerConnector.createBundleFor(this.owner));
        try {
            MessengerConnector.getMessenger(this.owner).send(msg);
        } catch (RemoteException e) {
            // A failed send is logged, and the unbind below still runs, so the binding is released
            // either way.
            MessengerConnector.getContext(this.owner).getErrorLogger().logError(decodeString(0, 7, 38),
                    LogLevel.MESSENGER_SEND_FAILED, new ErrorInfo2(e));
        }
        MessengerConnector.getContext(this.owner).unbindService(this);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName className) {
        try {
            MessengerConnector.getContext(this.owner).unbindService(this);
        } catch (IllegalArgumentException e) {
            // Already unbound.
        }
        // Runs whether or not the unbind above succeeded, so the owner always ends with no
        // messenger and connected set to false.
        MessengerConnector.setMessenger(this.owner, null);
        MessengerConnector.setConnected(this.owner, false);
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // XORs each byte with the key and a fixed mask, then builds a String with the platform
            // default charset.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x1f);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{94, 92, 87, 92, 75, 80, 90};
    }
}
