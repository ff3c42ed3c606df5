/*
 * Shows coupons at payment as a single-choice list, each row holding the amount, a minimum-spend
 * condition, a validity range and a check icon. setCheck stores the chosen position and redraws
 * the list, and getCheck returns it. getView marks only the row whose position equals check with
 * cb2; every other row gets cb1.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.CouponBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class CouponforpayAdapter extends BasicAdapter<CouponBean> {

    /**
     * The value 999 matches no position in a list shorter than 1000 rows, so at first no coupon is
     * marked.
     */
    private int check = 999;

    public CouponforpayAdapter(Context context) {
        super(context);
    }

    public void setCheck(int check) {
        this.check = check;
        notifyDataSetChanged();
    }

    public int getCheck() {
        return check;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CouponBean cb = list.get(position);
        // Row 0 always gets a newly inflated view; other rows reuse convertView when one is given.
        if (position == 0 || convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_couponforpay, null);
        }
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView condition = ViewHolder.get(convertView, R.id.condition);
        TextView time = ViewHolder.get(convertView, R.id.time);
        ImageView cbb = ViewHolder.get(convertView, R.id.cb);
        /*设置参数*/
        price.setText(cb.getActualMoney() + "");
        condition.setText("满" + cb.getMinPrice() + "可用");
        // Keeps the first ten characters of the start and end times; a shorter or null time
        // throws.
        time.setText(cb.getStartTime().substring(0, 10) + " ~ " + cb.getEndTime().substring(0, 10));
        if (position == check) {
            cbb.setImageResource(R.drawable.cb2);
        } else {
            cbb.setImageResource(R.drawable.cb1);
        }
        return convertView;
    }
}
