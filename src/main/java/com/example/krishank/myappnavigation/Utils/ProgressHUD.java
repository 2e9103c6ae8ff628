/*
 * Dialog with no title showing a spinner and a message side by side. The constructor is private,
 * so dialogs come only from show(), which sets the text, whether it can be cancelled and the
 * cancel listener, then displays it and returns it.
 */
package com.example.krishank.myappnavigation.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog: a spinner and a message, built in code.
 */
public class ProgressHUD extends Dialog {
    private final TextView message;

    private ProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        // 16 dp converted to pixels, so a density of 2.0 gives 32 px of padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        // Only the left padding separates the text from the spinner.
        message.setPadding(pad, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
        // Null or empty text hides the message, leaving the spinner alone.
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static ProgressHUD show(Context context, CharSequence text, boolean indeterminate, boolean cancelable) {
        // Passes a null cancel listener.
        return show(context, text, indeterminate, cancelable, null);
    }

    public static ProgressHUD show(Context context, CharSequence text, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
