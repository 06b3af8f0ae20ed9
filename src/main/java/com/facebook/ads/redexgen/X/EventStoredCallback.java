package com.facebook.ads.redexgen.X;

import android.util.Log;

import com.facebook.ads.redexgen.core.ResultCallback;

/**
 * Told when the store has written an event: schedules its upload, soon for an A04 event, with the
 * regular uploads otherwise. A failed write is only logged, as reporting it would log another
 * event.
 */
public final class EventStoredCallback implements ResultCallback<String> {
    public final SdkEventLogger A00;
    public final LoggedEvent A01;

    public EventStoredCallback(SdkEventLogger logger, LoggedEvent event) {
        this.A00 = logger;
        this.A01 = event;
    }

    @Override
    public final void onSuccess(String eventId) {
        if (this.A01.A05() == EventPriority.A04) {
            SdkEventLogger.A00(this.A00).A4e();
        } else {
            SdkEventLogger.A00(this.A00).A4d();
        }
    }

    @Override
    public final void onError(Throwable error) {
        Log.e(SdkEventLogger.A05, String.valueOf(this.A01.A06()), error);
    }
}
