/*
 * Adapts a list of ad items into cards for a horizontal list. onCreateViewHolder wraps a new
 * AdCardView built from the shared AdContext and CardStyle. onBindViewHolder fills that card from
 * the item at the same position and registers it for interaction. The item list and the list view
 * go to BaseItemAdapter, and this class reads the items back through super.items.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.redexgen.X.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdCardAdapter extends BaseItemAdapter {
    public final AdContext cardEvents;
    public final CardStyle cardStyle;

    public AdCardAdapter(AdContext cardEvents, HorizontalListView recyclerAd, List<AdViewCore> items,
            @Nullable CardStyle cardStyle) {
        super(recyclerAd, items, cardEvents);
        this.cardEvents = cardEvents;
        // A null style is replaced by a default CardStyle, so every card view built later gets a
        // non-null style.
        this.cardStyle = cardStyle != null ? cardStyle : new CardStyle();
    }

    private final AdCardHolder newCardHolder(ViewGroup parent,
            int viewType) {
        // parent and viewType are not used, so every holder gets a fresh card view of the one kind
        // this adapter makes.
        AdCardHolder holder = new AdCardHolder(new AdCardView(this.cardEvents, this.cardStyle));
        return holder;
    }

    @Override public final BaseAdItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return newCardHolder(parent, viewType);
    }

    @Override public final void onBindViewHolder(AdCardHolder holder, int position) {
        // The base class binds first, and then the card's image, texts and interaction
        // registration are applied for the same position.
        super.onBindViewHolder(holder, position);
        AdCardView adCardView = holder.getCardView();
        bindImageCard(adCardView.getImageCardView(), position);
        // Each text is read by property key from the item at this position, so position must be
        // inside super.items or get throws.
        adCardView.setTitle(super.items.get(position).getProperty(decodeString(30, 8, 46)));
        adCardView.setSubtitle(super.items.get(position).getProperty(decodeString(0, 16, 69)));
        adCardView.setButtonText(super.items.get(position).getProperty(decodeString(16, 14, 55)));
        AdViewCore head = super.items.get(position);
        List<View> clickable = new ArrayList<>();
        clickable.add(adCardView);
        // The card view fills both view arguments and is the only entry in the clickable list
        // handed to the item.
        head.registerViewForInteraction(adCardView, adCardView, clickable);
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int loc, int len, int key) {
        // Copies len bytes from loc and subtracts key plus 101 from each, letting the byte cast
        // wrap around. For key 30, every byte drops by 131 modulo 256. The String is built with
        // the platform default charset.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, loc, loc + len);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 101);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
                22, 19, 24, 21, 9, 14, 15, 29, 13, 28, 19, 26, 30, 19, 25, 24, -1, -3, 8, 8, -5, 16,
                11, -5, -3, -1, 16, 5, 11, 10, -5, -8, -12, -9, -1, -4, 1, -8
        };
    }

    /**
     * The declaration has no initializer, so the table assigned by the static block below is kept,
     * and decodeString needs it set before any call.
     */
    public static byte[] encodedStrings;
    static {
        initEncodedStrings();
    }
}
