/*
 * Draws a wheel of text rows around a highlighted band and moves them by one scroll offset in
 * pixels. While dragging, touches change the offset directly. On release, a Scroller animates a
 * fling or a short glide to a row boundary, stepped frame by frame by scrollStep. settle then
 * fixes the offset on a whole row and reports a changed selection. computeSizes turns the text and
 * spacing settings into itemHeight and widths, which onMeasure and onDraw read. In cyclic mode the
 * offset may run far past the list, and rows wrap by modulo.
 */
package com.belneto.zhongpai.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scrolling wheel over a data list. The middle row is the selection; a drag or fling
 * settles on a row, and the listener hears of each new selection (also of setCurrentPosition).
 * Subclasses give each row's text through getTextFromData.
 */
public class WheelPicker<T> extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T data, int position);
    }

    /**
     * setDataList stores the caller's list itself rather than a copy, so later changes to that
     * list show on the next draw.
     */
    private List<T> dataList = new ArrayList<>();
    private OnWheelChangeListener<T> onWheelChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /**
     * Text measured to set the width of the text column, since rows are never measured themselves.
     */
    private String itemMaximumWidthText = "";
    private int textSize;
    private int selectedItemTextSize;
    private int textColor = 0xFF999999;
    private int selectedItemTextColor = 0xFF333333;
    /**
     * Rows shown above and below the selection; 2 gives a five-row wheel.
     */
    private int halfVisibleItemCount = 2;
    private int itemWidthSpace;
    private int itemHeightSpace;
    private boolean zoomInSelectedItem = true;
    private boolean cyclic;
    private boolean textGradual = true;
    private boolean showCurtain = true;
    private int curtainColor = 0x0F000000;
    private boolean showCurtainBorder = true;
    private int curtainBorderColor = 0xFFDDDDDD;
    private String indicatorText;
    private int indicatorTextColor = 0xFF333333;
    private int indicatorTextSize;

    /**
     * Height of one row in pixels, from the font height at the larger text size plus
     * itemHeightSpace; it is at least 1 because offsets are divided by it.
     */
    private int itemHeight;
    private int maxTextWidth;
    private int indicatorWidth;
    /** Scroll distance in pixels; the selection sits at currentPosition * itemHeight when settled. */
    private int offset;
    private int currentPosition;
    /**
     * Last touch y, so each move adds only the change since the previous event.
     */
    private int lastY;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Each frame copies the scroller's position into offset. When the animation ends,
            // settle snaps and reports; otherwise the runnable re-posts itself for the next frame.
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                if (scroller.isFinished()) {
                    settle();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default text sizes use scaledDensity so they follow the user's font scale, and spacing
        // uses density.
        float sp = getResources().getDisplayMetrics().scaledDensity;
        float dp = getResources().getDisplayMetrics().density;
        textSize = (int) (15 * sp);
        selectedItemTextSize = (int) (17 * sp);
        indicatorTextSize = selectedItemTextSize;
        itemWidthSpace = (int) (16 * dp);
        itemHeightSpace = (int) (12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Sizes are computed here so itemHeight is set before any draw or touch.
        computeSizes();
    }

    public String getTextFromData(int position) {
        return String.valueOf(dataList.get(position));
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        scroller.forceFinished(true);
        // Keeps the old selection if it still fits and clamps it otherwise; an empty list gives 0.
        // The listener is not called here.
        currentPosition = Math.max(0, Math.min(dataList.size() - 1, currentPosition));
        offset = currentPosition * itemHeight;
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (smoothScroll) {
            // Animates from the current offset to the target row over 300 ms, and settle reports
            // the row when the scroll ends. The position is not clamped here; settle clamps or
            // wraps it.
            scroller.startScroll(0, offset, 0, position * itemHeight - offset, 300);
            postOnAnimation(scrollStep);
        } else {
            scroller.forceFinished(true);
            offset = position * itemHeight;
            // Jumps at once; settle reports through the listener only if the row changed.
            settle();
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        onWheelChangeListener = listener;
    }

    public void setItemMaximumWidthText(String text) {
        itemMaximumWidthText = text;
        computeSizes();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        computeSizes();
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        this.selectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        this.selectedItemTextSize = selectedItemTextSize;
        computeSizes();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        this.halfVisibleItemCount = halfVisibleItemCount;
        computeSizes();
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        this.itemWidthSpace = itemWidthSpace;
        computeSizes();
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        this.itemHeightSpace = itemHeightSpace;
        computeSizes();
    }

    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        this.zoomInSelectedItem = zoomInSelectedItem;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextGradual(boolean textGradual) {
        this.textGradual = textGradual;
        invalidate();
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    public void setCurtainColor(int curtainColor) {
        this.curtainColor = curtainColor;
        invalidate();
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        this.showCurtainBorder = showCurtainBorder;
        invalidate();
    }

    public void setCurtainBorderColor(int curtainBorderColor) {
        this.curtainBorderColor = curtainBorderColor;
        invalidate();
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        computeSizes();
    }

    public void setIndicatorTextColor(int indicatorTextColor) {
        this.indicatorTextColor = indicatorTextColor;
        invalidate();
    }

    public void setIndicatorTextSize(int indicatorTextSize) {
        this.indicatorTextSize = indicatorTextSize;
        computeSizes();
    }

    private void computeSizes() {
        // Row height uses the larger of the two text sizes so the enlarged selected row fits.
        paint.setTextSize(Math.max(textSize, selectedItemTextSize));
        Paint.FontMetrics fm = paint.getFontMetrics();
        itemHeight = Math.max(1, (int) (fm.descent - fm.ascent) + itemHeightSpace);
        maxTextWidth = (int) paint.measureText(itemMaximumWidthText);
        paint.setTextSize(indicatorTextSize);
        // The indicator is measured at its own size and gets half the item spacing as a gap; no
        // indicator text means no width.
        indicatorWidth = indicatorText == null ? 0 : (int) paint.measureText(indicatorText) + itemWidthSpace / 2;
        // itemHeight may have changed, so the offset is rebuilt from the selected row to keep it
        // in the centre.
        offset = currentPosition * itemHeight;
        // requestLayout is needed because onMeasure derives width and height from these sizes.
        requestLayout();
        invalidate();
    }

    /** Snaps to the nearest row and reports it when it differs from the last selection. */
    private void settle() {
        int n = dataList.size();
        if (n == 0) {
            return;
        }
        // Picks the nearest row; for example, itemHeight 50 and offset 130 give 2.6, which rounds
        // to 3.
        int position = Math.round((float) offset / itemHeight);
        // Cyclic mode wraps into range, negatives included: -1 with 10 rows gives 9. Otherwise the
        // row is clamped to the first or last one.
        position = cyclic ? (position % n + n) % n : Math.max(0, Math.min(n - 1, position));
        // Resets the offset to the wrapped row, so after a long cyclic scroll the offset returns
        // to the list's range with no visible change.
        offset = position * itemHeight;
        invalidate();
        if (position != currentPosition) {
            currentPosition = position;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(dataList.get(position), position);
            }
        }
    }

    private int maxOffset() {
        // In cyclic mode, half the int range leaves room to add drag changes without overflow.
        // Otherwise the limit is the last row's offset; with an empty list it falls below 0 and
        // the clamps then yield 0.
        return cyclic ? Integer.MAX_VALUE / 2 : (dataList.size() - 1) * itemHeight;
    }

    private int minOffset() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int snap(int y) {
        // Rounds y to the nearest row boundary and keeps it within the allowed offsets; for
        // example, 130 with itemHeight 50 gives 150.
        return Math.max(minOffset(), Math.min(maxOffset(), Math.round((float) y / itemHeight) * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the sample text, spacing on both sides and twice the indicator width, so
        // the text stays centred with the indicator on one side.
        int width = maxTextWidth + itemWidthSpace * 2 + indicatorWidth * 2 + getPaddingLeft() + getPaddingRight();
        // Exactly 2 * halfVisibleItemCount + 1 rows tall, plus padding.
        int height = itemHeight * (halfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cx = (left + right) / 2f;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float top = cy - itemHeight / 2f;
        float bottom = cy + itemHeight / 2f;
        if (showCurtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (showCurtainBorder) {
            paint.setColor(curtainBorderColor);
            canvas.drawLine(left, top, right, top, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        int n = dataList.size();
        // Row at or above the centre. floor keeps this correct for negative cyclic offsets: -30
        // with itemHeight 50 gives -1, not 0.
        int middle = (int) Math.floor((float) offset / itemHeight);
        // Draws one extra row on each side so rows sliding in at the edges already show; nothing
        // is drawn for an empty list.
        for (int i = middle - halfVisibleItemCount - 1; n > 0 && i <= middle + halfVisibleItemCount + 1; i++) {
            if (!cyclic && (i < 0 || i >= n)) {
                continue;
            }
            // dy is this row's signed pixel distance from the centre; distance is the same in
            // rows, capped at 1.
            float dy = i * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(dy) / itemHeight);
            if (zoomInSelectedItem) {
                // Size blends from the selected size at the centre to the normal size one row
                // away; half a row away gives the midpoint.
                paint.setTextSize(selectedItemTextSize + (textSize - selectedItemTextSize) * distance);
            } else {
                paint.setTextSize(distance < 0.5f ? selectedItemTextSize : textSize);
            }
            // The colour switches at half a row, the same point at which rounding in settle would
            // pick this row.
            paint.setColor(distance < 0.5f ? selectedItemTextColor : textColor);
            if (textGradual) {
                // Fades linearly to transparent at halfVisibleItemCount + 1 rows away; with 2, a
                // row 1.5 rows away gets alpha 127. setColor just above resets the alpha for each
                // row.
                paint.setAlpha((int) (255 * Math.max(0f, 1f - Math.abs(dy) / ((halfVisibleItemCount + 1) * itemHeight))));
            }
            // Subtracting half of ascent plus descent puts the text's vertical centre on the row's
            // centre.
            float baseline = cy + dy - (paint.descent() + paint.ascent()) / 2;
            // Wraps the index into the list; outside cyclic mode i is already in range.
            canvas.drawText(getTextFromData((i % n + n) % n), cx, baseline, paint);
        }
        if (indicatorText != null) {
            paint.setTextSize(indicatorTextSize);
            paint.setColor(indicatorTextColor);
            // Drawn left-aligned just right of the text column. Alignment then goes back to CENTER
            // because the same paint draws the rows.
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(indicatorText, cx + maxTextWidth / 2f + itemWidthSpace / 2f, cy - (paint.descent() + paint.ascent()) / 2, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as a ScrollView from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch during a fling stops the fling where it is.
                scroller.forceFinished(true);
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset and shows later rows; the clamp keeps a
                // non-cyclic wheel from passing its ends.
                offset = Math.max(minOffset(), Math.min(maxOffset(), offset + lastY - y));
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because a finger moving down shows earlier rows. The
                    // fling's end point is then moved to the nearest row so it stops on one.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    // A slow release glides over 200 ms to the nearest row.
                    scroller.startScroll(0, offset, 0, snap(offset) - offset, 200);
                }
                postOnAnimation(scrollStep);
                // The tracker is recycled after each gesture, and the next touch obtains a new
                // one.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Always consumes the touch so the rest of the gesture keeps arriving here.
        return true;
    }
}
