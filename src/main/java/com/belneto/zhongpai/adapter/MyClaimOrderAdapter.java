/*
 * Renders claim orders as rows with order number, image, goods name, deal price, reason and claim
 * state, or placeholder rows when the list is null or empty. Clicks on a row's content area and on
 * its button both go to the OnViewClicklistener passed to the constructor, together with the row
 * position. The receiver tells the two apart by the clicked view. The button shows only while the
 * claim state is "已申请".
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
import com.belneto.zhongpai.bean.ClaimBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class MyClaimOrderAdapter extends BasicAdapter<ClaimBean> {
    /**
     * Receives every content and button click; it is set once in the constructor.
     */
    private OnViewClicklistener onViewClicklistener;

    public MyClaimOrderAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener=onViewClicklistener;
    }

    @Override
    public int getCount() {
        // A null or empty list reports isData rows so the placeholder can show.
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
            ClaimBean item = list.get(position);
            view = LayoutInflater.from(context).inflate(R.layout.item_claimorder,null);

            TextView ordernum = ViewHolder.get(view,R.id.ordernum);
            ImageView img = ViewHolder.get(view,R.id.img);
            TextView name = ViewHolder.get(view,R.id.name);
            TextView myprice= ViewHolder.get(view,R.id.myprice);
            TextView starttime = ViewHolder.get(view,R.id.starttime);
            LinearLayout content = ViewHolder.get(view,R.id.content);
            TextView status = ViewHolder.get(view,R.id.status);
            TextView reason = ViewHolder.get(view,R.id.reason);
            TextView result = ViewHolder.get(view,R.id.result);
            TextView bt = ViewHolder.get(view,R.id.bt);

            ordernum.setText(item.getOrderId());
            status.setText(item.getClaimState());
            GlideImgManager.loadImage(context,item.getPicUrl(),img);
            name.setText(item.getGoodsName());
            // Price unit and transaction price are joined with no separator between them.
            myprice.setText("成交价："+item.getPriceUnit()+item.getTransPrice());
            reason.setText("理赔理由："+item.getClaimType());
            starttime.setText("开拍时间： "+item.getCreateTime());
            // In the "已申请" state the result text is cleared and the button shown; any other state,
            // null included, shows getBackMess and hides the button.
            if("已申请".equals(item.getClaimState())){
                result.setText("");
                bt.setVisibility(View.VISIBLE);
            }else {
                result.setText(item.getBackMess()); //理赔结果
                bt.setVisibility(View.GONE);
            }

            // position is final, so each listener reports the row it was built for.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicklistener.onViewClick(view,position);
                }
            });
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicklistener.onViewClick(view,position);
                }
            });

        }else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null,null);
        }

        return view;
    }

    /**
     * Callback for both clickable parts of a row: view says which one was clicked, position gives
     * the row index.
     */
    public interface OnViewClicklistener{
        void onViewClick(View view, int position);
    }
}
