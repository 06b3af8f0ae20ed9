/*
 * Base for adapters that create and bind view holders. Subclasses supply creation, binding and
 * item count, while createViewHolder and bindViewHolder wrap those calls with trace sections and
 * holder bookkeeping. Data-change notices go out through an AdapterObservable to the registered
 * AdapterDataObserver instances.
 */
package com.facebook.ads.redexgen.core;

import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

public abstract class RecyclerAdapter<VH extends BaseAdItem> {
    public final AdapterObservable observable = new AdapterObservable();
    /**
     * Off unless changed. Because getItemId is final and returns -1, turning it on gives every
     * bound holder an itemId of -1.
     */
    public boolean stableIds = false;

    private final void bindHolderWithPayloads(VH vh, int position, List<Object> list) {
        // The payload list is passed in but not used, so every bind runs a full onBindViewHolder.
        onBindViewHolder(vh, position);
    }

    public abstract VH onCreateViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindViewHolder(VH vh, int position);

    public abstract int getItemCount();

    /**
     * Final and constant, so this adapter reports the single view type 0 and subclasses cannot
     * change that.
     */
    public final int getItemViewType(int position) {
        return 0;
    }

    public final long getItemId(int position) {
        return -1;
    }

    public final VH createViewHolder(ViewGroup parent, int viewType) {
        // The trace section brackets only holder creation. The caller's viewType is then stored on
        // the holder that was returned.
        TraceSection.begin(decodeString(13, 13,68));
        VH holder = onCreateViewHolder(parent, viewType);
        holder.viewType = viewType;
        TraceSection.end();
        return holder;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerAdapterDataObserver(AdapterDataObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterAdapterDataObserver(AdapterDataObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void bindViewHolder(VH holder, int position) {
        // Position, and the item id when ids are stable, are stored before binding, so they are
        // already current while onBindViewHolder runs.
        holder.position = position;
        if (hasStableIds()) {
            holder.itemId = getItemId(position);
        }
        holder.setFlags(1, 519);
        TraceSection.begin(decodeString(0, 13,114));
        bindHolderWithPayloads(holder, position, holder.getUnmodifiedPayloads());
        // Payloads are cleared only after binding, so the bind step receives them first.
        holder.clearPayloads();
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // A CardLayoutParams is marked full span on every bind; other layout params types, or
        // none, are left as they are.
        if (layoutParams instanceof CardLayoutParams) {
            ((CardLayoutParams) layoutParams).fullSpan = true;
        }

        TraceSection.end();
    }

    public final boolean hasStableIds() {
        return stableIds;
    }

    public final boolean onFailedToRecycle(VH holder) {
        return false;
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int loc, int len, int key) {
        // Copies len bytes from loc and XORs each with key and then with 0x77. For key 68, the
        // combined mask is 68 ^ 119 = 51.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, loc, loc + len);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x77);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
                87, 83, 37, 74, 107, 71, 108, 107, 97, 83, 108, 96, 114, 97, 101, 19, 112, 65, 86, 82,
                71, 86, 101, 90, 86, 68
        };
    }

    /**
     * The declaration has no initializer, so the table set by the static block below stays in
     * place.
     */
    public static byte[] encodedStrings;
    static {
        initEncodedStrings();
    }
}
