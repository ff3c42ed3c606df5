/*
 * Wheel of AreaBean items showing each item's area name, used as the lowest of the three address
 * wheels. It remembers the selected bean, set either by setList or by the wheel's selection
 * callback, and forwards only the selected index to an optional listener.
 */
package com.belneto.zhongpai.widget.wheelpicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.belneto.zhongpai.bean.AreaBean;

import java.util.List;

public class AreaPicker extends WheelPicker<AreaBean> {

    private OnAreaSelectedListener mOnAreaSelectedListener;
    private AreaBean mSelectedArea;


    public interface OnAreaSelectedListener {
        void onAreaSelected(int position);
    }
    public AreaPicker(Context context) {
        this(context,null);
    }

    public AreaPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AreaPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("内蒙古内蒙古内蒙古内内蒙古内蒙古内蒙古");
        setOnWheelChangeListener(new OnWheelChangeListener<AreaBean>() {
            @Override
            public void onWheelSelected(AreaBean data, int position) {
                mSelectedArea = data;
                if (mOnAreaSelectedListener != null) {
                    mOnAreaSelectedListener.onAreaSelected(position);
                }
            }
        });


    }

    /**
     * Data is replaced before the position is set so the index refers to the new list; pos must be
     * a valid index, and an empty list fails at list.get.
     */
    public void setList(List<AreaBean> list,int pos){
        setDataList(list);
        setCurrentPosition(pos,false);
        mSelectedArea= list.get(pos);
    }
    public void setOnAreaSelectedListener(OnAreaSelectedListener onYearSelectedListener) {
        mOnAreaSelectedListener = onYearSelectedListener;
    }

    /**
     * Needs setList or a wheel selection first, since mSelectedArea starts null; the bean receives
     * the current wheel index before it is returned.
     */
    public AreaBean getArea() {
        mSelectedArea.setPosition(getCurrentPosition());
        return mSelectedArea;
    }

    @Override
    public String getTextFromData(int position) {
        return this.getDataList().get(position).getAreaName();
    }
}
