/*
 * Lists messages with title, time, content and an unread dot, or placeholder rows when there are
 * none. getCount and getView both test for a null or empty list, so with no data the row count
 * comes from the inherited isData value and each row is the layout_null view.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.MsgBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class MsgAdapter extends BasicAdapter<MsgBean> {
    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // With no messages the count is isData rather than zero, so the placeholder can be drawn.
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
            MsgBean item = list.get(position);
            view = LayoutInflater.from(context).inflate(R.layout.item_msg,null);
            TextView title = ViewHolder.get(view,R.id.title);
            TextView time = ViewHolder.get(view,R.id.time);
            ImageView unread = ViewHolder.get(view,R.id.unread);
            TextView content = ViewHolder.get(view,R.id.content);
            time.setText(item.getCreateTime());
            title.setText(item.getTitle());
            content.setText(item.getContent());
            // The literal is compared first, so a null state counts as unread; INVISIBLE keeps the
            // dot's space, unlike GONE.
            if("已阅".equals(item.getState())){
                unread.setVisibility(View.INVISIBLE);
            }else {
                unread.setVisibility(View.VISIBLE);
            }
        }else {
            // Placeholder row used whenever the list is null or empty.
            view = LayoutInflater.from(context).inflate(R.layout.layout_null,null);
        }

        return view;
    }
}
