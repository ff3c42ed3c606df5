package com.belneto.zhongpai.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belneto.zhongpai.R;

/**
 * A clickable part of a text, drawn blue without underline, that hands taps to the listener.
 */
public class TextClickUtils extends ClickableSpan {
    private final Context context;
    private final View.OnClickListener listener;

    public TextClickUtils(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.txt_blue));
        ds.setUnderlineText(false);
    }
}
