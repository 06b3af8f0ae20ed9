package com.facebook.ads.redexgen.core;

import android.os.Message;

/**
 * Receives, on the main thread, the messages an AdLoaderBase sends (X _3x; its one method keeps
 * the X callers' name).
 */
public interface MessageHandler {
    void A6y(Message message);
}
