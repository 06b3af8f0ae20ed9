package com.facebook.ads.redexgen.core;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Channel from an ad's implementation to its app-facing object: a message code, the ad's request
 * id and an optional bundle of values.
 */
public interface MessageSender {
    void sendMessage(int what, String requestId, @Nullable Bundle data);
}
