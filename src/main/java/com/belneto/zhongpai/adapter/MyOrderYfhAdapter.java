/*
 * Turns the OrderBean items in the inherited list into rows built from item_orderyfh, or into
 * layout_null placeholders when the list is null or empty. getCount decides how many rows exist,
 * and getView fills each one with the order id, state remark, thumbnail, goods name, bid and deal
 * price. It then sets the buttons from the order state and applies the isNoBt override. The row
 * body and bt1 to bt4 all report taps to one OnViewClicklistener with the row position, so the
 * receiver tells them apart by the view it is handed.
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

public class MyOrderYfhAdapter extends BasicAdapter<OrderBean> {
	/**
	 * Called directly from every click handler in a row, with no null check.
	 */
	private OnViewClicklistener onViewClicklistener;
	/**
	 * When set through the three-argument constructor, it removes the whole bottom bar whatever
	 * the order state.
	 */
	private boolean isNoBt = false;

	public MyOrderYfhAdapter(Context context, OnViewClicklistener onViewClicklistener) {
		super(context);
		this.onViewClicklistener = onViewClicklistener;

	}

	public MyOrderYfhAdapter(Context context, OnViewClicklistener onViewClicklistener, boolean isNoBt) {
		super(context);
		this.onViewClicklistener = onViewClicklistener;
		this.isNoBt = isNoBt;

	}

	@Override
	public int getCount() {
		// With no orders the adapter still reports isData rows, which getView fills with the
		// placeholder layout.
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
					R.layout.item_orderyfh, null);

			TextView ordernum = (TextView) ViewHolder.get(itemView,
					R.id.ordernum);
			TextView date = (TextView) ViewHolder.get(itemView, R.id.date);
			ImageView img = (ImageView) ViewHolder.get(itemView, R.id.img);
			TextView name = (TextView) ViewHolder.get(itemView, R.id.name);
			TextView myprice = (TextView) ViewHolder
					.get(itemView, R.id.myprice);
			TextView finishprice = (TextView) ViewHolder.get(itemView,
					R.id.finishprice);
			TextView price = (TextView) ViewHolder.get(itemView,
					R.id.price);
			TextView bt1 = (TextView) ViewHolder.get(itemView, R.id.bt1);
			TextView bt2 = (TextView) ViewHolder.get(itemView, R.id.bt2);
			TextView bt3 = (TextView) ViewHolder.get(itemView, R.id.bt3);
			TextView bt4 = (TextView) ViewHolder.get(itemView, R.id.bt4);
			LinearLayout bottom = (LinearLayout) ViewHolder.get(itemView,
					R.id.bottom);
			LinearLayout content = (LinearLayout) ViewHolder.get(itemView,
					R.id.content);

			ordernum.setText(ob.getId());
			date.setText(ob.getStateRemark());
			GlideImgManager.loadImage(context, ob.getThumbnailUrl(), img);
			name.setText(ob.getGoodsName());

			myprice.setText("出    价：" + ob.getPriceUnit() + ob.getClientPrice());
			// Same format as the bid line, but built from getTransPrice, so a unit of ¥ and a deal
			// price of 250 show 成交价：¥250.
			finishprice.setText("成交价：" + ob.getPriceUnit() + ob.getTransPrice());
			
			price.setText("货款：¥"+ob.getGoodsAmountRmb()+"  运费："+ob.getFreightRmb());
			
			price.setVisibility(View.GONE);

			// Only state E10 shows bt1. Every other state, E40 included, hides bt1 and bt2. bt3
			// and bt4 are never touched here and keep whatever visibility the layout gives them.
			if ("E10".equals(ob.getOrderState())) {
				bt1.setVisibility(View.VISIBLE);
				bt2.setVisibility(View.GONE);
			}else if("E40".equals(ob.getOrderState())){
				bt1.setVisibility(View.GONE);
				bt2.setVisibility(View.GONE);
			}else{
				bt1.setVisibility(View.GONE);
				bt2.setVisibility(View.GONE);
			}

			content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onViewClicklistener.onViewClick(v, position);
				}
			});

			// bt1 to bt4 share the row's position; the listener separates them by the view it
			// receives.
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
			bt3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onViewClicklistener.onViewClick(v, position);
				}
			});
			bt4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onViewClicklistener.onViewClick(v, position);
				}
			});

			// Checked after the state branch, so it overrides it and hides the bar along with
			// every button inside it.
			if(isNoBt){
				bottom.setVisibility(View.GONE);
			}
			// The extra u30 bottom margin goes to the last row only; with three orders, only
			// position 2 gets it.
			if(position == list.size() - 1){
				setMargins(context, content, context.getResources().getDimensionPixelSize(R.dimen.u30));
			}else{
				setMargins(context, content, 0);
			}
		}
		return itemView;
	}
	
	/**
	 * Gives the view a u20 top margin and the given bottom margin, with left and right at 0.
	 * Without MarginLayoutParams nothing happens. requestLayout makes the changed params take
	 * effect.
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
