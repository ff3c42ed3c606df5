/*
 * Draws a shipment timeline in which each ExpressDetailBean is a row that can be expanded to show
 * its checkpoints. Each row builds its own LogDetailChildAdapter over edb.getInfo() for a nested
 * ListViewForScrollView. The expanded flag lives on the bean: tapping bt flips it and calls
 * notifyDataSetChanged. The rebuilt row then shows either p1, red texts, the child list and an up
 * arrow, or p2, grey texts, a hidden child list and a down arrow. With a null or empty list,
 * isData sets the count and layout_null is shown.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.ExpressDetailBean;
import com.belneto.zhongpai.utils.ViewHolder;
import com.belneto.zhongpai.widget.ListViewForScrollView;

public class LogDetailAdapter extends BasicAdapter<ExpressDetailBean> {

    public LogDetailAdapter(Context context) {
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
            final ExpressDetailBean edb = list.get(position);
            // The row is inflated anew on every call, so the nested list and its adapter are also
            // recreated on each redraw.
            view = LayoutInflater.from(context).inflate(R.layout.item_logdetail, null);

            View l1 = ViewHolder.get(view, R.id.l1);
            View l2 = ViewHolder.get(view, R.id.l2);
            View p1 = ViewHolder.get(view, R.id.p1);
            View p2 = ViewHolder.get(view, R.id.p2);
            TextView content = ViewHolder.get(view, R.id.content);
            TextView time = ViewHolder.get(view, R.id.time);
            TextView num = ViewHolder.get(view, R.id.num);
            ImageView ico = ViewHolder.get(view, R.id.ico);
            LinearLayout bt = ViewHolder.get(view, R.id.bt);
            final ListViewForScrollView lv = ViewHolder.get(view, R.id.lv);

            // These are the connector lines: l1 is hidden on the first row and l2 on the last, so
            // the timeline has open ends. A single-row list hides both.
            l1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            l2.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);


            content.setText(edb.getExpressRemark());
            time.setText(edb.getExpressDate());
            num.setText(edb.getExpressNo());

            // Each record's info list gets its own child adapter. A null or empty info list makes
            // the child fall back to isData rows of layout_null.
            LogDetailChildAdapter adapter = new LogDetailChildAdapter(context);
            lv.setAdapter(adapter);
            adapter.setList(edb.getInfo());

            if (edb.isOpen()) {
                p1.setVisibility(View.VISIBLE);
                p2.setVisibility(View.GONE);
                content.setTextColor(context.getResources().getColor(R.color.txt_red));
                time.setTextColor(context.getResources().getColor(R.color.txt_red));
                num.setTextColor(context.getResources().getColor(R.color.txt_red));
                lv.setVisibility(View.VISIBLE);
                ico.setImageResource(R.drawable.ico_up_grey);
            } else {
                p1.setVisibility(View.GONE);
                p2.setVisibility(View.VISIBLE);
                content.setTextColor(context.getResources().getColor(R.color.txt_grey8d));
                time.setTextColor(context.getResources().getColor(R.color.txt_grey8d));
                num.setTextColor(context.getResources().getColor(R.color.txt_grey8d));
                lv.setVisibility(View.GONE);
                ico.setImageResource(R.drawable.ico_down_grey);
            }

            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bean is toggled before the redraw, so the open state survives the
                    // row rebuild that getView does.
                    edb.setOpen(!edb.isOpen());
                    notifyDataSetChanged();
                }
            });
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }
        return view;
    }
}
