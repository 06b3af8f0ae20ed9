/*
 * Paints the toolbar icon for a ToolbarIconType in white on a new 60 by 60 ARGB_8888 bitmap,
 * making a fresh one on each call. One anti-aliased paint serves every shape; it has round caps
 * and a stroke one tenth of the side (6 px). The values low and high mark 15 and 45 px.
 */
package com.facebook.ads.redexgen.X;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws the toolbar's built-in icons as white bitmaps.
 */
public final class ToolbarIconPainter {
    public static final int A01 = 60;

    public static Bitmap A00(ToolbarIconType icon) {
        Bitmap bitmap = Bitmap.createBitmap(A01, A01, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(-1);
        paint.setStrokeWidth(A01 / 10.0f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float low = A01 * 0.25f;
        float high = A01 * 0.75f;
        // REWARD_ICON reaches the default branch and gets the star.
        switch (icon) {
            case CROSS_APP_INSTALL:
                canvas.drawLine(low, low, high, high, paint);
                canvas.drawLine(high, low, low, high, paint);
                break;
            case SKIP_ARROW_APP_INSTALL:
                // A play triangle followed by a bar.
                Path arrow = new Path();
                arrow.moveTo(low, low);
                // The triangle's tip is at (36, 30), so it ends 9 px before the bar at x = 45.
                arrow.lineTo(A01 * 0.6f, A01 * 0.5f);
                arrow.lineTo(low, high);
                arrow.close();
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(arrow, paint);
                canvas.drawLine(high, low, high, high, paint);
                break;
            default:
                // A filled star for the reward.
                Path star = new Path();
                // Ten points alternate between radius 24 and 10.2 px around (30, 30), 36 degrees
                // apart, starting straight up: i = 0 gives the top tip (30, 6), and i = 1 gives an
                // inner corner near (36.0, 21.7).
                for (int i = 0; i < 10; i++) {
                    double radius = (i % 2 == 0 ? 0.4d : 0.17d) * A01;
                    double angle = Math.PI / 5 * i - Math.PI / 2;
                    float x = (float) (A01 / 2.0d + radius * Math.cos(angle));
                    float y = (float) (A01 / 2.0d + radius * Math.sin(angle));
                    if (i == 0) {
                        star.moveTo(x, y);
                    } else {
                        star.lineTo(x, y);
                    }
                }
                star.close();
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(star, paint);
                break;
        }
        return bitmap;
    }
}
