/*
 * Builds a two-button confirmation dialog entirely in code and keeps it from being cancelled. The
 * constructor creates a RelativeLayout holding a title, a message, a positive button and a
 * negative button, and setUpLayout styles and positions them before installing the container as
 * the content view. Callers then fill in the texts and click listeners through the setters, and
 * closing the dialog is left to them. The button accent color is decoded from the class's byte
 * table in the static initializer, and the held AdContext is exposed through getHost.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public final class ConfirmDialog extends Dialog implements HostProvider {
    static {
        // Must run before decodeString below; until it does, encodedStrings is null and
        // copyOfRange would throw while the class is loading.
        initEncodedStrings();
        // Padding is 16 units scaled by ViewStyleUtils.density and truncated to int, e.g. density
        // 2.75 gives 44 pixels.
        int i = (int) (16.0f * ViewStyleUtils.density);
        PADDING = i;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, which would
        // make class initialization fail.
        ACCENT_COLOR = Color.parseColor(decodeString(0, 7, 48));
    }

    public final AdContext adContext;
    public RelativeLayout container;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public static byte[] encodedStrings;
    public static final int PADDING;
    public static final int ACCENT_COLOR;

    public ConfirmDialog(AdContext adContext, Activity activity) {
        super(activity);
        this.adContext = adContext;
        // Back presses and outside taps do not dismiss the dialog.
        setCancelable(false);
        // Feature 1 is FEATURE_NO_TITLE; it has to be requested before setContentView, which
        // setUpLayout calls at its end.
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            // A fully transparent window background lets only the rounded white container show.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        this.container = new RelativeLayout(activity);
        this.titleView = new TextView(activity);
        this.messageView = new TextView(activity);
        this.positiveButton = new Button(activity);
        this.negativeButton = new Button(activity);
        // Runs only after all five views exist, because it styles and arranges each of them.
        setUpLayout();
    }

    // Title on top, message below it, buttons right-aligned under the message.
    private void setUpLayout() {
        // Right and bottom padding are half the rest, e.g. 16 and 8 at density 1.0, since the
        // buttons already carry their own inner space.
        this.container.setPadding(PADDING, PADDING, PADDING / 2, PADDING / 2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is a rectangle, rounded by 16 pixels and filled with opaque white (-1).
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(16.0f);
        gradientDrawable.setColor(-1);
        ViewStyleUtils.setBackgroundCompat(this.container, gradientDrawable);
        // The ids assigned here are what the layout rules further down refer to through getId.
        ViewStyleUtils.assignViewId(this.titleView);
        // Opaque black; the message below uses opaque gray 0xFF888888 (-7829368).
        this.titleView.setTextColor(-16777216);
        this.titleView.setPadding(0, 0, 0, PADDING);
        ViewStyleUtils.styleText(this.titleView, true, 18);
        ViewStyleUtils.assignViewId(this.messageView);
        this.messageView.setTextColor(-7829368);
        // Double bottom padding leaves the wider gap between the message and the button row.
        this.messageView.setPadding(0, 0, 0, PADDING * 2);
        ViewStyleUtils.styleText(this.messageView, true, 16);
        ViewStyleUtils.assignViewId(this.positiveButton);
        this.positiveButton.setAllCaps(true);
        // Gravity 17 centers the label in the button.
        this.positiveButton.setGravity(17);
        this.positiveButton.setTextColor(-1);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(16.0f);
        gradientDrawable2.setColor(ACCENT_COLOR);
        ViewStyleUtils.setBackgroundCompat(this.positiveButton, gradientDrawable2);
        ViewStyleUtils.assignViewId(this.negativeButton);
        this.negativeButton.setAllCaps(true);
        this.negativeButton.setGravity(17);
        ViewStyleUtils.setBackgroundColor(this.negativeButton, -1);
        this.negativeButton.setTextColor(ACCENT_COLOR);
        // setStateListAnimator exists from API 21 on; clearing it drops the default pressed
        // elevation so the white button stays flat.
        if (Build.VERSION.SDK_INT >= 21) {
            this.negativeButton.setStateListAnimator(null);
        }
        // -2 is WRAP_CONTENT; rule 3 (BELOW) puts the message under the title.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(3, this.titleView.getId());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 11 aligns the positive button to the parent's right edge, and rule 3 puts it under
        // the message.
        layoutParams2.addRule(11);
        layoutParams2.addRule(3, this.messageView.getId());
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 0 (LEFT_OF) places the negative button just left of the positive one, on the same
        // row under the message.
        layoutParams3.addRule(0, this.positiveButton.getId());
        layoutParams3.addRule(3, this.messageView.getId());
        this.container.addView(this.titleView);
        this.container.addView(this.messageView, layoutParams);
        // The negative button is added before the positive one it refers to; RelativeLayout
        // resolves rules by id when it lays out its children, so this order works.
        this.container.addView(this.negativeButton, layoutParams3);
        this.container.addView(this.positiveButton, layoutParams2);
        setContentView(this.container);
    }

    public final void setMessage(String str) {
        this.messageView.setText(str);
    }

    public final void setPositiveButtonText(String str) {
        this.positiveButton.setText(str);
    }

    public final void setNegativeButtonText(String str) {
        this.negativeButton.setText(str);
    }

    public final void setTitleText(String str) {
        this.titleView.setText(str);
    }

    public final void setPositiveButtonClickListener(View.OnClickListener onClickListener) {
        this.positiveButton.setOnClickListener(onClickListener);
    }

    public final void setNegativeButtonClickListener(View.OnClickListener onClickListener) {
        this.negativeButton.setOnClickListener(onClickListener);
    }

    @Override
    @Nullable
    public final AdContext getHost() {
        return this.adContext;
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int start, int size, int key) {
        byte[] encoded = encodedStrings;
        // Works on a copy, so the shared table is never changed; start + size must not pass the
        // table's length, or copyOfRange throws.
        byte[] bytes = Arrays.copyOfRange(encoded, start, start + size);
        int i = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = i < bytes.length ? 3 : 4;
                    break;
                case 3:
                    // XOR with the key and 122 undoes itself, so the same step both encodes and
                    // decodes a byte.
                    bytes[i] = (byte) ((bytes[i] ^ key) ^ 122);
                    i++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    /**
     * Fills the table that decodeString slices by start and size.
     */
    public static void initEncodedStrings() {
        encodedStrings = new byte[]{105, 120, 123, 115, 124, 44, 121};
    }
}
