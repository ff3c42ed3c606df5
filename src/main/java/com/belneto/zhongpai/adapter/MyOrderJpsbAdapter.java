/*
 * Lists orders with order number, status remark, image, the user's bid and the starting price,
 * plus a bottom bar with one button. Clicks on the content area and the button go to the listener
 * passed in, with the row position. Unlike the state-dependent bar in the jpcg list, this bar
 * shows on every row unless isNoBt was set through the three-argument constructor. The last row
 * gets extra bottom margin.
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

public class MyOrderJpsbAdapter extends BasicAdapter<OrderBean> {
    private OnViewClicklistener onViewClicklistener;
    /**
     * When true, the bottom bar is hidden on every row; it stays false with the two-argument
     * constructor.
     */
    private boolean isNoBt=false;

    public MyOrderJpsbAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener=onViewClicklistener;
    }

    public MyOrderJpsbAdapter(Context context, OnViewClicklistener onViewClicklistener, boolean isNoBt) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_orderjpsb,null);

            TextView ordernum = ViewHolder.get(view,R.id.ordernum);
            TextView date = ViewHolder.get(view,R.id.date);
            ImageView img = ViewHolder.get(view,R.id.img);
            TextView name = ViewHolder.get(view,R.id.name);
            TextView myprice = ViewHolder.get(view,R.id.myprice);
            TextView finishprice = ViewHolder.get(view,R.id.finishprice);
            TextView price = ViewHolder.get(view,R.id.price);
            TextView bt1 = ViewHolder.get(view,R.id.bt1);
            LinearLayout content = ViewHolder.get(view,R.id.content);
            LinearLayout bottom = ViewHolder.get(view,R.id.bottom);
            // Made visible first so the isNoBt check below can override it.
            bottom.setVisibility(View.VISIBLE);
            ordernum.setText(item.getId());
            date.setText(item.getStateRemark());
            GlideImgManager.loadImage(context,item.getThumbnailUrl(),img);
            name.setText(item.getGoodsName());
            myprice.setText("出    价："+item.getPriceUnit()+item.getClientPrice());
            // The finishprice view here shows the starting price, not a deal price.
            finishprice.setText("起拍价："+item.getPriceUnit()+item.getStartPrice()); //起拍价
            // The goods and freight text is filled in, but the next line hides the view, so it
            // never appears.
            price.setText("货款：¥"+item.getGoodsAmountRmb()+"  运费："+item.getFreightRmb());
            price.setVisibility(View.GONE);

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Content and bt1 report the same position; the receiver tells them apart by
                    // the view.
                    onViewClicklistener.onViewClick(view,position);
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicklistener.onViewClick(view,position);
                }
            });
            // Overrides the VISIBLE set at the start of the row.
            if(isNoBt){
                bottom.setVisibility(View.GONE);
            }

            // The last row gets a bottom margin of u30 and every other row zero, leaving space
            // after the final card.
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
        // Views without margin-capable layout params are left untouched. Otherwise the top margin
        // is u20, the sides are zero and the bottom is bootom.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.u20),0,bootom);
            // requestLayout applies the new margins on the next layout pass.
            view.requestLayout();
        }
    }

    /**
     * Callback for content and bt1 clicks, with the row index.
     */
    public interface OnViewClicklistener{
        void onViewClick(View view, int position);
    }
}
