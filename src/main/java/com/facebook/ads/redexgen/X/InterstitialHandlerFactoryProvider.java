package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext3;
import com.facebook.ads.redexgen.core.MessageHandlerFactory;

/**
 * Makes InterstitialMessageHandler, the handler that turns an interstitial's messages into calls of the app's listeners.
 */
public final class InterstitialHandlerFactoryProvider implements MessageHandlerFactoryProvider {
    @Override
    public final MessageHandlerFactory A4C(final AdContext3 state) {
        return (callbacks, loader) -> new InterstitialMessageHandler(state.getAdContext(), state, callbacks, loader);
    }
}
