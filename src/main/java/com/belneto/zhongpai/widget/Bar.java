package com.belneto.zhongpai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index of the letters A to Z and #. Touching or dragging over it reports the letter under
 * the finger; setKey highlights the letter of the list's top row.
 */
public class Bar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private int selected = -1;

    public Bar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setKey(String letter) {
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                index = i;
            }
        }
        if (index != selected) {
            selected = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? 0xFFE5383B : 0xFF666666);
            float y = getPaddingTop() + cell * i + (cell - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
            int index = (int) ((event.getY() - getPaddingTop()) / cell);
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            if (action == MotionEvent.ACTION_DOWN || index != selected) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onLetterChanged(LETTERS[index]);
                }
            }
        }
        return true;
    }
}
