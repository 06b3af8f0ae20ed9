/*
 * Shows a feedback prompt in the current foreground activity, with a two-line text field and
 * cancel and submit buttons whose listeners receive this dialog. It also builds the request
 * parameter map for a feedback submission, nesting two inner maps as strings inside the outer one.
 * The executor and session are fixed at construction, while the callback can be replaced later.
 * Every string shown or sent is sliced from the byte table, which the static initializer fills on
 * class load.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.facebook.ads.redexgen.X.JsonMapUtils;
import com.facebook.ads.redexgen.X.AdvertisingIdManager;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FeedbackDialog implements FeedbackView {
    /**
     * Filled by initStrings when the class loads; decodeString reads slices of it.
     */
    public static byte[] bytes;
    public AdConfig session;
    public final Executor executor;
    public AdWaterfall callback;

    // Decodes a slice of the obfuscated byte table into a string.
    public static String decodeString(int i, int i2, int i3) {
        // Copies i2 bytes from offset i, subtracts i3 plus 44 from each with byte wraparound, and
        // builds a String in the platform default charset. For example, byte 10 with i3 = 5
        // becomes 10 - 5 - 44 = -39.
        byte[] resultBytes = Arrays.copyOfRange(bytes, i, i + i2);
        for (int i4 = 0; i4 < resultBytes.length; i4++) {
            resultBytes[i4] = (byte) ((resultBytes[i4] - i3) - 44);
        }
        return new String(resultBytes);
    }

    public static void initStrings() {
        bytes = new byte[]{-23, -6, -13, 6, -78, -38, -13, 2, 2, -9, 0, -9, -10, -47, -81, -72, -75, -79, -70, -64, -85, -64, -75, -71, -79, 118, 121, 115, 121, 117, 115, 121, 116, 112, 121, 121, 119, 121, 112, 113, -68, 121, -94, -90, 114, 121, -95, 113, -90, 114, 119, 116, 117, 119, 116, 118, -95, 118, -93, 118, 112, -92, 119, 112, 119, -90, 117, -94, -93, 114, 115, -93, 114, -100, -108, -93, -112, -109, -112, -93, -112, -90, -92, -106, -93, -112, -102, -107, -106, -97, -91, -102, -105, -102, -106, -93, -26, -24, -24, -22, -8, -8, -28, -7, -12, -16, -22, -13, -42, -12, 1, -10, -8, -1, -79, -83, -73, -89, -93, -83, -78, -86, -77, -82, -77, -77, -83, -80, -75, -83, -81, -78, -82, -81, -84, -77, -83, -82, -103, -96, -98, -105, -102, -100, -101, -103, -105, -97, -97, -100, -101, -102, -101, -40, -42, -23, -38, -36, -28, -25, -18, -44, -34, -39, 4, 5, 19, 3, 18, 9, 16, 20, 9, 15, 14, -63, -54, -57, -61, -52, -46, -67, -46, -51, -55, -61, -52, -22, -10, -11, -19, -16, -18, -26, -16, -21, -41, -21, 3, -86, -7, -2, -14, -17, -4, -3, -86, -10, -7, -15, -13, -8, -86, -21, -3, -86, 3, -7, -1, -86, -2, -7, -86, -18, -17, -20, -1, -15, -55, -86, -46, -7, 1, -86, -18, -7, -86, 3, -7, -1, -86, -4, -17, -6, -4, -7, -18, -1, -19, -17, -86, -2, -14, -17, -86, -13, -3, -3, -1, -17, -55, -117, -99, -90, -100, 88, -118, -99, -88, -89, -86, -84};
    }

    /**
     * Static forms of instance members, callable with any FeedbackDialog instance.
     */
    public static AdConfig getSession(FeedbackDialog dialog) {
        return dialog.session;
    }

    public static Map buildRequestParams(FeedbackDialog dialog, String cacheKey) {
        return dialog.buildRequestParams(cacheKey);
    }

    /**
     * Builds three maps. The outer one gets the AdvertisingIdManager.A03() value, three fixed
     * entries and a timestamp. The innermost gets the callback's previous payload only when it is
     * not null. The middle one holds cacheKey plus the JsonMapUtils.A01 string of the innermost,
     * and its own JsonMapUtils.A01 string becomes one more outer entry. Only the outer map is
     * returned.
     */
    private final Map<String, String> buildRequestParams(String cacheKey) {
        DefaultCacheCallback urlParams = new DefaultCacheCallback<String, String>();
        DefaultCacheCallback jsonMapToJson = new DefaultCacheCallback<String, String>();
        DefaultCacheCallback jsonObjectsParams = new DefaultCacheCallback<String, String>();
        urlParams.put(decodeString(81, 15, 5), AdvertisingIdManager.A03());
        urlParams.put(decodeString(187, 9, 91), decodeString(138, 15, 59));
        urlParams.put(decodeString(153, 11, 73), decodeString(123, 15, 80));
        urlParams.put(decodeString(96, 12, 89), decodeString(25, 48, 20));
        // Integer division turns milliseconds into whole seconds, e.g. 12345 ms becomes 12.
        urlParams.put(decodeString(14, 11, 32), new StringBuilder().append(System.currentTimeMillis() / 1000).append(decodeString(187, 0, 26)).toString());
        String callbackPayload = this.callback.getPreviousPayload();
        if (callbackPayload != null) {
            jsonObjectsParams.put(decodeString(175, 12, 50), callbackPayload);
        }
        jsonMapToJson.put(decodeString(164, 11, 116), cacheKey);
        jsonMapToJson.put(decodeString(114, 9, 24), JsonMapUtils.A01(jsonObjectsParams));
        urlParams.put(decodeString(73, 8, 3), JsonMapUtils.A01(jsonMapToJson));
        return urlParams;
    }

    public static Executor getExecutor(FeedbackDialog dialog) {
        return dialog.executor;
    }

    private void setCallback(AdWaterfall callback) {
        this.callback = callback;
    }

    public static void setCallback(FeedbackDialog dialog, AdWaterfall callback) {
        dialog.setCallback(callback);
    }

    public FeedbackDialog(Executor executor, AdWaterfall callback, AdContext context) {
        // Read once from CacheManager, using the application context.
        this.session = CacheManager.getAdConfig(context.getAppContext());
        this.executor = executor;
        this.callback = callback;
    }

    @Override // com.facebook.ads.redexgen.core.FeedbackView
    public final void show() {
        DialogInterface.OnClickListener cancelListener;
        DialogInterface.OnClickListener submitListener;
        // With no current activity, show does nothing, and nothing reports this.
        Activity context = ActivityLifecycleTracker.getCurrentActivity();
        if (context != null) {
            AlertDialog.Builder feedbackDialog = new AlertDialog.Builder(context);
            feedbackDialog.setTitle(decodeString(0, 14, 102));
            EditText feedbackTextField = new EditText(context);
            feedbackTextField.setSingleLine(false);
            // 1073741824 is 0x40000000, EditorInfo.IME_FLAG_NO_ENTER_ACTION, so Enter inserts a
            // newline in this multi-line field.
            feedbackTextField.setImeOptions(1073741824);
            feedbackTextField.setHint(decodeString(196, 65, 94));
            // Equal min and max fix the field's height at two lines.
            feedbackTextField.setMaxLines(2);
            feedbackTextField.setMinLines(2);
            feedbackDialog.setView(feedbackTextField);
            cancelListener = new CancelListener(this);
            feedbackDialog.setNegativeButton(decodeString(108, 6, 103), cancelListener);
            // The submit listener gets the text field as well as this dialog.
            submitListener = new SubmitListener(this, feedbackTextField);
            feedbackDialog.setPositiveButton(decodeString(261, 11, 12), submitListener);
            feedbackDialog.create().show();
        }
    }

    static {
        // Runs on class load, so bytes is set before any decodeString call.
        initStrings();
    }
}
