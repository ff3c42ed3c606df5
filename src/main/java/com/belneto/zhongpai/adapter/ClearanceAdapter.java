/*
 * Lists identity records, each row showing the real name, the card number, front and back card
 * images, and edit and delete buttons. getCount and getView follow one rule. A non-empty list
 * gives one freshly inflated item_clearance row per record; otherwise isData sets the count and
 * each position shows layout_null. Both buttons report to the single OnViewClicklistener given to
 * the constructor. They pass the clicked view and the row position, so the view is what separates
 * edit from delete.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.ClearanceBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class ClearanceAdapter extends BasicAdapter<ClearanceBean> {

    private OnViewClicklistener onViewClicklistener;

    public ClearanceAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener = onViewClicklistener;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return isData;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (list != null && list.size() != 0) {
            final ClearanceBean cb = list.get(position);
            // convertView is never reused, so the listeners set below are always attached to a new
            // row.
            view = LayoutInflater.from(context).inflate(R.layout.item_clearance, null);
            TextView name = ViewHolder.get(view, R.id.name);
            TextView tel = ViewHolder.get(view, R.id.tel);
            ImageView iv1 = ViewHolder.get(view, R.id.iv1);
            ImageView iv2 = ViewHolder.get(view, R.id.iv2);
            LinearLayout btEdit = ViewHolder.get(view, R.id.bt_edit);
            LinearLayout btDelete = ViewHolder.get(view, R.id.bt_delete);
            /*设置参数*/
            name.setText(cb.getRealName());
            // The tel view is filled with the card number.
            tel.setText(cb.getCardNum());

            // Both images get the same height, (screen width - u70) * 19 / 68, and multiplying
            // before dividing keeps integer precision. E.g. a 1080 px width and a u70 of 70 px
            // give 1010 * 19 = 19190, and 19190 / 68 = 282 px.
            int h = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.u70)) * 19 / 68;
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) iv1.getLayoutParams();
            lp1.height = h;
            iv1.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) iv2.getLayoutParams();
            lp2.height = h;
            iv2.setLayoutParams(lp2);

            // ico_clearance1 and ico_clearance2 are passed along with the front and back URLs, so
            // each side has its own image resource.
            GlideImgManager.loadImage(context, cb.getFrontUrl(), iv1, R.drawable.ico_clearance1);
            GlideImgManager.loadImage(context, cb.getBackUrl(), iv2, R.drawable.ico_clearance2);

            /*设置监听*/
            btEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }
        return view;
    }

    public interface OnViewClicklistener {
        void onViewClick(View view, int position);
    }
}
