package com.facebook.ads.redexgen.core;

/**
 * Kind of a signal's data (the fourth argument of every signal), also used as the key kind of a
 * map signal. A02 is a boolean, A04 an error (the data is an ErrorInfo); A0B and A0D are the kinds
 * whose timestamps compare with the config's first time tolerance (SignalClientConfig.A08()). FLOAT is a number
 * signal holding a float, LIST a list signal.
 */
public enum ResultStatus {
    A02,
    A04,
    A0B,
    A0D,
    INTEGER,
    STRING,
    MAP,
    FLOAT,
    LIST
}
