package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reward overlay shown on the first back press: the reward icon, a message (what the user
 * gets for watching on), and two buttons, go on watching (A02) and leave (A01).
 */
public final class RewardOverlayView extends LinearLayout {
    public final Button A01;
    public final Button A02;

    public RewardOverlayView(AdContext context, int textColor, int backgroundColor, String message, @Nullable String title,
              String goOnText, String leaveText, Bitmap icon) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(backgroundColor);
        ImageView iconView = new ImageView(context);
        iconView.setImageBitmap(icon);
        addView(iconView);
        if (title != null) {
            addView(A00(context, title, textColor));
        }
        addView(A00(context, message, textColor));
        this.A02 = new Button(context);
        this.A02.setText(goOnText);
        addView(this.A02);
        this.A01 = new Button(context);
        this.A01.setText(leaveText);
        addView(this.A01);
    }

    private static TextView A00(AdContext context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
