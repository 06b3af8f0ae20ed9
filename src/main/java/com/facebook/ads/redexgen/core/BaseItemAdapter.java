package com.facebook.ads.redexgen.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.facebook.ads.redexgen.X.HorizontalListView;

import java.util.List;

/**
 * A list of carousel cards (AdViewCore) in a list host: each card is CARD_WIDTH wide with a gap
 * between cards, and its image card view shows the card's cover image.
 */
public abstract class BaseItemAdapter extends RecyclerAdapter<BaseAdItem> {
    public static final int CARD_WIDTH = (int) (250.0f * ViewStyleUtils.density);
    public static final int CARD_GAP = (int) (8.0f * ViewStyleUtils.density);
    public final HorizontalListView host;
    public final List<AdViewCore> items;
    public final AdContext adContext;

    public BaseItemAdapter(HorizontalListView host, List<AdViewCore> items, AdContext adContext) {
        this.host = host;
        this.items = items;
        this.adContext = adContext;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BaseAdItem holder, int position) {
        onBindViewHolder((AdCardHolder) holder, position);
    }

    /**
     * Sizes the card; the gap goes after every card but the last.
     */
    public void onBindViewHolder(AdCardHolder holder, int position) {
        CardLayoutParams params = new CardLayoutParams(CARD_WIDTH, -2);
        params.setMargins(0, 0, position < getItemCount() - 1 ? CARD_GAP : 0, 0);
        holder.itemView.setLayoutParams(params);
    }

    /**
     * Loads the card's cover image into its image view; a card without one keeps an empty view.
     */
    public final void bindImageCard(final ImageView imageView, int position) {
        AdViewCore card = this.items.get(position);
        AdImage image = card.getCoverImage();
        if (image == null) {
            return;
        }
        new ImageLoadTask(this.adContext, new ImageLoadListener() {
            @Override
            public void onImageLoaded(@Nullable Drawable drawable) {
                if (drawable != null) {
                    AdViewCore.setDrawable(drawable, imageView);
                }
            }
        }, false).execute(new ImageLoadParams(image.getUrl(), card.getPlacement()));
    }
}
