/*
 * Combines three cascading wheels, for province, city and area, inside one LinearLayout inflated
 * from layout_addresspicker. The container registers itself as listener on each wheel. Turning the
 * province wheel reloads the city and area wheels, and turning the city wheel reloads the area
 * wheel, each reset to its first entry. Data enters through setmDataList, which fills the wheels
 * top-down from one nested AreaBean tree, and the chosen entries are read back with getProvince,
 * getCity and getArea. Styling setters pass the same value to all three child pickers.
 */
package com.belneto.zhongpai.widget.wheelpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.AreaBean;

import java.util.List;

public class AddressPicker extends LinearLayout implements ProvincePicker.OnProvinceSelectedListener,
        CityPicker.OnCitySelectedListener,AreaPicker.OnAreaSelectedListener{
    /**
     * Root of the nested tree last passed to setmDataList: provinces whose junior lists hold
     * cities, whose junior lists hold areas.
     */
    private List<AreaBean> mDataList;
    public interface OnAddressSelectedListener{
        void onAddressSelected(int provinceposition, int cityposition, int areaposition);
    }
    private ProvincePicker mProvincePicker;
    private CityPicker mCityPicker;
    private AreaPicker mAreaPicker;
    private OnAddressSelectedListener mOnAddressSelectedListener;
    public AddressPicker(Context context) {
        this(context,null);
    }

    public AddressPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AddressPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly, so initChild must
        // run after it or findViewById finds nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_addresspicker,this);
        initChild();
        // Copies the container's own background down to the three wheels once they exist, because
        // a background applied from attributes during super construction reached the overrides
        // while the fields were still null.
        mProvincePicker.setBackgroundDrawable(this.getBackground());
        mCityPicker.setBackgroundDrawable(this.getBackground());
        mAreaPicker.setBackgroundDrawable(this.getBackground());
    }
    /**
     * Looks up the wheels by the ids pp, cp and ap and registers this container as each one's
     * listener; the casts require the layout to declare those ids with these picker classes.
     */
    private void initChild(){
        mProvincePicker = (ProvincePicker) findViewById(R.id.pp);
        mProvincePicker.setOnProvinceSelectedListener(this);
        mCityPicker = (CityPicker) findViewById(R.id.cp);
        mCityPicker.setOnCitySelectedListener(this);
        mAreaPicker = (AreaPicker) findViewById(R.id.ap);
        mAreaPicker.setOnAreaSelectedListener(this);
    }

    /**
     * The child getter first writes the wheel's current index into the bean with setPosition, then
     * returns it.
     */
    public AreaBean getProvince() {
        return mProvincePicker.getProvince();
    }

    public AreaBean getCity() {
        return mCityPicker.getCity();
    }

    public AreaBean getArea() {
        return mAreaPicker.getArea();
    }

    @Override
    public void setBackgroundColor(int color) {
        // may run before the child pickers are inflated
        super.setBackgroundColor(color);
        // Children skipped here receive the drawable afterwards through the constructor's copy of
        // getBackground.
        if (mProvincePicker == null || mCityPicker == null || mAreaPicker == null) {
            return;
        }
        mProvincePicker.setBackgroundColor(color);
        mCityPicker.setBackgroundColor(color);
        mAreaPicker.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // may run before the child pickers are inflated
        super.setBackgroundResource(resid);
        if (mProvincePicker == null || mCityPicker == null || mAreaPicker == null) {
            return;
        }
        mProvincePicker.setBackgroundResource(resid);
        mCityPicker.setBackgroundResource(resid);
        mAreaPicker.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // may run before the child pickers are inflated
        super.setBackgroundDrawable(background);
        if (mProvincePicker == null || mCityPicker == null || mAreaPicker == null) {
            return;
        }
        mProvincePicker.setBackgroundDrawable(background);
        mCityPicker.setBackgroundDrawable(background);
        mAreaPicker.setBackgroundDrawable(background);
    }
    /**
     * Applies one value to all three wheels; the styling setters below follow the same pattern, so
     * a wheel added to the layout needs a line in each of them.
     */
    public void setTextColor(@ColorInt int textColor) {
        mAreaPicker.setTextColor(textColor);
        mCityPicker.setTextColor(textColor);
        mProvincePicker.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        mAreaPicker.setTextSize(textSize);
        mCityPicker.setTextSize(textSize);
        mProvincePicker.setTextSize(textSize);
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        mAreaPicker.setSelectedItemTextColor(selectedItemTextColor);
        mCityPicker.setSelectedItemTextColor(selectedItemTextColor);
        mProvincePicker.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mAreaPicker.setSelectedItemTextSize(selectedItemTextSize);
        mCityPicker.setSelectedItemTextSize(selectedItemTextSize);
        mProvincePicker.setSelectedItemTextSize(selectedItemTextSize);
    }
    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mAreaPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mCityPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mProvincePicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }
    public void setItemWidthSpace(int itemWidthSpace) {
        mAreaPicker.setItemWidthSpace(itemWidthSpace);
        mCityPicker.setItemWidthSpace(itemWidthSpace);
        mProvincePicker.setItemWidthSpace(itemWidthSpace);
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mAreaPicker.setItemHeightSpace(itemHeightSpace);
        mCityPicker.setItemHeightSpace(itemHeightSpace);
        mProvincePicker.setItemHeightSpace(itemHeightSpace);
    }
    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        mAreaPicker.setZoomInSelectedItem(zoomInSelectedItem);
        mCityPicker.setZoomInSelectedItem(zoomInSelectedItem);
        mProvincePicker.setZoomInSelectedItem(zoomInSelectedItem);
    }
    public void setCyclic(boolean cyclic) {
        mAreaPicker.setCyclic(cyclic);
        mCityPicker.setCyclic(cyclic);
        mProvincePicker.setCyclic(cyclic);
    }
    public void setTextGradual(boolean textGradual) {
        mAreaPicker.setTextGradual(textGradual);
        mCityPicker.setTextGradual(textGradual);
        mProvincePicker.setTextGradual(textGradual);
    }
    public void setShowCurtain(boolean showCurtain) {
        mAreaPicker.setShowCurtain(showCurtain);
        mCityPicker.setShowCurtain(showCurtain);
        mProvincePicker.setShowCurtain(showCurtain);
    }

    public void setCurtainColor(@ColorInt int curtainColor) {
        mAreaPicker.setCurtainColor(curtainColor);
        mCityPicker.setCurtainColor(curtainColor);
        mProvincePicker.setCurtainColor(curtainColor);
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        mAreaPicker.setShowCurtainBorder(showCurtainBorder);
        mCityPicker.setShowCurtainBorder(showCurtainBorder);
        mProvincePicker.setShowCurtainBorder(showCurtainBorder);
    }


    public void setCurtainBorderColor(@ColorInt int curtainBorderColor) {
        mAreaPicker.setCurtainBorderColor(curtainBorderColor);
        mCityPicker.setCurtainBorderColor(curtainBorderColor);
        mProvincePicker.setCurtainBorderColor(curtainBorderColor);
    }


    /**
     * The first argument labels the province wheel, the second the city wheel and the third the
     * area wheel.
     */
    public void setIndicatorText(String yearText,String monthText,String dayText) {
        mProvincePicker.setIndicatorText(yearText);
        mCityPicker.setIndicatorText(monthText);
        mAreaPicker.setIndicatorText(dayText);
    }

    public void setIndicatorTextColor(@ColorInt int textColor) {
        mProvincePicker.setIndicatorTextColor(textColor);
        mCityPicker.setIndicatorTextColor(textColor);
        mAreaPicker.setIndicatorTextColor(textColor);
    }

    public void setIndicatorTextSize(int textSize) {
        mProvincePicker.setIndicatorTextSize(textSize);
        mCityPicker.setIndicatorTextSize(textSize);
        mAreaPicker.setIndicatorTextSize(textSize);
    }

    @Override
    public void onAreaSelected(int position) {

    }

    /**
     * Refills the area wheel with the newly chosen city's areas and selects index 0; the position
     * argument is not used because the selection is read back through getCity.
     */
    @Override
    public void onCitySelected(int position) {
        mAreaPicker.setList(mCityPicker.getCity().getJuniorList(),0);
    }

    /**
     * Refills the city wheel with the chosen province's cities at index 0, then the area wheel
     * with the areas of that first city, so all three wheels stay consistent. The province must
     * have at least one city, or get(0) throws IndexOutOfBoundsException.
     */
    @Override
    public void onProvinceSelected(int position) {
        mCityPicker.setList(mProvincePicker.getProvince().getJuniorList(),0);
        mAreaPicker.setList(mProvincePicker.getProvince().getJuniorList().get(0).getJuniorList(),0);


    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        mOnAddressSelectedListener = onAddressSelectedListener;
    }

    /**
     * Loads the tree and selects the first province, first city and first area.
     */
    public void setmDataList(List<AreaBean> mDataList) {
        this.mDataList = mDataList;
        setmDataList(mDataList, 0, 0, 0);
    }
    /**
     * Fills the wheels top-down: provincePosition indexes mDataList, cityPosition indexes that
     * province's junior list, and areaposition indexes that city's junior list. For example (2, 1,
     * 0) shows the third province, its second city and that city's first area. Each index must lie
     * within its list, otherwise List.get throws IndexOutOfBoundsException.
     */
    public void setmDataList(List<AreaBean> mDataList, int provincePosition, int cityPosition, int areaposition) {
        this.mDataList = mDataList;

        // Province goes first, so the city and area lists below come from the same province the
        // wheel shows.
        mProvincePicker.setList(mDataList, provincePosition);
        mCityPicker.setList(mDataList.get(provincePosition).getJuniorList(), cityPosition);
        mAreaPicker.setList(mDataList.get(provincePosition).getJuniorList().get(cityPosition).getJuniorList(), areaposition);
    }


}
