package com.facebook.ads.redexgen.X;

/**
 * The asset precacher (AssetPrecacher) as a service of the process; it declares no members.
 */
public interface _9S {
}
