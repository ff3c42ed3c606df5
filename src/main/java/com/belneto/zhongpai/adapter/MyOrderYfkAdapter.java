/*
 * Maps each OrderBean in the inherited list to an item_orderyfk row showing id, state remark,
 * thumbnail, goods name, bid and deal price. It has no action buttons: the bottom bar is always
 * hidden and only the row body is clickable. An empty or null list produces isData placeholder
 * rows from layout_null. A tap passes the clicked view and the row position to the
 * OnViewClicklistener given at construction.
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
import com.belneto.zhongpai.bean.OrderBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class MyOrderYfkAdapter extends BasicAdapter<OrderBean> {
	/**
	 * Must be non-null, since the row body's click handler calls it directly.
	 */
	private OnViewClicklistener onViewClicklistener;
	private boolean isNoBt = false;

	public MyOrderYfkAdapter(Context context, OnViewClicklistener onViewClicklistener) {
		super(context);
		this.onViewClicklistener = onViewClicklistener;

	}

	public MyOrderYfkAdapter(Context context, OnViewClicklistener onViewClicklistener, boolean isNoBt) {
		super(context);
		this.onViewClicklistener = onViewClicklistener;
		this.isNoBt = isNoBt;

	}

	@Override
	public int getCount() {
		// When there are no orders, the count comes from the inherited isData, and every one of
		// those rows is the placeholder.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		if (list == null || list.size() == 0) {
			itemView = LayoutInflater.from(context).inflate(R.layout.layout_null,
					null);
		} else {
			OrderBean ob = list.get(position);
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_orderyfk, null);

			TextView ordernum = (TextView) ViewHolder.get(itemView,
					R.id.ordernum);
			TextView date = (TextView) ViewHolder.get(itemView, R.id.date);
			ImageView img = (ImageView) ViewHolder.get(itemView, R.id.img);
			TextView name = (TextView) ViewHolder.get(itemView, R.id.name);
			TextView myprice = (TextView) ViewHolder
					.get(itemView, R.id.myprice);
			TextView finishprice = (TextView) ViewHolder.get(itemView,
					R.id.finishprice);
			TextView price = (TextView) ViewHolder.get(itemView, R.id.price);
			LinearLayout content = (LinearLayout) ViewHolder.get(itemView,
					R.id.content);
			LinearLayout bottom = (LinearLayout) ViewHolder.get(itemView,
					R.id.bottom);
			

			// The bottom bar is hidden for every order here, regardless of state or isNoBt.
			bottom.setVisibility(View.GONE);
			ordernum.setText(ob.getId());
			date.setText(ob.getStateRemark());
			GlideImgManager.loadImage(context, ob.getThumbnailUrl(), img);
			name.setText(ob.getGoodsName());
			// Each amount is prefixed by getPriceUnit; a unit of ¥ and a bid of 80 show 出
			// 价：¥80.
			myprice.setText("出    价：" + ob.getPriceUnit() + ob.getClientPrice());
			finishprice.setText("成交价：" + ob.getPriceUnit() + ob.getTransPrice());
			price.setText("货款：¥"+ob.getGoodsAmountRmb()+"  运费："+ob.getFreightRmb());
			price.setVisibility(View.GONE);

			// The row body is the only clickable part wired in this row.
			content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onViewClicklistener.onViewClick(v, position);
				}
			});

			if(isNoBt){
				bottom.setVisibility(View.GONE);
			}
			
			// Adds the u30 bottom margin only to the final row, for example position 9 of ten, and
			// resets it to 0 on all others.
			if(position == list.size() - 1){
				setMargins(context, content, context.getResources().getDimensionPixelSize(R.dimen.u30));
			}else{
				setMargins(context, content, 0);
			}
		}
		return itemView;
	}

	/**
	 * Overwrites all four margins: 0 left and right, u20 on top and the given bottom value. It
	 * skips views whose params are not MarginLayoutParams, then calls requestLayout so the change
	 * is measured again.
	 */
	private static void setMargins (Context context, View view, int bottom) {
	    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
	        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
	        p.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.u20), 0, bottom);
	        view.requestLayout();
	    }
	}
	
	public interface OnViewClicklistener {
		public void onViewClick(View view, int position);
	}

}
