package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdCompleteEvent;
import com.facebook.ads.redexgen.core.BaseCompleteHandler;
import com.facebook.ads.redexgen.core.Event;

import java.util.Arrays;

public final class Yq extends BaseCompleteHandler {
    public static byte[] A01;

    static {
        A01();
    }

    public final Yb A00;

    public Yq(Yb adActivity) {
        this.A00 = adActivity;
    }

    private final void A02(AdCompleteEvent completeEvent) {
        // A0V runs only while Yb.A0K is false, and Yb.A0O is then called with true.
        if (!Yb.A0K(this.A00)) {
            Yb.A08(this.A00).A0V();
            Yb.A0O(this.A00, true);
        }
        // With no listener, the complete event is dropped, but the steps above have already run.
        if (this.A00.getAudienceNetworkListener() != null) {
            this.A00.getAudienceNetworkListener().A3k(A00(0, 21, 11), completeEvent);
        }
        if (Yb.A04(this.A00) != null) {
        }
    }

    @Override
    public final void onEvent(Event event) {
        A02((AdCompleteEvent) event);
    }

    // Decodes a string stored in A01 at the given range.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) ((bytes[index] - key) - 64);
        }
        return new String(bytes);
    }

    public static void A01() {
        A01 = new byte[]{-63, -76, -81, -80, -70, -108, -71, -65, -80, -67, -66, -65, -76, -65, -84, -73, -112, -63, -80, -71, -65};
    }
}
