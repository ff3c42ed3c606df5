/*
 * Wheel of Integer prices. Unlike the address wheels, its listener receives the selected value
 * itself rather than its index, and the same value is cached in mSelectedPrice for getPrice.
 */
package com.belneto.zhongpai.widget.wheelpicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.util.List;

public class PricePicker extends WheelPicker<Integer> {
    public interface OnPriceSelectedListener {
        void onPriceSelected(int price);
    }
    private OnPriceSelectedListener mOnPriceSelectedListener;

    /**
     * Primitive int, so getPrice returns 0 until setList or a selection assigns it; a null list
     * element would fail on unboxing.
     */
    private int mSelectedPrice;
    public PricePicker(Context context) {
        this(context,null);
    }

    public PricePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PricePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("10000000");
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer data, int position) {
                mSelectedPrice = data;
                if (mOnPriceSelectedListener != null) {
                    mOnPriceSelectedListener.onPriceSelected(data);
                }
            }
        });


    }

    /**
     * pos must be a valid index of list; the price is read from the list directly so getPrice is
     * correct before any wheel turn.
     */
    public void setList(List<Integer> list,int pos){
        setDataList(list);
        setCurrentPosition(pos,false);
        mSelectedPrice= list.get(pos);
    }
    public void setOnPriceSelectedListener(OnPriceSelectedListener onPriceSelectedListener) {
        mOnPriceSelectedListener = onPriceSelectedListener;
    }

    public Integer getPrice() {
        return mSelectedPrice;
    }

    /**
     * Each label is the number's decimal text, for example 1500 becomes "1500".
     */
    @Override
    public String getTextFromData(int position) {
        return (getDataList().get(position))+"";
    }
}
