package com.facebook.ads.redexgen.X;

/**
 * The asset precacher (_9Z) as a service of the process; it declares no members.
 */
public interface _9S {
}
