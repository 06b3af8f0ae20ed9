package com.facebook.ads.redexgen.core;

import android.os.Message;

/**
 * Delivers one message of an AdLoaderBase to its handler; posted to the main thread.
 */
public final class MessagePostTask extends SafeRunnable2 {
    public final AdLoaderBase adLoader;
    public final Message message;

    public MessagePostTask(AdLoaderBase adLoader, Message message) {
        this.adLoader = adLoader;
        this.message = message;
    }

    @Override
    public final void doWork() {
        AdLoaderBase.getAdApi(this.adLoader).A6y(this.message);
    }
}
