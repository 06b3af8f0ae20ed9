package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext3;
import com.facebook.ads.redexgen.core.MessageHandlerFactory;

/**
 * Source of the factory that makes an interstitial's message handler for its state.
 */
public interface MessageHandlerFactoryProvider {
    MessageHandlerFactory A4C(AdContext3 state);
}
