/*
 * Builds a compact toolbar whose single child, super.A02, lays out super.A04, super.A03 and
 * super.A01 in a row on a rounded background, with every size scaled from screen density in the
 * static initializer. The constructor rebuilds the view tree and then hands off to
 * setToolbarActionMode. That method chooses, per mode, which of the three children show and which
 * icon bitmap is used, and for mode 1 it sets a message decoded from the byte table by A00(offset,
 * length, key).
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Arrays;

public final class AdToolbarView extends AdToolbarBase {
    public static byte[] A00;
    public static final int A01;
    public static final int A04;
    public static final int A02;
    public static final int A03;
    public static final int A05;

    public AdToolbarView(AdContext context, int actionMode) {
        super(context, actionMode);
        int i = A01;
        super.setPadding(i, 0, i, 0);
        // Vertical padding is a third of the horizontal; at density 2, A01 is 20, so this gives 20
        // left and right and 6 top and bottom by integer division.
        super.A02.setPadding(i, i / 3, i, i / 3);
        super.A03.setTextSize(13.0f);
        super.A03.setPadding(i / 4, i / 2, i / 4, i / 2);
        super.A03.setTextColor(-1);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(A05, A05);
        // Gravity 16 is Gravity.CENTER_VERTICAL; the -2 values below are WRAP_CONTENT.
        iconParams.gravity = 16;
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
        messageParams.gravity = 16;
        LinearLayout.LayoutParams actionIconParams = new LinearLayout.LayoutParams(A04, A04);
        actionIconParams.setMargins(0, 0, 0, 0);
        actionIconParams.gravity = 16;
        super.A04.setPadding(i / 3, i / 3, i / 3, i / 3);
        super.A04.A02(ColorAlphaUtil.A01(-1, 77), -1);
        super.A01.setPadding(0, 0, 0, 0);
        // Clearing first leaves super.A02 as this toolbar's only child, holding the three views
        // added after it in left-to-right order.
        super.removeAllViews();
        super.addView(super.A02, messageParams);
        super.A02.removeAllViews();
        super.A02.addView(super.A04, iconParams);
        super.A02.addView(super.A03, messageParams);
        super.A02.addView(super.A01, actionIconParams);
        // Runs last because mode 0 edits super.A01's layout params, which exist only once it has
        // been added on the line above.
        setToolbarActionMode(actionMode);
    }

    @Override
    public void setBackgroundColor(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // Shape 0 is a rectangle; A03 corners (100 px at density 2) round it, and the drawable
        // goes on super.A02 rather than on this view, so the toolbar's own padding stays
        // uncoloured.
        gradientDrawable.setCornerRadius((float) A03);
        gradientDrawable.setColor(i);
        ViewStyleUtils.setBackgroundCompat(super.A02, gradientDrawable);
    }

    @Override
    public void setToolbarActionMode(int i) {
        int iconVisibility;
        super.A00 = i;
        ProgressRingView toolbarIconView = super.A04;
        int actionIconVisibility = 8;
        // Mode 2 shows super.A04 alone; every other mode shows super.A01 instead.
        if (i == 2) {
            iconVisibility = 0;
        } else {
            iconVisibility = 8;
        }
        toolbarIconView.setVisibility(iconVisibility);
        ImageView imageView = super.A01;
        if (i != 2) {
            actionIconVisibility = 0;
        }
        imageView.setVisibility(actionIconVisibility);
        super.setVisibility(0);
        ToolbarIconType adIconType = ToolbarIconType.CROSS_APP_INSTALL;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any mode other than 0, 1 or 2 hides the whole toolbar, though the cross icon
                    // is still set below.
                    super.setVisibility(8);
                } else {
                    super.A01.setVisibility(8);
                    super.A03.setVisibility(8);
                }
            } else {
                adIconType = ToolbarIconType.SKIP_ARROW_APP_INSTALL;
                super.A03.setVisibility(0);
                // Decodes all four bytes of A00 with key 19.
                super.setToolbarActionMessage(A00(0, 4, 19));
            }
        } else {
            // Mode 0 tightens padding to a third of A01 on all sides and enlarges super.A01 from
            // A04 to A02 square, which is 48 to 60 px at density 2.
            int padding = A01;
            super.A02.setPadding(padding / 3, padding / 3, padding / 3, padding / 3);
            ViewGroup.LayoutParams layoutParams = super.A01.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = A02;
                layoutParams.width = A02;
                super.A01.setLayoutParams(layoutParams);
            }
            super.A03.setVisibility(8);
        }
        super.A01.setImageBitmap(ToolbarIconPainter.A00(adIconType));
        ViewStyleUtils.applyViewId(1002, super.A01);
    }

    static {
        // The table must be filled before A00 can be called.
        A01_2();
        float density = ViewStyleUtils.density;
        // Converts dp to pixels with truncation; for example, density 1.5 gives A01 15, A04 36,
        // A02 and A05 45, and A03 75.
        A01 = (int) (10.0f * density);
        A04 = (int) (24.0f * density);
        A02 = (int) (density * 30.0f);
        A05 = (int) (density * 30.0f);
        A03 = (int) (50.0f * density);
    }

    public static void A01_2() {
        A00 = new byte[]{-93, -69, -71, -64};
    }

    // Decodes a slice of the encoded string table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        int index = 0;
        while (true) {
            if (index < bytes.length) {
                // Subtracts key plus 61 from each byte, wrapping in the byte cast; copyOfRange
                // leaves A00 itself unchanged.
                bytes[index] = (byte) (bytes[index] - key - 61);
                index++;
            } else {
                // Decodes with the platform default charset.
                return new String(bytes);
            }
        }
    }
}
