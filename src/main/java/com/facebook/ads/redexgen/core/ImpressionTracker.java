/*
 * Judges whether an ad view is viewable on screen and drives repeated checks of it.
 * checkVisibility runs the view through ordered gates (attachment, visibility, alpha, screen
 * position, coverage by views drawn over it, screen and window state) and returns a
 * ViewabilityResult. Coverage comes from getOverlappingRects and collectVisibleRects, whose rects
 * feed computeVisibleArea. start posts a VisibilityCheckTask on the tracker's Handler after
 * initialDelay and resets pollCount, the result and extras; stop removes the task. Other classes
 * read and change the tracker's state through the static accessors, while getStatusSummary and
 * getLogParams report the latest stored result.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public final class ImpressionTracker {
    public static final String TAG = ImpressionTracker.class.getSimpleName();
    /**
     * Byte table filled by the static initializer at class load; decodeString slices it, so it is
     * in place before any other static code of the class runs.
     */
    public static byte[] encodedBytes;
    public final AdContext adContext;
    public final WeakReference<AdCallback> callbackRef;
    public final boolean debugMode;
    public Map<String, Integer> extras;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper, and the
     * check tasks posted on it run on that thread.
     */
    public final Handler handler = new Handler();
    public int initialDelay = 0;
    public boolean loggingEnabled = true;
    public final int minDuration;
    public final int minPercent;
    /**
     * Reset to 0 by both start and stop; other classes advance it through incrementPollCount and
     * setPollCount.
     */
    public int pollCount;
    public int pollInterval = 1000;
    public long startTimeMillis;
    /**
     * True until start runs and again after stop; isStopped reads it under the tracker's lock.
     */
    public boolean stopped = true;
    public final View view;
    public SafeRunnable2 visibilityCheck;
    /**
     * Starts as UNCHECKED and is set back to UNCHECKED by start and reset; other code stores new
     * results through setViewabilityResult, and getStatusSummary and getLogParams read it.
     */
    public ViewabilityResult viewabilityResult = new ViewabilityResult(ViewabilityStatus.UNCHECKED);

    static {
        initEncodedBytes();
    }

    public ImpressionTracker(View view, int minPercent, int minDuration,
                      boolean debugMode,
                      WeakReference<AdCallback> callbackRef,
                      AdContext adContext) {
        this.pollCount = 0;
        this.extras = new HashMap();
        this.startTimeMillis = 0;
        this.adContext = adContext;
        this.view = view;
        // -1 is View.NO_ID, so only a view without an id is passed to assignViewId.
        if (this.view.getId() == -1) {
            ViewStyleUtils.assignViewId(this.view);
        }
        this.minPercent = minPercent;
        this.callbackRef = callbackRef;
        this.debugMode = debugMode;
        // A negative duration becomes 0, with the warning logged only in debug builds, so
        // minDuration is never negative.
        if (minDuration < 0) {
            if (BuildConfigApi.isDebug()) {
                Log.w(TAG, decodeString(614, 29, 79));
            }
            minDuration = 0;
        }
        this.minDuration = minDuration;
    }

    /**
     * The shorter constructors default minDuration to 0; this one also turns debugMode off.
     */
    public ImpressionTracker(View view, int minPercent, WeakReference<AdCallback> callbackRef, AdContext adContext) {
        this(view, minPercent, 0, false, callbackRef, adContext);
    }

    public ImpressionTracker(View view, int minPercent, boolean debugMode, WeakReference<AdCallback> callbackRef, AdContext adContext) {
        this(view, minPercent, 0, debugMode, callbackRef, adContext);
    }

    // Multiplies the view's alpha with the clamped alpha of every ancestor
    @VisibleForTesting
    public static float getEffectiveAlpha(View view) {
        float alpha = view.getAlpha();
        // The walk stops at the first parent that is not a ViewGroup. Parent alphas are clamped to
        // 0..1, but the view's own alpha is used as is. Example: a view at 1.0 under parents at
        // 0.5 and 0.8 gives 0.4, which fails the 0.9 gate in checkVisibility.
        while (view.getParent() instanceof ViewGroup) {
            view = (View) view.getParent();
            float parentAlpha = view.getAlpha();
            if (parentAlpha < 0.0f) {
                parentAlpha = 0.0f;
            }
            if (parentAlpha > 1.0f) {
                parentAlpha = 1.0f;
            }
            alpha *= parentAlpha;
        }
        return alpha;
    }

    /**
     * Raises the requested percent to at least the percent that one pixel represents, rounded up.
     * A 5x5 view has 25 pixels, so 100/25 = 4 and a request of 1 becomes 4; a 10x20 view gives
     * ceil(0.5) = 1. A width-times-height product of zero or less gives 100.
     */
    @VisibleForTesting
    public static int computeMinPercent(int viewPercent, View view) {
        float percentInPixels;
        int pixelViewable = view.getWidth() * view.getHeight();
        if (pixelViewable > 0) {
            percentInPixels = (float) Math.ceil((double) (100.0f / ((float) pixelViewable)));
        } else {
            percentInPixels = 100.0f;
        }
        return (int) Math.max((float) viewPercent, percentInPixels);
    }

    // Area of the union of the rectangles, computed on a grid built from their sorted edges
    public static int computeVisibleArea(Vector<Rect> visibleRects) {
        // Each rect adds two x and two y edges. After sorting, consecutive edges bound the grid
        // cells: cell (x, y) spans xCoords[x-1]..xCoords[x] by yCoords[y-1]..yCoords[y]. An empty
        // vector gives zero-length arrays and an area of 0.
        int numRects = visibleRects.size();
        int[] xCoords = new int[(numRects * 2)];
        int[] yCoords = new int[(numRects * 2)];
        boolean[][] insideVisibleRegion = (boolean[][]) Array.newInstance(Boolean.TYPE, new int[]{numRects * 2, numRects * 2});
        int xIndex = 0;
        int yIndex = 0;
        for (int i = 0; i < numRects; i++) {
            Rect r = visibleRects.elementAt(i);
            xCoords[xIndex++] = r.left;
            yCoords[yIndex++] = r.bottom;
            xCoords[xIndex++] = r.right;
            yCoords[yIndex++] = r.top;
        }
        Arrays.sort(xCoords);
        Arrays.sort(yCoords);
        // Each rect marks the cells between its own edge indices, starting at index+1, so cell
        // index 0 is never marked and the [endX-1] lookup never runs for it. With duplicate edge
        // values findEdgeIndex may return any of the equal positions, but cells between equal
        // values have zero width, so the area is unchanged.
        for (int i = 0; i < numRects; i++) {
            Rect r = visibleRects.elementAt(i);
            int left = findEdgeIndex(xCoords, r.left);
            int right = findEdgeIndex(xCoords, r.right);
            int top = findEdgeIndex(yCoords, r.top);
            int bottom = findEdgeIndex(yCoords, r.bottom);
            for (int x = left + 1; x <= right; x++) {
                for (int y = top + 1; y <= bottom; y++) {
                    insideVisibleRegion[x][y] = true;
                }
            }
        }
        // Summing marked cells counts overlapping rects once. Example: (0,0,10,10) and (5,0,15,10)
        // give x edges [0,5,10,15] and y edges [0,0,10,10]; cells x 1..3 at y 2 are marked, each 5
        // wide and 10 high, totalling 150, the area of the 15x10 union.
        int area = 0;
        for (int endX = 0; endX < numRects * 2; endX++) {
            for (int endY = 0; endY < numRects * 2; endY++) {
                int cellArea;
                if (insideVisibleRegion[endX][endY]) {
                    cellArea = (xCoords[endX] - xCoords[endX - 1]) * (yCoords[endY] - yCoords[endY - 1]);
                } else {
                    cellArea = 0;
                }
                area += cellArea;
            }
        }
        return area;
    }

    /**
     * Binary search over a sorted array, returning a position holding value or -1.
     * computeVisibleArea only looks up edges it put into the array, so there the value is found.
     */
    public static int findEdgeIndex(int[] array, int value) {
        int low = 0;
        int high = array.length;
        int index = -1;
        while (low < high) {
            int mid = low + ((high - low) / 2);
            if (array[mid] == value) {
                index = mid;
                break;
            } else if (array[mid] > value) {
                high = mid;
            } else {
                low = mid + 1;
            }
        }
        return index;
    }

    /**
     * Static accessors through which other classes read and update the tracker; unlike start, stop
     * and the reporting methods, they do not take the tracker's lock.
     */
    public static int getPollInterval(ImpressionTracker tracker) {
        return tracker.pollInterval;
    }

    public static int getMinPercent(ImpressionTracker tracker) {
        return tracker.minPercent;
    }

    public static int getPollCount(ImpressionTracker tracker) {
        return tracker.pollCount;
    }

    /**
     * Post-increment: returns the count from before the increment.
     */
    public static int incrementPollCount(ImpressionTracker tracker) {
        return tracker.pollCount++;
    }

    public static int getMinDuration(ImpressionTracker tracker) {
        return tracker.minDuration;
    }

    public static int setPollCount(ImpressionTracker tracker, int pollCount) {
        tracker.pollCount = pollCount;
        return pollCount;
    }

    public static long setStartTimeMillis(ImpressionTracker tracker, long startTimeMillis) {
        tracker.startTimeMillis = startTimeMillis;
        return startTimeMillis;
    }

    public static Handler getHandler(ImpressionTracker tracker) {
        return tracker.handler;
    }

    public static View getView(ImpressionTracker tracker) {
        return tracker.view;
    }

    public static SafeRunnable2 getVisibilityCheck(ImpressionTracker tracker) {
        return tracker.visibilityCheck;
    }

    /**
     * The first gate that fails decides the status: null view, detached, not shown, window not
     * VISIBLE, zero measured size, effective alpha below 0.9, no screen location, no global
     * visible rect, then the area or edge checks, inactive screen and window state. Only a view
     * that passes every gate becomes VIEWABLE.
     */
    public static ViewabilityResult checkVisibility(View view, int minPercent, AdContext adContext) {
        ViewabilityResult viewabilityResult;
        if (view == null) {
            logResult(null, false, decodeString(409, 16, 35));
            viewabilityResult = new ViewabilityResult(ViewabilityStatus.VIEW_NULL);
        } else if (view.getParent() == null) {
            logResult(view, false, decodeString(545, 22, 46));
            viewabilityResult = new ViewabilityResult(ViewabilityStatus.VIEW_NOT_SHOWN);
        } else if (!view.isShown()) {
            logResult(view, false, decodeString(336, 37, 65));
            viewabilityResult = new ViewabilityResult(ViewabilityStatus.VIEW_NOT_SHOWN);
        } else if (view.getWindowVisibility() != 0) {
            logResult(view, false, decodeString(682, 37, 89));
            viewabilityResult = new ViewabilityResult(ViewabilityStatus.WINDOW_NOT_VISIBLE);
        } else if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            if (getEffectiveAlpha(view) < 0.9f) {
                logResult(view, false, decodeString(443, 27, 39));
                viewabilityResult = new ViewabilityResult(ViewabilityStatus.VIEW_TRANSPARENT);
            } else {
                int width = view.getWidth();
                int height = view.getHeight();
                int[] location = new int[2];
                // A NullPointerException from getLocationOnScreen is reported as VIEW_NOT_MEASURED
                // and returned at once.
                try {
                    view.getLocationOnScreen(location);
                } catch (NullPointerException e) {
                    logResult(view, false, decodeString(64, 30, 35));
                    return new ViewabilityResult(ViewabilityStatus.VIEW_NOT_MEASURED);
                }
                Rect rect = new Rect();
                if (!view.getGlobalVisibleRect(rect)) {
                    viewabilityResult = new ViewabilityResult(ViewabilityStatus.NOT_VISIBLE_ON_SCREEN);
                } else {
                    DisplayMetrics metrics;
                    // getRealMetrics exists from API 17 and reports the full display size; older
                    // versions use the resource display metrics. The metrics are only used by the
                    // horizontal edge check.
                    if (Build.VERSION.SDK_INT >= 17) {
                        Display display = ((WindowManager) adContext.getSystemService(decodeString(130, 6, 16))).getDefaultDisplay();
                        metrics = new DisplayMetrics();
                        display.getRealMetrics(metrics);
                    } else {
                        metrics = adContext.getResources().getDisplayMetrics();
                    }
                    // The fraction is the part of the view's rect not covered by views drawn over
                    // it: union(overlaps plus rect) minus union(overlaps), over the measured area.
                    // Example: a 100x100 view under a 100x30 sibling lying inside it gives
                    // overlaps 3000 and union 10000, so (10000 - 3000) / 10000 = 0.7.
                    Vector<Rect> overlappingRects = getOverlappingRects(view);
                    int overlappingArea = computeVisibleArea(overlappingRects);
                    overlappingRects.add(rect);
                    float visibleArea = (computeVisibleArea(overlappingRects) - overlappingArea) * 1.0f / (view.getMeasuredHeight() * view.getMeasuredWidth());
                    boolean areaBasedCheck = ViewUtils.isAreaBasedCheckEnabled(adContext);
                    int effectiveMinPercent = computeMinPercent(minPercent, view);
                    float minVisibleArea = effectiveMinPercent / 100.0f;
                    // When the area check is enabled, only the fraction is compared with the
                    // effective minimum; otherwise the view is judged by clipped edges, ignoring
                    // overlap, while visibleArea is still stored in the result.
                    if (areaBasedCheck) {
                        if (visibleArea < minVisibleArea) {
                            logResult(view, false,
                                    String.format(Locale.US, decodeString(254, 76, 65), Float.valueOf(visibleArea), Float.valueOf(minVisibleArea)));
                            return new ViewabilityResult(ViewabilityStatus.INSUFFICIENT_AREA, visibleArea);
                        }
                    } else {
                        // Fails when the view starts left of the screen or runs past the display
                        // width; x 900 with width 300 on a 1080-wide display leaves 180, less than
                        // 300.
                        if (location[0] < 0 || metrics.widthPixels - location[0] < width) {
                            logResult(view, false, decodeString(570, 44, 23));
                            return new ViewabilityResult(ViewabilityStatus.HORIZONTALLY_CLIPPED, visibleArea);
                        }
                        // Largest height that may be hidden while the minimum percent stays visible
                        int maxHiddenHeight = (int) (height * (100.0 - effectiveMinPercent) / 100.0);
                        // rect.top minus the view's screen top is the height hidden above. Height
                        // 200 with an effective minimum of 50 gives a limit of 100, so a visible
                        // rect starting 120 pixels below the view's top is TOP_CLIPPED.
                        if (rect.top - location[1] > maxHiddenHeight) {
                            logResult(view, false, decodeString(373, 36, 83));
                            return new ViewabilityResult(ViewabilityStatus.TOP_CLIPPED, visibleArea);
                        }
                        // The view's screen bottom minus the visible rect's bottom is the height
                        // hidden below, held to the same limit.
                        if (location[1] + height - rect.bottom > maxHiddenHeight) {
                            logResult(view, false, decodeString(643, 39, 105));
                            return new ViewabilityResult(ViewabilityStatus.BOTTOM_CLIPPED, visibleArea);
                        }
                    }
                    // Screen and window state are checked only after the geometry passes, and
                    // these results keep visibleArea. The flagged window check runs only when its
                    // feature is enabled; the window state map is attached to the flagged and
                    // viewable results.
                    if (!ScreenStateUtil.isScreenActive(adContext)) {
                        logResult(view, false, decodeString(163, 26, 107));
                        viewabilityResult = new ViewabilityResult(ViewabilityStatus.DEVICE_INACTIVE, visibleArea);
                    } else {
                        Map<String, String> windowState = WindowStateUtil.collectWindowState(adContext);
                        if (KeyguardUtils.isUnflaggedMatch(windowState)) {
                            logResult(view, false, decodeString(225, 29, 76));
                            viewabilityResult = new ViewabilityResult(ViewabilityStatus.WINDOW_STATE_BLOCKED, visibleArea);
                        } else if (ViewUtils.isWindowFlagCheckEnabled(adContext) && KeyguardUtils.isFlaggedMatch(windowState)) {
                            logResult(view, false, decodeString(194, 31, 45));
                            viewabilityResult = new ViewabilityResult(ViewabilityStatus.WINDOW_STATE_FLAGGED, visibleArea, windowState);
                        } else {
                            logResult(view, true, decodeString(144, 19, 43));
                            viewabilityResult = new ViewabilityResult(ViewabilityStatus.VIEWABLE, visibleArea, windowState);
                        }
                    }
                }
            }
        } else {
            // Reached when either measured dimension is zero or less; both are put into the logged
            // message.
            logResult(view, false, decodeString(94, 36, 98) + view.getMeasuredWidth() + decodeString(332, 4, 52) + view.getMeasuredHeight());
            viewabilityResult = new ViewabilityResult(ViewabilityStatus.VIEW_NOT_MEASURED);
        }
        return viewabilityResult;
    }

    public static ViewabilityResult getViewabilityResult(ImpressionTracker tracker) {
        return tracker.viewabilityResult;
    }

    public static ViewabilityResult setViewabilityResult(ImpressionTracker tracker, ViewabilityResult viewabilityResult) {
        tracker.viewabilityResult = viewabilityResult;
        return viewabilityResult;
    }

    public static WeakReference getCallbackRef(ImpressionTracker tracker) {
        return tracker.callbackRef;
    }

    public static Map getExtras(ImpressionTracker tracker) {
        return tracker.extras;
    }

    // Rects of the siblings placed after the view and of those of every ancestor
    public static Vector<Rect> getOverlappingRects(View view) {
        Vector<Rect> overlappingRects = new Vector<>();
        // Recursion ends at a parent that is not a ViewGroup. Only siblings with a higher child
        // index, which by default draw over the view, are collected, and AdViewContainer siblings
        // are skipped; the same is then done for each ancestor in turn.
        if (!(view.getParent() instanceof ViewGroup)) {
            return overlappingRects;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int childIndex = parent.indexOfChild(view) + 1; childIndex < parent.getChildCount(); childIndex++) {
            View child = parent.getChildAt(childIndex);
            if (!(child instanceof AdViewContainer)) {
                overlappingRects.addAll(collectVisibleRects(child));
            }
        }
        overlappingRects.addAll(getOverlappingRects(parent));
        return overlappingRects;
    }

    public static Vector<Rect> collectVisibleRects(View view) {
        Vector<Rect> availableRects = new Vector<>();
        // Hidden views and views whose alpha is zero or less cover nothing.
        if (!view.isShown()) {
            return availableRects;
        }
        if (Build.VERSION.SDK_INT >= 11 && view.getAlpha() <= 0.0f) {
            return availableRects;
        }
        boolean isToolbar;
        // isToolbar is true only when the class name equals the fixed string and the background is
        // a GradientDrawable.
        if (!view.getClass().getName().equals(decodeString(0, 50, 56)) || view.getBackground() == null || !(view.getBackground() instanceof GradientDrawable)) {
            isToolbar = false;
        } else {
            isToolbar = true;
        }
        // A ViewGroup with a transparent background, or one matching the name check, is searched
        // through its children so only their covering parts count; any other view counts as its
        // whole global visible rect, if it has one.
        if ((view instanceof ViewGroup) && (isBackgroundTransparent(view) || isToolbar)) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                availableRects.addAll(collectVisibleRects(viewGroup.getChildAt(i2)));
            }
        } else {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                availableRects.add(rect);
            }
        }
        return availableRects;
    }

    public static void logResult(View view, boolean isVisible, String format) {
        if (BuildConfigApi.isDebug()) {
            new StringBuilder().append(decodeString(189, 5, 104)).append(view).append(decodeString(425, 4, 100)).append(isVisible ? decodeString(136, 8, 87) : decodeString(431, 12, 17)).append(decodeString(50, 14, 104)).append(format).toString();
        }
    }

    /**
     * A null background counts as transparent. Drawable.getAlpha exists from API 19, where alpha 0
     * means transparent; on older versions any background counts as opaque.
     */
    public static boolean isBackgroundTransparent(View view) {
        boolean z = true;
        if (view.getBackground() == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (view.getBackground().getAlpha() > 0) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public static boolean getStopped(ImpressionTracker tracker) {
        return tracker.stopped;
    }

    public static boolean isLoggingEnabled(ImpressionTracker tracker) {
        return tracker.loggingEnabled;
    }

    public static boolean isDebugMode(ImpressionTracker tracker) {
        return tracker.debugMode;
    }

    /**
     * The status name is looked up by ordinal in ViewabilityStatus.values(), then the visible
     * fraction is formatted as a percent, so 0.7 is shown as 70.
     */
    public final synchronized String getStatusSummary() {
        return new StringBuilder().append(ViewabilityStatus.values()[this.viewabilityResult.getStatusOrdinal()].toString()).append(String.format(Locale.US, decodeString(472, 9, 46), new Object[]{Float.valueOf(this.viewabilityResult.getVisibleFraction() * 100.0f)})).toString();
    }

    /**
     * Four fixed keys hold the status ordinal, the visible fraction, extras as JSON and the start
     * time formatted by TimeUtil; the result's extra params are added last, so on a key clash they
     * replace the fixed values.
     */
    public final synchronized Map<String, String> getLogParams() {
        Map<String, String> logParams;
        logParams = new HashMap<>();
        logParams.put(decodeString(567, 3, 47), String.valueOf(this.viewabilityResult.getStatusOrdinal()));
        logParams.put(decodeString(330, 2, 13), String.valueOf(this.viewabilityResult.getVisibleFraction()));
        logParams.put(decodeString(470, 2, 63), new JSONObject(this.extras).toString());
        logParams.put(decodeString(429, 2, 15), TimeUtil.formatSecondsFromMillis(this.startTimeMillis));
        logParams.putAll(this.viewabilityResult.getExtraParams());
        return logParams;
    }

    public final synchronized void reset() {
        this.viewabilityResult = new ViewabilityResult(ViewabilityStatus.UNCHECKED);
    }

    /**
     * A pending check is stopped first so only one task stays posted. The new task waits
     * initialDelay before its first run, and pollCount, the result and extras start fresh for each
     * run.
     */
    public final synchronized void start() {
        if (this.visibilityCheck != null) {
            stop();
        }
        if (this.loggingEnabled) {
            this.adContext.getEventLogger().logViewabilityCheckStart();
        }
        this.visibilityCheck = new VisibilityCheckTask(this, this.adContext);
        this.handler.postDelayed(this.visibilityCheck, (long) this.initialDelay);
        this.stopped = false;
        this.pollCount = 0;
        this.viewabilityResult = new ViewabilityResult(ViewabilityStatus.UNCHECKED);
        this.extras = new HashMap();
    }

    /**
     * The stop event is logged only when logging is enabled. The result and extras are kept, so
     * getLogParams can still report them after stopping.
     */
    public final synchronized void stop() {
        if (this.loggingEnabled) {
            this.adContext.getEventLogger().logViewabilityCheckStop();
        }
        this.handler.removeCallbacks(this.visibilityCheck);
        this.visibilityCheck = null;
        this.stopped = true;
        this.pollCount = 0;
    }

    /**
     * Read by start when it posts the task, so a new value applies from the next start.
     */
    public final void setInitialDelay(int initialDelay) {
        this.initialDelay = initialDelay;
    }

    /**
     * The value is stored even when the warning is logged; the warning appears only in debug
     * builds while debugMode is off.
     */
    public final void setPollInterval(int pollIntervalMillis) {
        if (BuildConfigApi.isDebug() && !this.debugMode) {
            Log.w(TAG, decodeString(481, 64, 9));
        }
        this.pollInterval = pollIntervalMillis;
    }

    public final void setLoggingEnabled(boolean value) {
        this.loggingEnabled = value;
    }

    public final synchronized boolean isStopped() {
        return this.stopped;
    }

    /**
     * Copies size bytes from start in encodedBytes, XORs each with key and then with 73, and
     * builds a String with the platform default charset; each call site passes its own offset,
     * length and key.
     */
    public static String decodeString(int start, int size, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + size);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (((byte) (bytes[i] ^ key)) ^ 73);
        }
        return new String(bytes);
    }

    /**
     * Called once from the static initializer; decodeString reads slices of this table at offsets
     * fixed at each call site.
     */
    public static void initEncodedBytes() {
        encodedBytes = new byte[]{18, 30, 28, 95, 23, 16, 18, 20, 19, 30, 30, 26, 95, 16, 21, 2, 95, 24, 31, 5, 20, 3, 31, 16,
                29, 95, 7, 24, 20, 6, 95, 55, 4, 29, 29, 34, 18, 3, 20, 20, 31, 48, 21, 37, 30, 30, 29, 19, 16, 3, 1,
                86, 72, 85, 73, 1, 83, 68, 64, 82, 78, 79, 27, 1, 41, 11, 4, 4, 5, 30, 74, 13, 15, 30, 74, 6, 5, 9, 11,
                30, 3, 5, 4, 74, 5, 4, 74, 25, 9, 24, 15, 15, 4, 68, 70, 106, 79, 125, 66, 78, 92, 11, 67, 74, 88, 11,
                66, 69, 93, 66, 88, 66, 73, 71, 78, 11, 79, 66, 70, 78, 69, 88, 66, 68, 69, 88, 11, 3, 92, 22, 46, 48,
                55, 61, 54, 46, 104, 119, 123, 105, 127, 124, 114, 123, 15, 35, 6, 52, 11, 7, 21, 66, 11, 17, 66, 20,
                11, 17, 11, 0, 14, 7, 76, 113, 65, 80, 71, 71, 76, 2, 75, 81, 2, 76, 77, 86, 2, 75, 76, 86, 71, 80, 67,
                65, 86, 75, 84, 71, 12, 119, 72, 68, 86, 1, 37, 0, 68, 13, 23, 68, 11, 10, 68, 16, 11, 20, 68, 11, 2,
                68, 16, 12, 1, 68, 40, 11, 7, 15, 23, 7, 22, 1, 1, 10, 74, 78, 96, 124, 98, 112, 100, 119, 97, 37, 108,
                118, 37, 106, 103, 118, 113, 119, 112, 102, 113, 108, 107, 98, 37, 115, 108, 96, 114, 43, 101, 73, 108,
                94, 97, 109, 127, 40, 126, 97, 123, 97, 106, 100, 109, 40, 105, 122, 109, 105, 40, 97, 123, 40, 124,
                103, 103, 40, 123, 101, 105, 100, 100, 40, 83, 45, 38, 58, 110, 45, 45, 40, 126, 97, 123, 97, 106, 100,
                109, 36, 40, 107, 125, 122, 122, 109, 102, 124, 40, 124, 96, 122, 109, 123, 96, 103, 100, 108, 40, 45,
                38, 58, 110, 45, 45, 85, 50, 52, 81, 93, 21, 64, 101, 73, 108, 94, 97, 109, 127, 40, 120, 105, 122, 109,
                102, 124, 40, 97, 123, 40, 102, 103, 124, 40, 123, 109, 124, 40, 124, 103, 40, 94, 65, 91, 65, 74, 68,
                77, 38, 119, 91, 126, 76, 115, 127, 109, 58, 115, 105, 58, 116, 117, 110, 58, 108, 115, 105, 115, 120,
                118, 127, 58, 124, 104, 117, 119, 58, 110, 114, 127, 58, 110, 117, 106, 52, 7, 43, 14, 60, 3, 15, 29,
                74, 3, 25, 74, 4, 31, 6, 6, 68, 13, 68, 94, 13, 48, 50, 54, 55, 44, 120, 46, 49, 61, 47, 57, 58, 52, 61,
                3, 47, 10, 56, 7, 11, 25, 78, 7, 29, 78, 26, 1, 1, 78, 26, 28, 15, 0, 29, 30, 15, 28, 11, 0, 26, 64, 0,
                30, 71, 79, 66, 73, 86, 1, 66, 66, 78, 4, 47, 37, 51, 46, 103, 52, 96, 45, 33, 43, 37, 96, 51, 37, 46,
                51, 37, 96, 52, 47, 96, 51, 37, 52, 96, 35, 40, 37, 35, 43, 96, 41, 46, 52, 37, 50, 54, 33, 44, 96, 38,
                47, 50, 96, 46, 47, 46, 109, 50, 37, 48, 37, 33, 52, 96, 35, 40, 37, 35, 43, 37, 50, 110, 10, 38, 3, 49,
                14, 2, 16, 71, 15, 6, 20, 71, 9, 8, 71, 23, 6, 21, 2, 9, 19, 73, 16, 20, 5, 51, 31, 58, 8, 55, 59, 41,
                126, 55, 45, 126, 48, 49, 42, 126, 56, 43, 50, 50, 39, 126, 49, 48, 126, 45, 61, 44, 59, 59, 48, 126,
                54, 49, 44, 55, 36, 49, 48, 42, 63, 50, 50, 39, 112, 82, 110, 99, 38, 114, 111, 101, 109, 99, 116, 38,
                101, 103, 104, 104, 105, 114, 38, 100, 99, 38, 104, 99, 97, 103, 114, 111, 112, 99, 77, 97, 68, 118, 73,
                69, 87, 0, 73, 83, 0, 78, 79, 84, 0, 86, 73, 83, 73, 66, 76, 69, 0, 70, 82, 79, 77, 0, 84, 72, 69, 0,
                66, 79, 84, 84, 79, 77, 14, 125, 81, 116, 70, 121, 117, 103, 48, 103, 121, 126, 116, 127, 103, 48, 121,
                99, 48, 126, 127, 100, 48, 99, 117, 100, 48, 100, 127, 48, 70, 89, 67, 89, 82, 92, 85, 62};
    }
}
