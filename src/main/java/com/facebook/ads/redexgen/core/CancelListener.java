package com.facebook.ads.redexgen.core;

import android.content.DialogInterface;

/**
 * Cancel button of a FeedbackDialog: closes the dialog and sends nothing.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final FeedbackDialog feedbackDialog;

    public CancelListener(FeedbackDialog feedbackDialog) {
        this.feedbackDialog = feedbackDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
