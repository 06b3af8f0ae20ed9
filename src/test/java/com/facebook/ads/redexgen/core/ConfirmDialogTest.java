/*
 * Builds a ConfirmDialog on a Robolectric activity and sets its three texts and a tap-counting
 * listener. It shows the dialog, presses back and drains the main looper, then checks that the
 * dialog is still showing. It then checks that the title and message views hold the texts set
 * earlier, and that one click on the positive button reaches the listener exactly once.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The confirm dialog shows its texts, ignores the back key and hands a button tap to the caller's
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void showsTextsAndReportsButtonTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContext adContext = new AdContext(activity, new AppContext2(activity.getApplication()));
        ConfirmDialog dialog = new ConfirmDialog(adContext, activity);
        // A one-element array holds the count, because the lambda cannot assign a captured local
        // int.
        int[] taps = new int[1];
        dialog.setTitleText("Title");
        dialog.setMessage("Message");
        dialog.setPositiveButtonText("Yes");
        dialog.setPositiveButtonClickListener(view -> taps[0]++);

        dialog.show();
        dialog.onBackPressed();
        // Draining the looper after the back press lets any posted dismissal run before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        assertEquals("Title", dialog.titleView.getText().toString());
        assertEquals("Message", dialog.messageView.getText().toString());
        // performClick delivers the click on the calling thread, so the count can be checked
        // without idling the looper again.
        dialog.positiveButton.performClick();
        assertEquals(1, taps[0]);
    }
}
