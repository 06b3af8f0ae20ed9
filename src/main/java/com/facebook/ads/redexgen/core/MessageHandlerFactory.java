package com.facebook.ads.redexgen.core;

/**
 * Makes the handler of an AdLoaderBase's messages, given the loader and its callback state.
 */
public interface MessageHandlerFactory {
    MessageHandler create(AdEventListener2 callbacks, AdLoaderBase loader);
}
