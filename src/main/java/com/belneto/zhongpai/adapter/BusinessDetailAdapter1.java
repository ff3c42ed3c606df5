/*
 * Lists recharge records from BusinessDetailBean, showing recharge way, state, amount and
 * operation time, with no click handling. The last row gets an extra bottom margin so the list
 * ends with spacing, and a null or empty list falls back to isData placeholder rows.
 */
package com.belneto.zhongpai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.BusinessDetailBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class BusinessDetailAdapter1 extends BasicAdapter<BusinessDetailBean> {

    public BusinessDetailAdapter1(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return (list != null && list.size() != 0) ? list.size() : isData;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        if (list != null && list.size() != 0) {
            BusinessDetailBean bdb = list.get(position);
            itemView = LayoutInflater.from(context).inflate(R.layout.item_businessdetail, null);
            TextView title = (TextView) ViewHolder.get(itemView, R.id.title);
            LinearLayout content = (LinearLayout) ViewHolder.get(itemView, R.id.content);
            TextView status = (TextView) ViewHolder.get(itemView, R.id.status);
            TextView price = (TextView) ViewHolder.get(itemView, R.id.price);
            TextView time = (TextView) ViewHolder.get(itemView, R.id.time);

            title.setText(bdb.getRechargeWayMc());
            status.setText(bdb.getStateMc());
            // The amount is prefixed with a yen sign by plain string concatenation, with no number
            // formatting.
            price.setText("¥" + bdb.getActualMoney());
            time.setText(bdb.getOperateTime());

            // Both branches set the margin explicitly; with a list of 5, row 4 gets u30 at the
            // bottom and rows 0 to 3 get 0.
            if (position == list.size() - 1) {
                setMargins(context, content, context.getResources().getDimensionPixelSize(R.dimen.u30));
            } else {
                setMargins(context, content, 0);
            }

        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }

        return itemView;
    }

    /**
     * Sets a u20 top margin and the given bottom margin with zero left and right, and calls
     * requestLayout so the change takes effect. It does nothing when the layout params of content
     * are not MarginLayoutParams.
     */
    private static void setMargins(Context context, View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.u20), 0, bottomMargin);
            view.requestLayout();
        }
    }

}
