/*
 * Lists orders with order number, status remark, image, the user's bid and the deal price, plus a
 * bottom bar whose total and button depend on the order's states. Each row's content area and its
 * two buttons send clicks to the listener passed in, with the row position. The isNoBt flag,
 * chosen through the constructor, hides the bottom bar on every row. The last row gets extra
 * bottom margin.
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

public class MyOrderJpcgAdapter extends BasicAdapter<OrderBean> {
    private OnViewClicklistener onViewClicklistener;
    /**
     * When true, the bottom bar is hidden on every row whatever the state; it stays false with the
     * two-argument constructor.
     */
    private boolean isNoBt=false;


    public MyOrderJpcgAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener=onViewClicklistener;
    }

    public MyOrderJpcgAdapter(Context context, OnViewClicklistener onViewClicklistener, boolean isNoBt) {
        super(context);
        this.onViewClicklistener=onViewClicklistener;
        this.isNoBt=isNoBt;
    }

    @Override
    public int getCount() {
        // A null or empty list reports isData rows for the placeholder.
        return (list!=null&&list.size()!=0)?list.size():isData;
    }

    @Override
    public Object getItem(int i) {
        return (list!=null?list.get(i):null);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (list!=null&&list.size()!=0){
            OrderBean item = list.get(position);
            view = LayoutInflater.from(context).inflate(R.layout.item_orderjpcg,null);

            TextView ordernum = ViewHolder.get(view,R.id.ordernum);
            TextView date = ViewHolder.get(view,R.id.date);
            ImageView img = ViewHolder.get(view,R.id.img);
            TextView name = ViewHolder.get(view,R.id.name);
            TextView myprice = ViewHolder.get(view,R.id.myprice);
            TextView finishprice = ViewHolder.get(view,R.id.finishprice);
            TextView totalprice = ViewHolder.get(view,R.id.totalprice);
            TextView bt1 = ViewHolder.get(view,R.id.bt1);
            TextView bt2 = ViewHolder.get(view,R.id.bt2);
            LinearLayout content = ViewHolder.get(view,R.id.content);
            LinearLayout bottom = ViewHolder.get(view,R.id.bottom);

            ordernum.setText(item.getId());
            date.setText(item.getStateRemark());
            GlideImgManager.loadImage(context,item.getThumbnailUrl(),img);
            name.setText(item.getGoodsName());
            myprice.setText("出    价："+item.getPriceUnit()+item.getClientPrice());
            finishprice.setText("成交价："+item.getPriceUnit()+item.getTransPrice());

            // Auction state "3" shows the goods total with bt1. Auction state "7" together with
            // freight state "3" shows the freight total with bt2. Any other combination hides the
            // bar and both buttons, so at most one button is ever visible.
            if("3".equals(item.getAuctionState())){
                bottom.setVisibility(View.VISIBLE);
                totalprice.setText("货款总额：¥"+item.getGoodsAmountRmb());
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.GONE);
            }else if("7".equals(item.getAuctionState()) && "3".equals(item.getFreightState())){
                bottom.setVisibility(View.VISIBLE);
                totalprice.setText("运费总额：¥"+item.getFreightRmb());
                bt1.setVisibility(View.GONE);
                bt2.setVisibility(View.VISIBLE);
            }else {
                bottom.setVisibility(View.GONE);
                bt1.setVisibility(View.GONE);
                bt2.setVisibility(View.GONE);
            }
            // All three listeners report the same position; the receiver tells content, bt1 and
            // bt2 apart by the view.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicklistener.onViewClick(view,position);
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicklistener.onViewClick(view,position);
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicklistener.onViewClick(view,position);
                }
            });
            // Comes after the state branch so it overrides the VISIBLE set there.
            if(isNoBt){
                bottom.setVisibility(View.GONE);
            }

            // The last row gets a bottom margin of u30 and every other row zero, so the list ends
            // with spacing below it.
            if(position==list.size()-1){
                setMargins(context,content,context.getResources().getDimensionPixelSize(R.dimen.u30));
            }else {
                setMargins(context,content,0);
            }

        }else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null,null);
        }

        return view;
    }

    /**
     * 设置View的外边距margin
     */
    private static void setMargins(Context context, View view, int bootom) {
        // Only views whose layout params support margins are changed; others are left as they are.
        // The top margin is always u20, left and right are zero, and the bottom comes from bootom.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.u20),0,bootom);
            // requestLayout makes the changed params take effect on the next layout pass.
            view.requestLayout();
        }
    }

    /**
     * Callback for content, bt1 and bt2 clicks, with the row index.
     */
    public interface OnViewClicklistener{
        void onViewClick(View view, int position);
    }
}
