/*
 * Renders the user's bank cards as rows with a background image, bank logo, masked card number,
 * bank name and a default-card button, forwarding taps to one callback with the row position. Each
 * row's height is derived from the screen width, so the card scales with the device. When the list
 * is null or empty the count falls back to isData and a placeholder layout is returned for each
 * position.
 */
package com.belneto.zhongpai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.BankCardBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class BankCardAdapter extends BasicAdapter<BankCardBean> {

    private OnViewClicklistener onViewClicklistener;

    public BankCardAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener = onViewClicklistener;
    }

    @Override
    public int getCount() {
        return (list != null && list.size() != 0) ? list.size() : isData;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        if (list != null && list.size() != 0) {
            BankCardBean bcb = list.get(position);
            itemView = LayoutInflater.from(context).inflate(R.layout.item_bankcard, null);
            RelativeLayout content = (RelativeLayout) ViewHolder.get(itemView, R.id.content);
            ImageView logo = (ImageView) ViewHolder.get(itemView, R.id.logo);
            ImageView bg = (ImageView) ViewHolder.get(itemView, R.id.bg);
            TextView bankname = (TextView) ViewHolder.get(itemView, R.id.bankname);
            TextView cardnum = (TextView) ViewHolder.get(itemView, R.id.cardnum);
            ImageView cb = (ImageView) ViewHolder.get(itemView, R.id.cb);
            TextView btDefault = (TextView) ViewHolder.get(itemView, R.id.bt_default);
            LinearLayout btEdit = (LinearLayout) ViewHolder.get(itemView, R.id.bt_edit);
            LinearLayout btDelete = (LinearLayout) ViewHolder.get(itemView, R.id.bt_delete);
            // The edit button is hidden on every row; a listener is still attached to it below,
            // but it cannot be tapped while gone.
            btEdit.setVisibility(View.GONE);

            // Height is (screen width - u60) * 28 / 72 in integer arithmetic, and multiplying
            // first matters because 28 / 72 alone is 0. For a 1080-pixel screen with u60 at 60
            // pixels: (1080 - 60) * 28 = 28560, then 28560 / 72 = 396.
            int h = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.u60)) * 28 / 72;
            // The cast requires the parent of content in item_bankcard to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            lp.height = h;
            content.setLayoutParams(lp);

            GlideImgManager.loadImage(context, bcb.getBankBackImg(), bg);
            GlideImgManager.loadImage(context, bcb.getBankWapListImg(), logo);
            // Only getBankCode is appended after fixed masked groups, so the visible digits are
            // whatever that field holds.
            cardnum.setText("**** **** **** " + bcb.getBankCode());
            bankname.setText(bcb.getBankName());
            btDefault.setVisibility(View.VISIBLE);
            // Default is flagged by the string 1 here, unlike the address list, which uses Y; a
            // default card shows a default label, and any other value shows the set-as-default
            // label.
            if ("1".equals(bcb.getIsDefault())) {
                btDefault.setText("默认银行卡");
            } else {
                btDefault.setText("设为默认");
            }

            // All four targets send the same position, so the caller must distinguish them by the
            // view it receives.
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            btDefault.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            btEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            btDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }

        return itemView;
    }

    public interface OnViewClicklistener {
        void onViewClick(View view, int position);
    }

}
