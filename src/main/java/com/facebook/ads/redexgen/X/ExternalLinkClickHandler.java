/*
 * Handles clicks on a link label: when the label's link is non-empty and differs from one string
 * decoded from the byte table, it starts an activity with another decoded action for that link,
 * and any failure goes to CrashGuard.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.CrashGuard;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;

public final class ExternalLinkClickHandler implements View.OnClickListener {
    public final ExternalLinkLabel A00;

    public ExternalLinkClickHandler(ExternalLinkLabel linkHolder) {
        this.A00 = linkHolder;
    }

    // Opens the holder's link in an external activity.
    @Override
    public final void onClick(View view) {
        // While CrashGuard reports this handler disabled, a click does nothing.
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(ExternalLinkLabel.A03(this.A00))) {
                // A link equal to this decoded value opens nothing.
                if (!A00(0, 11, 90).equals(ExternalLinkLabel.A03(this.A00))) {
                    Intent intent = new Intent(A00(11, 26, 79), Uri.parse(
                            ExternalLinkLabel.A03(this.A00)));
                    // This is FLAG_ACTIVITY_NEW_TASK, which is needed because the view's context
                    // need not be an activity.
                    intent.addFlags(268435456);
                    this.A00.getContext().startActivity(intent);
                }
            }
        } catch (Throwable th) {
            // startActivity throws when no app handles the link. Every throwable goes to CrashGuard.handleThrowable
            // instead of reaching the click dispatcher.
            CrashGuard.handleThrowable(th, this);
        }
    }

    // Decodes a string from the byte table.
    public static String A00(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(A01, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Each byte of the range is lowered by the key plus 86, and the result is read in the
            // platform's default charset.
            copyOfRange[index] = (byte) ((copyOfRange[index] - key) - 86);
        }
        return new String(copyOfRange);
    }

    public static byte[] A01;

    public static void A01() {
        A01 = new byte[]{17, 18, 31, 37, 36, -22, 18, 28, 17, 30, 27, 6, 19, 9, 23, 20, 14, 9, -45, 14, 19, 25, 10, 19, 25, -45, 6, 8, 25, 14, 20, 19, -45, -5, -18, -22, -4};
    }

    static {
        // This fills the table once, at class load, before any click decodes from it.
        A01();
    }
}
