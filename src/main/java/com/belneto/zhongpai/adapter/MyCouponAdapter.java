/*
 * Shows the user's coupons as coloured cards with amount, type name, usage terms and validity
 * range, or placeholder rows when there are none. The card background is first chosen from the
 * voucher type and then replaced by grey for one state value.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.CouponBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class MyCouponAdapter extends BasicAdapter<CouponBean> {
    public MyCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if (list!=null&&list.size()!=0){
            CouponBean item = list.get(position);
            view = LayoutInflater.from(context).inflate(R.layout.item_mycoupon,null);

            LinearLayout bg = ViewHolder.get(view,R.id.bg);
            TextView price = ViewHolder.get(view,R.id.price);
            TextView name = ViewHolder.get(view,R.id.name);
            TextView content = ViewHolder.get(view,R.id.content);
            TextView date = ViewHolder.get(view,R.id.date);

            // Concatenating with "" turns the amount into text whatever its numeric type.
            price.setText(""+item.getActualMoney());
            // Only type "1" gets the first name, terms that include the minimum price, and the red
            // card. Every other value, null included, gets the second name and the blue card.
            if("1".equals(item.getVoucherType())){ //代金券
                name.setText("代金券");
                content.setText("1.单笔定金金额满"+item.getMinPrice()+"元使用\n2.仅用于抵扣货款使用，不能支付运费和提现。");
                bg.setBackground(context.getResources().getDrawable(R.drawable.bg_couponred));
            }else { //保证金券
                name.setText("保证金券");
                content.setText("1.此券仅用于保证金用途所使用，不能付款和提现。");
                bg.setBackground(context.getResources().getDrawable(R.drawable.bg_couponblue));
            }

            // Must run after the type branch, otherwise the type's background would replace the
            // grey.
            if("4".equals(item.getState())){
                bg.setBackground(context.getResources().getDrawable(R.drawable.bg_coupongrey));
            }

            // Keeps the first ten characters of the start and end times; a null or shorter string
            // throws here.
            date.setText("使用期限："+item.getStartTime().substring(0,10)+" ~ "+item.getEndTime().substring(0,10));

        }else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null,null);
        }

        return view;
    }
}
