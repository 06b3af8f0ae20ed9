package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdActivityHost;
import com.facebook.ads.redexgen.core.AdCloseEvent;
import com.facebook.ads.redexgen.core.BaseCloseHandler;
import com.facebook.ads.redexgen.core.Event;

import java.util.Arrays;

public final class VideoCloseHandler extends BaseCloseHandler {
    public static byte[] A01;

    static {
        A01();
    }

    public final AdActivityHost A00;

    public VideoCloseHandler(AdActivityHost adActivity) {
        this.A00 = adActivity;
    }

    private final void A02(AdCloseEvent adCloseEvent) {
        // The listener is told before the media view calls and before finish, and it may be null.
        if (this.A00.getAudienceNetworkListener() != null) {
            this.A00.getAudienceNetworkListener().sendEvent(A00(0, 21, 91), adCloseEvent);
        }
        if (AdActivityHost.getEventDelegate(this.A00) != null) {
        }
        // stop and destroy run only while AdActivityHost.A0J is false, and A0N then sets it true.
        if (!AdActivityHost.A0J(this.A00)) {
            AdActivityHost.getMediaView(this.A00).stop();
            AdActivityHost.getMediaView(this.A00).destroy();
            AdActivityHost.A0N(this.A00, true);
        }
        // finish(2) is skipped when AdActivityHost.A01 is null.
        if (AdActivityHost.A01(this.A00) != null) {
            AdActivityHost.A01(this.A00).finish(2);
        }
    }

    @Override
    public final void onEvent(Event event) {
        A02((AdCloseEvent) event);
    }

    // Decodes a string stored in A01 at the given range.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) ((bytes[index] - key) - 24);
        }
        return new String(bytes);
    }

    public static void A01() {
        A01 = new byte[]{-23, -36, -41, -40, -30, -68, -31, -25, -40, -27, -26, -25, -36, -25, -44, -33, -72, -23, -40, -31, -25};
    }
}
