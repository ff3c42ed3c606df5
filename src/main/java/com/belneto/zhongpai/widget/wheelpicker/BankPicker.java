/*
 * Wheel of BankBean items labelled by bank name, with no outward listener: the selection is only
 * kept in mSelectedBank, refreshed by setList and by each wheel selection, and read back with
 * getBank.
 */
package com.belneto.zhongpai.widget.wheelpicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.belneto.zhongpai.bean.BankBean;

import java.util.List;

public class BankPicker extends WheelPicker<BankBean> {

    private BankBean mSelectedBank;
    public BankPicker(Context context) {
        this(context,null);
    }

    public BankPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BankPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setItemMaximumWidthText("中国邮政储蓄银行");
        setOnWheelChangeListener(new OnWheelChangeListener<BankBean>() {
            @Override
            public void onWheelSelected(BankBean data, int position) {
                mSelectedBank = data;
            }
        });
    }


    /**
     * The bean is taken straight from the list so getBank works before the user turns the wheel;
     * pos must index the list.
     */
    public void setList(List<BankBean> list,int pos){
        setDataList(list);
        setCurrentPosition(pos,false);
        mSelectedBank = list.get(pos);
    }



    /**
     * Writes the wheel's current index into the bean with setPosition before returning it.
     */
    public BankBean getBank() {
        mSelectedBank.setPosition(getCurrentPosition());
        return mSelectedBank;
    }

    @Override
    public String getTextFromData(int position) {
        return this.getDataList().get(position).getBankName();
    }
}
