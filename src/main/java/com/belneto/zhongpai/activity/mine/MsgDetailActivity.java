/*
 * Shows one message, chosen by the "id" intent extra. A worker thread calls
 * MsgController.updateMessage. The UI thread then parses the reply and fills the time, title and
 * content views when the code is "200". The loading indicator is dismissed whatever the outcome,
 * and onNetReConnected does not refetch.
 */
package com.belneto.zhongpai.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.MsgBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.MsgController;
import com.belneto.zhongpai.utils.JsonHelper;

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    /**
     * Read once in initView and sent unchanged with the user id and token.
     */
    private String id;
    private MsgBean mb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgdetail);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        id =  getIntent().getStringExtra("id");
        tvTitle.setText("消息详情");
    }

    @Override
    protected void onNetReConnected() {

    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
              // The blocking request runs on the worker thread; data is final so the posted
              // runnable can read it.
              final   String data = MsgController.updateMessage(getSavedUser().getId(),getTokenId(),id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other screens, the reply is parsed here on the UI thread
                        // rather than on the worker.
                        OkGoBean<MsgBean> ogb = JsonHelper.parse(data,new TypeReference<OkGoBean<MsgBean>>(){});
                        if ("200".equals(ogb.getCode())){
                            mb = ogb.getData();
                            time.setText(mb.getCreateTime());
                            title.setText(mb.getTitle());
                            content.setText(mb.getContent());
                        }
                        // Runs whatever the code is; a reply other than "200" leaves the views
                        // empty and shows no message.
                        dismissLoading();
                    }
                });
            }
        }).start();
    }
}
