/*
 * Builds the rows of an order list from the OrderBean items in the inherited list, inflating
 * item_orderycj for each order and layout_null when there are none. getCount and getView share the
 * empty rule: with no orders the count falls back to the inherited isData and every row is the
 * placeholder. Each filled row shows the order's text, thumbnail and prices, picks its buttons
 * from the order state, and then lets isNoBt hide the bottom bar. Taps on the row body and on bt1
 * and bt2 all go to one OnViewClicklistener, together with the row position.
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

public class MyOrderYcjAdapter extends BasicAdapter<OrderBean> {
	/**
	 * Every click handler calls this listener without a null check, so it must be non-null before
	 * any row is tapped.
	 */
	private OnViewClicklistener onViewClicklistener;
	/**
	 * Stays false with the two-argument constructor, so the bottom bar then follows the order
	 * state alone.
	 */
	private boolean isNoBt = false;

	public MyOrderYcjAdapter(Context context, OnViewClicklistener onViewClicklistener) {
		super(context);
		this.onViewClicklistener = onViewClicklistener;

	}

	public MyOrderYcjAdapter(Context context, OnViewClicklistener onViewClicklistener, boolean isNoBt) {
		super(context);
		this.onViewClicklistener = onViewClicklistener;
		this.isNoBt = isNoBt;

	}

	@Override
	public int getCount() {
		// A null or empty list reports isData rows rather than zero, and getView returns the
		// placeholder for each of them.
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
					R.layout.item_orderycj, null);

			TextView ordernum = (TextView) ViewHolder.get(itemView,
					R.id.ordernum);
			TextView date = (TextView) ViewHolder.get(itemView, R.id.date);
			ImageView img = (ImageView) ViewHolder.get(itemView, R.id.img);
			TextView name = (TextView) ViewHolder.get(itemView, R.id.name);
			TextView myprice = (TextView) ViewHolder
					.get(itemView, R.id.myprice);
			TextView finishprice = (TextView) ViewHolder.get(itemView,
					R.id.finishprice);
			TextView starttime = (TextView) ViewHolder.get(itemView,
					R.id.starttime);
			TextView time = (TextView) ViewHolder.get(itemView, R.id.time);
			TextView bt1 = (TextView) ViewHolder.get(itemView, R.id.bt1);
			TextView bt2 = (TextView) ViewHolder.get(itemView, R.id.bt2);
			TextView bt3 = (TextView) ViewHolder.get(itemView, R.id.bt3);
			LinearLayout content = (LinearLayout) ViewHolder.get(itemView,
					R.id.content);
			LinearLayout bottom = (LinearLayout) ViewHolder.get(itemView,
					R.id.bottom);

			ordernum.setText(ob.getId());
			date.setText(ob.getStateRemark());
			GlideImgManager.loadImage(context, ob.getThumbnailUrl(), img);
			name.setText(ob.getGoodsName());

			// Label, unit and amount are joined as they are: a unit of ¥ and a price of 100 give 出
			// 价：¥100.
			myprice.setText("出    价：" + ob.getPriceUnit() + ob.getClientPrice());
			finishprice.setText("起拍价：" + ob.getPriceUnit() + ob.getStartPrice());

			// Only state A10 shows the bottom bar with bt1 and bt2; any other state hides all
			// three and shows bt3 instead.
			if ("A10".equals(ob.getOrderState())) {
				bottom.setVisibility(View.VISIBLE);
				bt1.setVisibility(View.VISIBLE);
				bt2.setVisibility(View.VISIBLE);
				bt3.setVisibility(View.GONE);
			}else {
				bottom.setVisibility(View.GONE);
				bt1.setVisibility(View.GONE);
				bt2.setVisibility(View.GONE);
				bt3.setVisibility(View.VISIBLE);
			}

			content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onViewClicklistener.onViewClick(v, position);
				}
			});

			// The listener receives the tapped view itself, so it can tell the row body, bt1 and
			// bt2 apart by view id while all three pass the same position.
			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onViewClicklistener.onViewClick(v, position);
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onViewClicklistener.onViewClick(v, position);
				}
			});
			// This runs after the state branch, so isNoBt hides the bar even for an A10 order.
			if(isNoBt){
				bottom.setVisibility(View.GONE);
			}
			
			// Only the last row gets the u30 bottom margin; with five orders, position 4 gets it
			// and positions 0 to 3 get 0.
			if(position == list.size() - 1){
				setMargins(context, content, context.getResources().getDimensionPixelSize(R.dimen.u30));
			}else{
				setMargins(context, content, 0);
			}
		}
		return itemView;
	}
	
	/**
	 * Sets the top margin to u20 and the bottom to the given value, and zeroes left and right. The
	 * instanceof test is also false for null params, so such a view is left unchanged;
	 * requestLayout is needed because editing the params in place does not trigger a new layout.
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
