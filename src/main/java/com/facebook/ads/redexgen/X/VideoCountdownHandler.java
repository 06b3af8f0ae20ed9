/*
 * Reacts to each video progress event in the ad activity. When the host's A0f holds, it fills the
 * toolbar progress over the shorter of the countdown window and the video's length. While A0L
 * holds, it shows the seconds left before the ad can be skipped. At zero, it clears the message,
 * asks the listener to take an action and updates the host. The event is then passed to the event
 * delegate, if there is one.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdActivityHost;
import com.facebook.ads.redexgen.core.AdProgressEvent;
import com.facebook.ads.redexgen.core.AdViewHost;
import com.facebook.ads.redexgen.core.BaseProgressHandler;
import com.facebook.ads.redexgen.core.Event;

import java.util.Arrays;

public final class VideoCountdownHandler extends BaseProgressHandler {
    public static byte[] A01;

    static {
        // Fills the byte table before any message text can be built.
        A01();
    }

    public final AdActivityHost A00;

    public VideoCountdownHandler(AdActivityHost adActivity) {
        this.A00 = adActivity;
    }

    private final void A02(AdProgressEvent adProgressEvent) {
        String numSecondsRemaining;
        // Countdown length in seconds, read from the config reached through the host's A09.
        int countdownSec = ((AdViewHost) this.A00).A09.A0L().A0D().A03();
        float timePercent = 0.0f;
        if (this.A00.A0f()) {
            float duration = AdActivityHost.getMediaView(this.A00).getDuration();
            // Example: a 5 s countdown on a 30 000 ms video gives a 5000 ms window, so position
            // 2500 yields 0.5 and progress 50. On a 3000 ms video the window is 3000 ms. Float
            // division doesn't throw on a zero window.
            timePercent = adProgressEvent.getPositionMs() / Math.min(countdownSec * 1000.0f, duration);
            if (((AdViewHost) this.A00).toolbar != null) {
                ((AdViewHost) this.A00).toolbar.setProgress(100.0f * timePercent);
                // This block runs on every event whose ratio is 1 or more, not only the first.
                if (timePercent >= 1.0f) {
                    this.A00.setForcedTimeViewIncomplete(false);
                    this.A00.A0W();
                    ((AdViewHost) this.A00).toolbar.setToolbarActionMode(this.A00.getCloseButtonStyle());
                }
            }
        }
        if (AdActivityHost.A0L(this.A00)) {
            int elapsedMillis = adProgressEvent.getPositionMs();
            int unSkippableSec = AdActivityHost.A00(this.A00).A0D().A02();
            // Seconds are truncated. With 5 unskippable seconds, 2600 ms gives 5 - 2 = 3 left; at
            // 5000 ms the count reaches 0 and the else branch runs.
            int remainingSec = unSkippableSec - ((int) (elapsedMillis / 1000.0f));
            if (remainingSec > 0) {
                // The placeholder built from table bytes 36 to 41 is replaced by the count in the
                // config's countdown message.
                numSecondsRemaining = ((AdViewHost) this.A00).A09.getToolbarConfig().getCountdownMessage().replace(A00(36, 6, 45), String.valueOf(remainingSec));
                if (((AdViewHost) this.A00).toolbar != null) {
                    ((AdViewHost) this.A00).toolbar.setToolbarActionMessage(numSecondsRemaining);
                }
            } else {
                if (((AdViewHost) this.A00).toolbar != null) {
                    ((AdViewHost) this.A00).toolbar.setToolbarActionMessage(A00(42, 0, 106));
                }
                this.A00.getAudienceNetworkListener().performAction(A00(0, 36, 57));
                AdActivityHost.A06(this.A00).A05();
                AdActivityHost.A0P(this.A00, false);
            }
        }
        if (AdActivityHost.getEventDelegate(this.A00) != null) {
            // The delegate gets every progress event, after the updates above.
            AdActivityHost.getEventDelegate(this.A00).A0e(adProgressEvent);
        }
    }

    @Override
    public final void onEvent(Event event) {
        A02((AdProgressEvent) event);
    }

    // Decodes a string stored in A01 at the given range.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte loses key plus 74 and wraps as a byte.
            bytes[index] = (byte) ((bytes[index] - key) - 74);
        }
        return new String(bytes);
    }

    public static void A01() {
        A01 = new byte[]{-26, -14, -16, -79, -23, -28, -26, -24, -27, -14, -14, -18, -79, -28, -25, -10, -79, -20, -15, -9, -24, -11, -10, -9, -20, -9, -20, -28, -17, -79, -11, -24, -6, -28, -11, -25, -46, -22, -36, -38, -22, -44};
    }
}
