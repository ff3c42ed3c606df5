/*
 * Wheel of AreaBean items labelled by area name that serves as the middle address wheel. Each
 * selection stores the bean and reports its index to an optional OnCitySelectedListener, which
 * AddressPicker uses to reload the area wheel.
 */
package com.belneto.zhongpai.widget.wheelpicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.belneto.zhongpai.bean.AreaBean;

import java.util.List;

public class CityPicker extends WheelPicker<AreaBean> {

    private OnCitySelectedListener mOnCitySelectedListener;
    private AreaBean mSelectedCity;


    public interface OnCitySelectedListener {
        void onCitySelected(int position);
    }
    public CityPicker(Context context) {
        this(context,null);
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("内蒙古内蒙古内蒙古内内");
        setOnWheelChangeListener(new OnWheelChangeListener<AreaBean>() {
            @Override
            public void onWheelSelected(AreaBean data, int position) {
                mSelectedCity = data;
                if (mOnCitySelectedListener != null) {
                    mOnCitySelectedListener.onCitySelected(position);
                }
            }
        });


    }

    /**
     * Sets data before position so the index applies to the new list; the stored city comes
     * straight from the list, giving getCity a value before any wheel turn.
     */
    public void setList(List<AreaBean> list,int pos){
        setDataList(list);
        setCurrentPosition(pos,false);
        mSelectedCity= list.get(pos);
    }
    public void setOnCitySelectedListener(OnCitySelectedListener onYearSelectedListener) {
        mOnCitySelectedListener = onYearSelectedListener;
    }

    /**
     * Before setList or a selection mSelectedCity is null; otherwise the bean gets the current
     * wheel index via setPosition and is returned.
     */
    public AreaBean getCity() {
        mSelectedCity.setPosition(getCurrentPosition());
        return mSelectedCity;
    }

    @Override
    public String getTextFromData(int position) {
        return this.getDataList().get(position).getAreaName();
    }
}
