/*
 * Shows a list of strings as single-line text rows, one TextRowHolder per row, and sets horizontal
 * margins on each bind from the spacing A02. The first row's leading margin is four times the
 * spacing, or the fixed width A05 when A0F has set mode 2 with its flag on. The last row gets four
 * times the spacing on its trailing side.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.BaseAdItem;
import com.facebook.ads.redexgen.core.RecyclerAdapter;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.view.ViewGroup;

import java.util.List;

public final class TextListAdapter extends RecyclerAdapter<BaseAdItem> {
    /**
     * 250 dp in pixels, read once when the class loads, so later changes to the density don't
     * reach it.
     */
    public static final int A05 = (int) (250.0f * ViewStyleUtils.density);
    public int A00 = 0;
    public boolean A01 = false;
    public final List<String> A04;
    public final int A02;
    public final AdContext A03;

    public TextListAdapter(AdContext adContext, List<String> list, int i) {
        this.A04 = list;
        this.A02 = i;
        this.A03 = adContext;
    }

    private final TextRowHolder A01(ViewGroup viewGroup, int i) {
        return new TextRowHolder(new TextRowView(this.A03));
    }

    private final void A02(TextRowHolder textItemHolder, int i) {
        String str = this.A04.get(i);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -1);
        // Leading margin applied to the first item
        int firstMargin;
        if (this.A00 == 2 && this.A01) {
            firstMargin = A05;
        } else {
            firstMargin = this.A02 * 4;
        }
        // Example with spacing 8 and three items: item 0 gets 32 left and 8 right, item 1 gets 8
        // and 8, and item 2 gets 8 and 32. A single item gets both outer margins.
        int leftMargin = i == 0 ? firstMargin : this.A02;
        int rightMargin = i >= getItemCount() - 1 ? this.A02 * 4 : this.A02;
        marginLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        textItemHolder.A0l().setLayoutParams(marginLayoutParams);
        textItemHolder.A0l().A00(str);
    }

    @Override // com.facebook.ads.redexgen.X._2L
    public final int getItemCount() {
        return this.A04.size();
    }

    @Override // com.facebook.ads.redexgen.X._2L
    public final BaseAdItem onCreateViewHolder(ViewGroup viewGroup, int i) {
        return A01(viewGroup, i);
    }

    @Override // com.facebook.ads.redexgen.X._2L
    public final void onBindViewHolder(BaseAdItem baseAdItem, int i) {
        A02((TextRowHolder) baseAdItem, i);
    }

    /**
     * The values are only stored. Rows already bound keep their margins until they are bound
     * again.
     */
    public final void A0F(int i, boolean z) {
        this.A00 = i;
        this.A01 = z;
    }
}
