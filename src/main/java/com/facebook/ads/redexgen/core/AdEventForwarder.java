/*
 * Relays ad adapter events to the owning AdViewCore, its ad listener and its event notifier. Each
 * forwarding callback first checks that its target is non-null, so a missing listener or notifier
 * is simply skipped. onAdLoaded passes the loaded data to AdViewCore.handleAdLoaded and then binds
 * any carousel cards to one shared iterator. onAdError logs the time elapsed since loading began
 * before the listener hears of the error.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class AdEventForwarder extends AdEventListenerBase {
    public final AdViewCore owner;

    public AdEventForwarder(AdViewCore adViewCore) {
        this.owner = adViewCore;
    }

    @Override
    public final void onAdLoaded(AdAdapter ad) {
        // The cast throws ClassCastException if the adapter is not a NativeAdData.
        NativeAdData adData = (NativeAdData) ad;
        AdViewCore.handleAdLoaded(this.owner, adData, true);
        if (AdViewCore.getAdListener(this.owner) != null && adData.getCarouselCards() != null) {
            // One iterator is shared by every card, and it is created only when both a listener
            // and a card list exist.
            final NativeAdIterator iterator = new NativeAdIterator(this);
            for (AdViewCore carouselCard : adData.getCarouselCards()) {
                AdViewCore.bindCard(carouselCard, iterator);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(AdAdapter adAdapter) {
        if (AdViewCore.getEventNotifier(this.owner) != null) {
            AdViewCore.getEventNotifier(this.owner).onImpression();
        }
    }

    @Override
    public final void onShown() {
        if (AdViewCore.getAdListener(this.owner) != null) {
            AdViewCore.getAdListener(this.owner).onAdClicked();
        }
    }

    @Override
    public final void onAdError(AdError2 adError) {
        // The error is logged even when no listener is set, so failures are recorded either way.
        this.owner.getAdContext().getEventLogger().logError(TimeUtil.elapsedSince(AdViewCore.getLoadStartTime(this.owner)), adError.getAdError().getErrorCode(), adError.getErrorMessage());
        if (AdViewCore.getAdListener(this.owner) != null) {
            AdViewCore.getAdListener(this.owner).onError(adError);
        }
    }

    @Override
    public final void onHidden() {
        if (AdViewCore.getAdListener(this.owner) != null) {
            AdViewCore.getAdListener(this.owner).onAdHidden();
        }
    }

    @Override
    public final void unsupportedOperation() {
        // The message comes from the first 41 bytes of the table, decoded with key 23.
        throw new IllegalStateException(decodeString(0, 41, 23));
    }

    static {
        // lookupBytes has no initializer of its own, so the array assigned here is not overwritten
        // by the later field declaration.
        initStrings();
    }

    /**
     * decodeString subtracts key + 7 from each byte of a copied slice, wrapping within the byte
     * range, and builds the String with the platform default charset.
     */
    public static byte[] lookupBytes;

    // Decodes a string stored in lookupBytes.
    public static String decodeString(int start, int length, int key) { byte[] s = Arrays.copyOfRange(lookupBytes, start, start + length); for( int i = 0; i < s.length; i++ ){ s[i] = (byte) ( s[i] - key - 7); } return new String(s);}
    public static void initStrings(){ lookupBytes = new byte[]{108,127,-110,-121,-108,-125,62,127,-126,-111,62,-117,127,-116,127,-123,-125,-112,62,-110,-122,-125,-121,-112,62,-115,-107,-116,62,-121,-117,-114,-112,-125,-111,-111,-121,-115,-116,-111,76};}
}
