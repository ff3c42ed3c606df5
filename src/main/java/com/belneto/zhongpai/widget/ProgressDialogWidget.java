/*
 * Builds a small untitled dialog in code, with a spinner and a text view side by side in a row.
 * The text view is kept in a field so setMessage can change the text while the dialog is showing.
 */
package com.belneto.zhongpai.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with a message beside it.
 */
public class ProgressDialogWidget extends Dialog {

    private final TextView tvMessage;

    public ProgressDialogWidget(Context context) {
        this(context, "正在加载中...");
    }

    public ProgressDialogWidget(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        // Converts 16 dp to pixels; at density 2.0 this is 32 px. It is used for the outer padding
        // and the gap between the spinner and the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setPadding(pad, 0, 0, 0);
        tvMessage.setTextColor(0xFF333333);
        tvMessage.setText(message);
        layout.addView(tvMessage);
        setContentView(layout);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
