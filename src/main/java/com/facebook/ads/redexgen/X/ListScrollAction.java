/*
 * Holds one pending scroll request for HorizontalListView and carries it out when A05 is called. A
 * jump target set by A03 takes priority and is passed to layoutManager.A1H. Otherwise, a request
 * marked by A04 is checked by A01 and passed to A0A, A0B or A0C on layoutManager.A08, depending on
 * which duration and interpolator are set. The field A00 counts consecutive calls that ran a
 * scroll and logs an error once it passes ten; a call with nothing pending resets it.
 */
package com.facebook.ads.redexgen.X;

import android.util.Log;
import android.view.animation.Interpolator;

import java.util.Arrays;

public final class ListScrollAction {
    public static byte[] A07;

    static
    {
        A02();
    }

    public static void A02()
    {
        A07 = new byte[] { 18, 34, 51, 46, 45, 45, 97, 37, 52, 51, 32, 53, 40, 46, 47, 97, 44, 52, 50, 53, 97, 35, 36, 97, 32, 97, 49, 46, 50, 40, 53, 40, 55, 36, 97, 47, 52, 44, 35, 36, 51, 113, 70, 64, 90, 64, 79, 70, 81, 117, 74, 70, 84, 45, 2, 68, 29, 11, 17, 68, 20, 22, 11, 18, 13, 0, 1, 68, 5, 10, 68, 13, 10, 16, 1, 22, 20, 11, 8, 5, 16, 11, 22, 72, 68, 29, 11, 17, 68, 9, 17, 23, 16, 68, 23, 1, 16, 68, 5, 68, 20, 11, 23, 13, 16, 13, 18, 1, 68, 0, 17, 22, 5, 16, 13, 11, 10, 49, 15, 13, 13, 22, 10, 66, 49, 1, 16, 13, 14, 14, 66, 3, 1, 22, 11, 13, 12, 66, 11, 17, 66, 0, 7, 11, 12, 5, 66, 23, 18, 6, 3, 22, 7, 6, 66, 22, 13, 13, 66, 4, 16, 7, 19, 23, 7, 12, 22, 14, 27, 76, 66, 47, 3, 9, 7, 66, 17, 23, 16, 7, 66, 27, 13, 23, 66, 3, 16, 7, 66, 12, 13, 22, 66, 1, 10, 3, 12, 5, 11, 12, 5, 66, 11, 22, 66, 23, 12, 14, 7, 17, 17, 66, 12, 7, 1, 7, 17, 17, 3, 16, 27 };
    }

    // Decodes a slice of the encoded string table.
    public static String A00( int offset, int count, int key)
    {
        byte[] decoded = Arrays.copyOfRange(A07, offset, offset + count);
        for (int i = 0; i < decoded.length; ++i)
        {
            decoded[i] = (byte) (decoded[i] ^ key ^ 75);
        }
        return new String(decoded);
    }

    /**
     * -1 means no jump target; any value of zero or above is pending, as A06 reports.
     */
    public int A04 = -1;
    public int A02;
    public int A03;
    public int A01;
    public Interpolator A05;
    public boolean A06 = false;
    /**
     * Count of consecutive A05 calls that ran a scroll request.
     */
    public int A00 = 0;

    /**
     * The constructors leave A06 false, so nothing runs until A04 marks a request.
     */
    public ListScrollAction(int dx, int dy) {
        this(dx, dy, Integer.MIN_VALUE, null);
    }

    public ListScrollAction(int dx, int dy, int duration,
                                Interpolator interpolator) {
        this.A02 = dx;
        this.A03 = dy;
        this.A01 = duration;
        this.A05 = interpolator;
    }

    /**
     * Rejects durations below 1, with a different message when an interpolator is set.
     */
    private void A01() {
        if (this.A05 != null && this.A01 < 1) {
            throw new IllegalStateException(A00(53, 64, 47));
        } else if (this.A01 < 1) {
            throw new IllegalStateException(A00(0, 41, 10));
        }
    }

    public void A03(int targetPosition) {
        this.A04 = targetPosition;
    }

    public void A04(int dx, int dy, int duration,
                                Interpolator interpolator) {
        this.A02 = dx;
        this.A03 = dy;
        this.A01 = duration;
        this.A05 = interpolator;
        // Marks the request so that the next A05 call runs it.
        this.A06 = true;
    }

    public final void A05(HorizontalListView layoutManager) {
        if (this.A04 >= 0) {
            int position = this.A04;
            // The target is cleared before the jump so that it does not repeat on the next call.
            this.A04 = -1;
            layoutManager.A1H(position);
            // A jump also discards any scroll request marked by A04.
            this.A06 = false;
        } else if (this.A06) {
            A01();
            if (this.A05 == null) {
                if (this.A01 == Integer.MIN_VALUE) {
                    layoutManager.A08.A0A(this.A02, this.A03);
                } else {
                    layoutManager.A08.A0B(this.A02, this.A03, this.A01);
                }
            } else {
                layoutManager.A08.A0C(this.A02, this.A03, this.A01, this.A05);
            }
            // Example: a request run on each of eleven successive calls brings A00 to 11 and logs;
            // one idle call resets it to 0.
            this.A00++;
            if (this.A00 > 10) {
                Log.e(A00(41, 12, 104), A00(117, 104, 41));
            }
            // Cleared after running, so each A04 request runs once.
            this.A06 = false;
        } else {
            this.A00 = 0;
        }
    }

    public boolean A06() {
        return this.A04 >= 0;
    }
}
