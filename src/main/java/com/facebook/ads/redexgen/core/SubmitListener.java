package com.facebook.ads.redexgen.core;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Map;

/**
 * Submit button of a FeedbackDialog: reads the typed text, closes the dialog and posts the
 * dialog's request params, built around that text, on the dialog's executor through its HTTP
 * client to UrlBuilder.getConfigUrl().
 */
public final class SubmitListener implements DialogInterface.OnClickListener {
    public final FeedbackDialog feedbackDialog;
    public final EditText textField;

    public SubmitListener(FeedbackDialog feedbackDialog, EditText textField) {
        this.feedbackDialog = feedbackDialog;
        this.textField = textField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Params are built now, on the main thread, from the text as it is at the click.
        Map<String, String> params = FeedbackDialog.buildRequestParams(this.feedbackDialog, this.textField.getText().toString());
        final DefaultCacheCallback<String, String> form = new DefaultCacheCallback<>();
        form.putAll(params);
        final AdConfig session = FeedbackDialog.getSession(this.feedbackDialog);
        dialog.dismiss();
        FeedbackDialog.getExecutor(this.feedbackDialog).execute(new Runnable() {
            @Override
            public void run() {
                // The answer is not used: feedback is sent once, best effort.
                session.post(UrlBuilder.getConfigUrl(), form.build());
            }
        });
    }
}
