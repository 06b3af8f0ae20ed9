/*
 * Static helpers for Android views. They build rounded, pressed-state and ripple backgrounds, pick
 * a pressed color by luminance, assign view ids, run scale animations and layout transitions, and
 * style text and toasts. Each background setter builds a Drawable through a create method and
 * passes it to setBackgroundCompat, which picks the setter the API level supports. The static
 * initializer fills the string table, derives two shade colors through ColorHelper, caches the
 * system display metrics and density, and starts the fallback id counter at 1. Branches on
 * Build.VERSION.SDK_INT keep newer APIs off older devices.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ViewStyleUtils
{
    /**
     * Opaque black passed through ColorHelper.withAlpha with 115; it is the bottom stop of the
     * shade gradient.
     */
    public static final int BLACK_COLOR;
    /**
     * Taken from Resources.getSystem() at class load; spToPx converts with it.
     */
    public static final DisplayMetrics displayMetrics;
    public static final float density;
    /**
     * Shared counter behind nextViewId, starting at 1.
     */
    public static final AtomicInteger idGenerator;
    /**
     * Maps caller keys to fixed view ids; applyViewId falls back to a generated id when a key has
     * no entry.
     */
    public static final ConcurrentHashMap<Integer, Integer> viewIdMap;
    /**
     * Opaque white passed through withAlpha with 0; it is the top stop of the shade gradient.
     */
    public static final int WHITE_COLOR;
    public static byte[] encodedStrings;
    
    public static String decodeString(final int offset, final int length, final int key) {
        final byte[] copy = Arrays.copyOfRange(ViewStyleUtils.encodedStrings, offset, offset + length);
        for (int i = 0; i < copy.length; ++i) {
            // Same scheme as the other decoders, but the shift here is key plus 73.
            copy[i] = (byte)(copy[i] - key - 73);
        }
        return new String(copy);
    }
    
    public static void initStringData() {
        ViewStyleUtils.encodedStrings = new byte[] { 17, -1, 12, 17, -53, 17, 3, 16, 7, 4, -53, 11, 3, 2, 7, 19, 11 };
    }
    
    static {
        initStringData();
        // -1 is 0xFFFFFFFF (opaque white) and -16777216 is 0xFF000000 (opaque black).
        WHITE_COLOR = ColorHelper.withAlpha(-1, 0);
        BLACK_COLOR = ColorHelper.withAlpha(-16777216, 115);
        displayMetrics = Resources.getSystem().getDisplayMetrics();
        density = ViewStyleUtils.displayMetrics.density;
        idGenerator = new AtomicInteger(1);
        viewIdMap = new ConcurrentHashMap<Integer, Integer>();
    }
    
    // Fallback id source for old API levels; wraps back to 1 after 0x00FFFFFF
    public static int nextViewId() {
        int current;
        int next;
        // compareAndSet fails if another thread moved the counter after get, and the loop then
        // retries. The caller gets the value it claimed, so no two callers get the same id within
        // one cycle. For example, with the counter at 0x00FFFFFF, next becomes 1 and the call
        // returns 0x00FFFFFF.
        do {
            current = ViewStyleUtils.idGenerator.get();
            next = current + 1;
            if (next > 16777215) {
                next = 1;
            }
        } while (!ViewStyleUtils.idGenerator.compareAndSet(current, next));
        return current;
    }
    
    public static int spToPx(final int sp) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the user font scale applies. The int cast
        // truncates: 14sp at a scale of 2.625 gives 36.75, which becomes 36.
        return (int)TypedValue.applyDimension(2, sp, ViewStyleUtils.displayMetrics);
    }
    
    // Lightens dark colors and darkens light ones
    public static int getPressedColor(final int color) {
        int pressedColor;
        // A dark color is blended with white by 0.4 and a light one with black by 0.2, so the
        // pressed state always differs visibly from the base.
        if (isDarkColor(color)) {
            pressedColor = ColorHelper.blend(color, -1, 0.4f);
        }
        else {
            pressedColor = ColorHelper.blend(color, -16777216, 0.2f);
        }
        return pressedColor;
    }
    
    public static int getOrientation(@Nullable final Context context) {
        if (context == null) {
            // A null context returns 0, which is Configuration.ORIENTATION_UNDEFINED.
            return 0;
        }
        return context.getResources().getConfiguration().orientation;
    }
    
    public static int getEllipsizedLineCount(final TextView textView) {
        if (textView == null) {
            return 0;
        }
        final Layout layout = textView.getLayout();
        // The layout is null until the view has been measured, and then the method returns 0.
        if (layout == null) {
            return 0;
        }
        final int lineCount = layout.getLineCount();
        if (lineCount > 0) {
            // Only the last line's ellipsis count is used. It is divided by the number of
            // characters still shown and rounded up. For example, 120 characters with 40
            // ellipsized gives 40/80 = 0.5, which rounds up to 1.
            final double ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            return (int)Math.ceil(ellipsisCount / (textView.getText().length() - ellipsisCount));
        }
        return 0;
    }
    
    // Counts how many of the ellipsized lines fit into the given height
    public static int countFittingLines(final TextView textView, int availableHeight) {
        final int ellipsizedLines = getEllipsizedLineCount(textView);
        int lines = 0;
        final int lineHeight = textView.getLineHeight();
        // The remaining height must strictly exceed a line height for another line to count, and
        // the result is capped by the ellipsized count. For example, height 100, line height 30
        // and cap 5 give 3, leaving 10.
        while (availableHeight > lineHeight && lines < ellipsizedLines) {
            ++lines;
            availableHeight -= lineHeight;
        }
        return lines;
    }
    
    public static Drawable createPressableBackground(final int color, final int cornerRadius) {
        return createStatefulBackground(color, getPressedColor(color), cornerRadius);
    }
    
    public static Drawable createRoundedRectDrawable(final int color, final int cornerRadius) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius((float)cornerRadius);
        return gradientDrawable;
    }
    
    public static Drawable createRoundedShapeDrawable(final int color, final int cornerRadius) {
        // Eight values are the x and y radius of each of the four corners, all set alike. The null
        // inset leaves the shape solid.
        final float[] radii = new float[8];
        Arrays.fill(radii, cornerRadius);
        final RoundRectShape shape = new RoundRectShape(radii, null, null);
        final ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }
    
    public static Drawable createStatefulBackground(final int color, final int pressedColor, final int cornerRadius) {
        // The base color also serves as the ripple mask color.
        return createRippleBackground(color, pressedColor, color, cornerRadius);
    }
    
    public static Drawable createRippleBackground(final int color, final int pressedColor, final int maskColor, final int cornerRadius) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the ripple is drawn in the pressed color over a rounded
            // rectangle. The rounded mask keeps the ripple inside the corners. Older levels get a
            // pressed-state list instead.
            drawable = new RippleDrawable(ColorStateList.valueOf(pressedColor), createRoundedRectDrawable(color, cornerRadius), createRoundedShapeDrawable(maskColor, cornerRadius));
        }
        else {
            drawable = createPressedStateDrawable(color, pressedColor, cornerRadius);
        }
        return drawable;
    }
    
    public static Drawable createRoundedCornersDrawable(final int color, final float[] radii) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }
    
    public static StateListDrawable createPressedStateDrawable(final int color, final int pressedColor, final int cornerRadius) {
        // StateListDrawable uses the first matching entry. The empty state set matches every
        // state, so it has to come after the pressed entry or it would hide it.
        final int[][] states = new int[2][];
        states[0] = new int[] { android.R.attr.state_pressed };
        states[1] = new int[0];
        return createStateListDrawable(states, new int[] { pressedColor, color }, cornerRadius);
    }
    
    public static StateListDrawable createStateListDrawable(final int[][] states, final int[] colors, final int cornerRadius) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // States and colors pair by index, so colors must be at least as long as states.
        for (int i = 0; i < states.length; ++i) {
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(colors[i]);
            gradientDrawable.setCornerRadius((float)cornerRadius);
            stateListDrawable.addState(states[i], gradientDrawable);
        }
        return stateListDrawable;
    }
    
    @Nullable
    public static TextView findFirstTextView(final ViewGroup viewGroup) {
        TextView textView;
        // The search is depth-first in child order, and each child is checked before its
        // descendants. It returns null when no TextView exists.
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                textView = (TextView)child;
                return textView;
            }
            if (child instanceof ViewGroup) {
                final TextView nested = findFirstTextView((ViewGroup)child);
                if (nested != null) {
                    return nested;
                }
            }
        }
        textView = null;
        return textView;
    }
    
    public static void playPulseAnimation(final int duration, final float scale, final View view) {
        // Pivot type 1 with 0.5 is RELATIVE_TO_SELF, so the view scales about its center. One
        // repeat in mode 2 (REVERSE) plays the scale out and back in two halves, giving a total of
        // about duration.
        final ScaleAnimation startAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, 1, 0.5f, 1, 0.5f);
        startAnimation.setDuration(duration / 2);
        startAnimation.setInterpolator(new AccelerateInterpolator());
        startAnimation.setRepeatCount(1);
        startAnimation.setRepeatMode(2);
        view.startAnimation(startAnimation);
    }
    
    // Shrinks the view, then bounces it back to full size
    public static void playBounceAnimation(final int duration, final View view) {
        final ScaleAnimation animationListener = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
        // Integer division splits the time between the phases. Duration 1000 gives a 333 ms shrink
        // and a 666 ms bounce with BounceInterpolator.
        animationListener.setDuration(duration / 3);
        animationListener.setInterpolator(new AccelerateInterpolator());
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(duration / 3 * 2);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        // AnimationChainListener receives the view and the second animation; only the shrink phase
        // is started here.
        animationListener.setAnimationListener(new AnimationChainListener(view, scaleAnimation));
        view.startAnimation(animationListener);
    }
    
    public static void applyViewId(final int key, final View view) {
        // A mapped id takes precedence; without one, a fresh id is generated.
        final Integer id = ViewStyleUtils.viewIdMap.get(key);
        if (id != null) {
            view.setId((int)id);
        }
        else {
            assignViewId(view);
        }
    }
    
    public static void hideView(@Nullable final View view) {
        // 8 is View.GONE, so the view also gives up its layout space.
        setVisibility(view, 8);
    }
    
    public static void animateParentLayoutChange(final View view) {
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            beginDefaultTransition((ViewGroup)parent);
        }
    }
    
    public static void removeFromParent(@Nullable final View view) {
        if (view == null) {
            return;
        }
        // The parent is cast to ViewGroup; a view with no parent is left as it is.
        final ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
    
    public static void setShadeGradientBackground(final View view) {
        // The gradient runs top to bottom from WHITE_COLOR to BLACK_COLOR, with square corners.
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { ViewStyleUtils.WHITE_COLOR, ViewStyleUtils.BLACK_COLOR });
        gradientDrawable.setCornerRadius(0.0f);
        setBackgroundCompat(view, gradientDrawable);
    }
    
    public static void assignViewId(final View view) {
        // View.generateViewId exists from API 17; older levels use the local counter.
        if (Build.VERSION.SDK_INT >= 17) {
            view.setId(View.generateViewId());
        }
        else {
            view.setId(nextViewId());
        }
    }
    
    public static void showView(@Nullable final View view) {
        setVisibility(view, 0);
    }
    
    public static void setBackgroundColor(final View view, final int color) {
        // setBackground was added in API 16; the older setBackgroundDrawable covers earlier
        // levels.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(new ColorDrawable(color));
        }
        else {
            view.setBackgroundDrawable(new ColorDrawable(color));
        }
    }
    
    public static void setVisibility(@Nullable final View view, final int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
    
    public static void setRoundedBackground(final View view, final int color, final int cornerRadius) {
        setBackgroundCompat(view, createRoundedRectDrawable(color, cornerRadius));
    }
    
    public static void setPressableBackground(final View view, final int color, final int cornerRadius) {
        setBackgroundCompat(view, createStatefulBackground(color, getPressedColor(color), cornerRadius));
    }
    
    public static void setRippleBackground(final View view, final int color, final int maskColor, final int cornerRadius) {
        setBackgroundCompat(view, createRippleBackground(color, getPressedColor(color), maskColor, cornerRadius));
    }
    
    public static void setRoundedCornersBackground(final View view, final int color, final float[] radii) {
        setBackgroundCompat(view, createRoundedCornersDrawable(color, radii));
    }
    
    public static void setBackgroundCompat(final View view, final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        }
        else {
            view.setBackgroundDrawable(drawable);
        }
    }
    
    public static void beginDefaultTransition(final ViewGroup viewGroup) {
        // Transitions run only above API 19, and 200 ms is the default length. On older levels
        // layout changes simply apply without animation.
        if (Build.VERSION.SDK_INT > 19) {
            beginAutoTransition(viewGroup, 200);
        }
    }
    
    public static void beginAutoTransition(final ViewGroup viewGroup, final int duration) {
        if (Build.VERSION.SDK_INT > 19) {
            startTransition(viewGroup, new AutoTransition(), duration);
        }
    }
    
    public static void beginTransition(final ViewGroup viewGroup, final Transition transition) {
        if (Build.VERSION.SDK_INT > 19) {
            startTransition(viewGroup, transition, 200);
        }
    }
    
    @TargetApi(19)
    public static void startTransition(final ViewGroup viewGroup, final Transition transition, final int duration) {
        // The accelerate-decelerate interpolator replaces the transition's own.
        // beginDelayedTransition animates changes made to the group before the next frame, so
        // callers must alter the views after this call.
        transition.setDuration((long)duration);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        TransitionManager.beginDelayedTransition(viewGroup, transition);
    }
    
    public static void styleText(final TextView textView, final boolean emphasized, final int textSize) {
        Typeface typeface;
        if (emphasized) {
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 and above, emphasized text uses a named font family at normal style 0.
                // Earlier levels get bold (style 1) sans serif instead.
                typeface = Typeface.create(decodeString(0, 17, 85), 0);
            }
            else {
                typeface = Typeface.create(Typeface.SANS_SERIF, 1);
            }
        }
        else {
            typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        }
        textView.setTypeface(typeface);
        // Unit 2 is sp, so textSize follows the user's font scale.
        textView.setTextSize(2, (float)textSize);
    }
    
    public static void configureToast(@Nullable final Toast toast, final String text, final int gravity, final int xOffset, final int yOffset) {
        if (toast == null) {
            return;
        }
        // The toast's view is cast to ViewGroup to find its first TextView. 17 is Gravity.CENTER,
        // which centers the message text.
        toast.setGravity(gravity, xOffset, yOffset);
        final TextView textView = findFirstTextView((ViewGroup)toast.getView());
        if (textView != null) {
            textView.setText(text);
            textView.setGravity(17);
        }
    }
    
    public static void removeFromParents(final View... views) {
        // Each view is removed on its own; nulls are skipped inside removeFromParent.
        for (int length = views.length, i = 0; i < length; ++i) {
            removeFromParent(views[i]);
        }
    }
    
    public static boolean isDarkColor(final int color) {
        // Colors whose ColorHelper luminance is below 0.5 count as dark.
        return ColorHelper.luminance(color) < 0.5;
    }
}
