/*
 * Top address wheel listing AreaBean provinces by area name. Each wheel selection stores the bean
 * and reports its index to an optional OnProvinceSelectedListener, through which AddressPicker
 * refreshes the city and area wheels.
 */
package com.belneto.zhongpai.widget.wheelpicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.belneto.zhongpai.bean.AreaBean;

import java.util.List;

public class ProvincePicker extends WheelPicker<AreaBean> {

    private OnProvinceSelectedListener mOnProvinceSelectedListener;

    private AreaBean mSelectedProvince;

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(int position);
    }
    public ProvincePicker(Context context) {
        this(context,null);
    }

    public ProvincePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProvincePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("内蒙古");
        setOnWheelChangeListener(new OnWheelChangeListener<AreaBean>() {
            @Override
            public void onWheelSelected(AreaBean data, int position) {
                mSelectedProvince = data;
                if (mOnProvinceSelectedListener != null) {
                    mOnProvinceSelectedListener.onProvinceSelected(position);
                }
            }
        });


    }

    /**
     * pos must index list; the bean is taken from the list so getProvince has a value before any
     * selection.
     */
    public void setList(List<AreaBean> list,int pos){
        setDataList(list);
        setCurrentPosition(pos,false);
        mSelectedProvince= list.get(pos);
    }
    public void setOnProvinceSelectedListener(OnProvinceSelectedListener onYearSelectedListener) {
        mOnProvinceSelectedListener = onYearSelectedListener;
    }

    /**
     * Requires setList or a selection first, since mSelectedProvince starts null; stamps the
     * current wheel index on the bean, and AddressPicker calls this from onProvinceSelected to
     * reach the chosen province's cities.
     */
    public AreaBean getProvince() {
        mSelectedProvince.setPosition(getCurrentPosition());
        return mSelectedProvince;
    }

    @Override
    public String getTextFromData(int position) {
        return this.getDataList().get(position).getAreaName();
    }
}
