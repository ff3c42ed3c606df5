/*
 * Shows the shipping details for an order whose id comes from the starting intent. onCreate binds
 * the views, then intiView reads the id, sets up the list adapter and a clickable span, and only
 * then does getData run. getData works on a background thread. It fetches the express record, then
 * requests tracking messages for each entry one after another, attaches them to that entry, and
 * posts the result to the UI thread. The fields ldb and listData are written on that worker thread
 * and read in the posted runnable. onNetReConnected repeats the whole fetch.
 */
package com.belneto.zhongpai.activity.mine;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.LogDetailAdapter;
import com.belneto.zhongpai.bean.ExpressBean;
import com.belneto.zhongpai.bean.ExpressChildBean;
import com.belneto.zhongpai.bean.ExpressDetailBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.TextClickUtils;
import com.belneto.zhongpai.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class LogDetailActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.logdetail_tv)
    TextView logdetailTv;
    @BindView(R.id.logdetail_lv)
    ListViewForScrollView logdetailLv;
    @BindView(R.id.info)
    TextView info;
    /**
     * Read from the "id" intent extra and passed unchanged to the express request.
     */
    private String id;
    /**
     * Starts empty and is replaced wholesale by the server's list on each successful fetch.
     */
    private List<ExpressDetailBean> listData = new ArrayList<>();
    private LogDetailAdapter adapter;
    private ExpressBean ldb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logdetail);
        ButterKnife.bind(this);
        // Must come before getData, because getData sends the id that intiView reads.
        intiView();
        getData();
    }

    @Override
    protected void onNetReConnected() {
        // Each reconnect starts a new worker thread and replaces ldb and listData with fresh
        // results.
        getData();
    }

    private void intiView() {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("物流详情");
        adapter = new LogDetailAdapter(this);
        logdetailLv.setAdapter(adapter);
        // The span covers characters 71 to 83 of the trimmed layout text. If that text were
        // shorter than 83 characters, setSpan would throw IndexOutOfBoundsException.
        SpannableString spanableInfo = new SpannableString(info.getText().toString().trim());
        spanableInfo.setSpan(new TextClickUtils(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the span passes this fixed string to call().
                call("4000000000");
            }
        }), 71, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(spanableInfo);
        // Without LinkMovementMethod the TextView does not deliver touches to the clickable span.
        info.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking network call, which is why all of getData runs off the main thread.
                String data = OrderController.getExpressDetail(getSavedUser().getId(), getTokenId(), id);
                final OkGoBean<ExpressBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ExpressBean>>() {
                });
                if (ogb != null && "200".equals(ogb.getCode())) {
                    ldb = ogb.getData();
                    listData = ldb.getExpressDetail();
                    // One blocking request per entry, made one after another, so the wait grows
                    // with the number of entries. An entry whose request fails or returns a code
                    // other than "200" keeps its existing info.
                    for (int i = 0; i < listData.size(); i++) {
                        String json = OrderController.getExpressMess(getSavedUser().getId(), getTokenId(),
                                listData.get(i).getExpressNo(),
                                listData.get(i).getExpressCompany());
                        final OkGoBean<ExpressDetailBean> ogb1 = JsonHelper.parse(json, new TypeReference<OkGoBean<ExpressDetailBean>>() {
                        });
                        if (ogb1 != null && "200".equals(ogb1.getCode())) {
                            // When the reply has no info list, its plain getExpressDetail text is
                            // wrapped as a single child item. For example, an empty info list with
                            // detail text "X" becomes a one-item list whose remark is "X".
                            if (ogb1.getData().getInfo() != null && ogb1.getData().getInfo().size() != 0) {
                                listData.get(i).setInfo(ogb1.getData().getInfo());
                            } else {
                                ExpressChildBean ecb = new ExpressChildBean();
                                ecb.setExpressRemark(ogb1.getData().getExpressDetail());
                                List<ExpressChildBean> l = new ArrayList<ExpressChildBean>();
                                l.add(ecb);
                                listData.get(i).setInfo(l);
                            }
                        }
                    }
                    // Views may only be touched on the main thread, so the results are posted back
                    // to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            logdetailTv.setText(ldb.getTransportMode());
                            adapter.setList(listData);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // A null ogb means the reply could not be parsed, which gets a generic
                            // network toast. Otherwise checkError receives the server's code and
                            // message.
                            if (ogb != null) {
                                checkError(ogb.getCode(), ogb.getMessage());
                            } else {
                                showToast("网络异常");
                            }
                        }
                    });
                }
            }
        }).start();

    }


    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
