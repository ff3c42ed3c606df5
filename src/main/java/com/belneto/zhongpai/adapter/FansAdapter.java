/*
 * Lists fans, each row showing a circular head image loaded with ico_defaulthead passed along. It
 * also shows the mobile number, user id and registration time under the labels 联系方式, 推荐号码 and
 * 注册日期. With a null or empty list, getCount returns isData and getView inflates layout_null for
 * every position. Otherwise each row is a freshly inflated item_fans.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.FansBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class FansAdapter extends BasicAdapter<FansBean> {

    public FansAdapter(Context context) {
        super(context);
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
            FansBean fb = list.get(position);
            // A new row is inflated on each call instead of reusing convertView.
            view = LayoutInflater.from(context).inflate(R.layout.item_fans, null);

            ImageView iv = ViewHolder.get(view, R.id.iv);
            TextView tv1 = ViewHolder.get(view, R.id.tv1);
            TextView tv2 = ViewHolder.get(view, R.id.tv2);
            TextView tv3 = ViewHolder.get(view, R.id.tv3);

            GlideImgManager.loadCircleImage(context, fb.getWxHeadImage(), iv, R.drawable.ico_defaulthead);
            // The labels end in full-width colons, so each value follows with no space.
            tv1.setText("联系方式：" + fb.getMobile());
            tv2.setText("推荐号码：" + fb.getUserId());
            tv3.setText("注册日期：" + fb.getRegTime());

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }
        return view;
    }

}
