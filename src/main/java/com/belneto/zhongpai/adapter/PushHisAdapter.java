/*
 * Lists PushHisBean.RecordsBean entries from the inherited list, one item_pushhis row per record
 * showing its mobile value and registration time, or layout_null rows when the list is null or
 * empty.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.PushHisBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class PushHisAdapter extends BasicAdapter<PushHisBean.RecordsBean> {

	public PushHisAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// With no records, the count falls back to the inherited isData, and getView fills those
		// rows with the placeholder.
		return list == null || list.size() == 0 ? isData : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		if (list == null || list.size() == 0) {
			itemView = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
		} else {
			PushHisBean.RecordsBean rb = list.get(position);
			itemView = LayoutInflater.from(context).inflate(R.layout.item_pushhis, null);
			
			TextView tv1 = (TextView) ViewHolder.get(itemView, R.id.tv1);
			TextView tv2 = (TextView) ViewHolder.get(itemView, R.id.tv2);
			
			tv1.setText(rb.getMobile());
			tv2.setText(rb.getRegTime());
		}
		return itemView;
	}

	
}
