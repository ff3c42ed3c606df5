/*
 * Shows the signed-in user's messages as a list fetched from MsgController in pages of 20. A
 * refresh resets to page 1 and runs on each resume, on pull-down and when the network reconnects.
 * Reaching the last row calls loadMore, which asks for the next page only while haveMore is true.
 * Each fetch runs on a new thread and posts its reply to the UI thread. There, page 1 replaces
 * listData, later pages are appended, and the result is handed to the adapter. The fields page and
 * haveMore are shared by all these paths.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.MsgAdapter;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.MsgBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.MsgController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView                        tvTitle;
    @BindView(R.id.msg_pfl)
    PtrClassicFrameLayout           msgPfl;
    @BindView(R.id.msg_lv)
    ListenListView                  msgLv;
    private MsgAdapter              adapter;
    /**
     * When false, loadMore does not advance page. A refresh sets it to false until page 1's reply
     * tells whether more remain.
     */
    private boolean                 haveMore   = true;
    /**
     * 1-based page of the most recent request; loadMore and doRefresh change it before fetching,
     * and a reply is applied only if its page still matches.
     */
    private int                     page       = 1;
    /**
     * Rows in display order; onItemClick indexes it by list position, so it must match what the
     * adapter was last given.
     */
    private List<MsgBean>           listData   = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msglist);
        ButterKnife.bind(this);
        initView();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is both the first load and the reload on
        // every return to the foreground, with the loading indicator.
        doRefresh(true);
    }
    
    private void initView() {
        tvTitle.setText("系统消息");
        adapter = new MsgAdapter(this);
        msgLv.setAdapter(adapter);
        // Only doRefresh does anything here: it fetches the next page without the loading
        // indicator.
        msgLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                loadMore(false);
            }
        });
        msgPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when msgLv is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, msgLv, header);
            }
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh(false);
            }
        });
        msgLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MsgListActivity.this, MsgDetailActivity.class);
                // The clicked position is used directly as an index into listData.
                i.putExtra("id", listData.get(position).getId());
                startActivity(i);
            }
        });
    }
    
    @Override
    protected void onNetReConnected() {
        doRefresh(true);
    }
    
    /**
     * Moves page forward before fetching, so the reply for page 2 is checked against page == 2;
     * does nothing while haveMore is false, which includes the time a refresh is pending.
     */
    private void loadMore(boolean isShow) {
        if (haveMore) {
            page++;
            getData(isShow);
        }
    }
    
    public void doRefresh(boolean isShow) {
        haveMore = false;
        page = 1;
        getData(isShow);
    }
    
    private void getData(boolean isShow) {
        if (isShow) {
            showLoadingLater();
        }
        // Page number captured for this request; the UI-thread check against page relies on it.
        // Example: page 2 is in flight, a pull-down sets page to 1, then the page-2 reply arrives
        // with p = 2 and is dropped.
        final int p = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = MsgController.getMessageList(getSavedUser().getId(), getTokenId(), p + "", "20");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All indicators are cleared before the stale check, so even a dropped
                        // reply stops the spinners.
                        dismissLoading();
                        msgPfl.refreshComplete();
                        msgLv.completeRefresh();
                        // A load-more reply that a refresh has overtaken is dropped.
                        if (p != page) {
                            return;
                        }
                        // An empty reply leaves listData and haveMore unchanged; the adapter is
                        // still re-given the current list below.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<MsgBean>>> ogb =
                                JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<MsgBean>>>>() {
                                });
                            List<MsgBean> list = new ArrayList<>();
                            // A null parse or a code other than "200" yields an empty list, which
                            // on page 1 clears the shown rows.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                            // More pages remain while current * 20 < total. Example: total 45 with
                            // current 2 gives 40 < 45, so haveMore is true; current 3 gives 60 >=
                            // 45, so it is false.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            if (page == 1) {
                                // Page 1 adopts the parsed list object itself; later pages append
                                // to that same list.
                                listData = list;
                            } else {
                                listData.addAll(list);
                            }
                        }
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }
    
    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
