/*
 * Lists goods kinds, each row with a nested grid of its sub-kinds. Tapping a kind name or a
 * sub-kind starts ClassifyDetailActivity with that code as the "id" extra.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.classify.ClassifyDetailActivity;
import com.belneto.zhongpai.bean.ClassifyBean;
import com.belneto.zhongpai.utils.ViewHolder;
import com.belneto.zhongpai.widget.GridViewForScrollView;

/**
 * Goods kinds, each with a grid of its sub-kinds. A kind or a sub-kind opens its goods.
 */
public class ClassifyAdapter extends BasicAdapter<ClassifyBean> {

    public ClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // A null or empty list still yields isData rows, 1 by default, so the placeholder in
        // getView shows.
        return (list != null && list.size() != 0) ? list.size() : isData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same test as getCount, so the placeholder rows appear exactly when there is no
        // data.
        if (list == null || list.size() == 0) {
            return LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }
        final ClassifyBean cb = list.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_classify, null);
        TextView name = ViewHolder.get(itemView, R.id.name);
        GridViewForScrollView gv = ViewHolder.get(itemView, R.id.gv);
        name.setText(cb.getName());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(cb.getCode());
            }
        });
        // Each row gets its own sub-kind adapter, built afresh on every getView call.
        MenuClassifyAdapter adapter = new MenuClassifyAdapter(context);
        gv.setAdapter(adapter);
        adapter.setList(cb.getList());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here indexes the sub-kind grid, not the outer row.
                open(cb.getList().get(position).getCode());
            }
        });
        return itemView;
    }

    private void open(String code) {
        Intent i = new Intent(context, ClassifyDetailActivity.class);
        i.putExtra("id", code);
        context.startActivity(i);
    }
}
