/*
 * Shows the user's records from UserCenterController.selectUserRegCode as a paged list of 20 per
 * page, fed into PushHisAdapter. A pull-down on the frame layout restarts at page 1 through
 * doRefresh, and reaching the last row asks for the next page through loadMore. Both paths end in
 * getData, which fetches on a worker thread and applies the reply on the UI thread, where page,
 * haveMore and listData are read and written.
 */
package com.belneto.zhongpai.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.PushHisAdapter;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.PushHisBean;
import com.belneto.zhongpai.controller.UserCenterController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PushHisActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Cleared by each refresh and set again only from a reply, so load-more requests are ignored
     * while page 1 is in flight or after the last page.
     */
    private boolean haveMore = true;               //还有更多
    /**
     * 1-based; it is the page number sent to the server and, at reply time, the value the reply's
     * own page must still match.
     */
    private int page = 1;                          //页码
    private PushHisAdapter adapter;

    private List<PushHisBean.RecordsBean> listData = new ArrayList<>();
    @BindView(R.id.pushhis_pfl)
    PtrClassicFrameLayout pushhisPfl;
    @BindView(R.id.pushhis_lv)
    ListenListView pushhisLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushhis);
        ButterKnife.bind(this);
        initView();
        // Passing true shows the loading indicator on first open; the pull-to-refresh path passes
        // false, since the header shows its own progress.
        doRefresh(true);
    }

    private void initView() {
        tvTitle.setText("我的推荐");
        adapter = new PushHisAdapter(this);
        pushhisLv.setAdapter(adapter);
        pushhisLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                loadMore(false);
            }
        });
        pushhisPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pushhisLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                doRefresh(false);
            }
        });
    }

    @Override
    protected void onNetReConnected() {
        doRefresh(true);
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    private void loadMore(boolean load) {
        // The page only advances when the last reply said more exist, e.g. with total 45 and page
        // 3 loaded, page 4 is never asked for.
        if (haveMore) {
            page++;
            getData(load);
        }
    }

    public void doRefresh(boolean load) {
        haveMore = false;
        page = 1;
        getData(load);
    }

    private void getData(boolean load) {
        if (load) {
            showLoadingLater();
        }
        // A reply is applied only while its page is still the one asked for, so a refresh drops
        // the answer of a load-more still on its way.
        final int asked = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = UserCenterController.selectUserRegCode(getTokenId(), getSavedUser().getId(), "20", asked + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinners and loading indicator are stopped on every reply, including
                        // empty or out-of-date ones.
                        dismissLoading();
                        pushhisPfl.refreshComplete();
                        pushhisLv.completeRefresh();
                        if (!StringUtils.isEmpty(data) && asked == page) {
                            OkGoBean<PushHisBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<PushHisBean>>() {
                            });
                            List<PushHisBean.RecordsBean> list = new ArrayList<>();
                            // A non-200 code leaves list empty, so on page 1 the list is emptied
                            // and on later pages nothing is added.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getRecords();
                            }
                            // More pages exist while 20 times the server's current page is below
                            // its total: current 2 with total 45 gives 40 < 45, so haveMore is
                            // true; current 3 gives 60 >= 45, so it turns false.
                            if (ogb == null || !"200".equals(ogb.getCode()) || 20 * ogb.getData().getCurrent() >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }

                            // Page 1 replaces the whole list so a refresh drops old rows; later
                            // pages append to it.
                            if (page == 1) {
                                listData = list;
                            } else {
                                listData.addAll(list);
                            }
                        }
                        // Called even when the reply was dropped, so the adapter always shows
                        // listData as it now stands.
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }

}
