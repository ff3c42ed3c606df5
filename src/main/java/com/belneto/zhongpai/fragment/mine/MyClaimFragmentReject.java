/*
 * Shows a paged list, 20 items per request, loaded from OrderController.claimOrdersReject for the
 * saved user. Pull-to-refresh reloads page 1, and reaching the last item loads the next page while
 * haveMore is set. Each fetch runs on a new background thread and posts its result back to the UI
 * thread, where page, haveMore and listData are updated. A response whose page no longer matches
 * the current page is dropped. Tapping an item's content view opens ClaimDetailActivity for that
 * entry.
 */
package com.belneto.zhongpai.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.mine.ClaimDetailActivity;
import com.belneto.zhongpai.activity.mine.MyClaimActivity;
import com.belneto.zhongpai.adapter.MyClaimOrderAdapter;
import com.belneto.zhongpai.bean.ClaimBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyClaimFragmentReject extends BaseFragment implements MyClaimOrderAdapter.OnViewClicklistener{
    /**
     * Set by getInstance, then replaced in onCreateView with the activity the fragment is attached
     * to.
     */
    private MyClaimActivity activity;
    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;
    private Unbinder unBinder;
    private MyClaimOrderAdapter adapter;
    /**
     * Gates loadMore; it is recalculated from each accepted response and cleared at the start of
     * every refresh.
     */
    private boolean haveMore = true;
    /**
     * 1-based number of the most recently requested page; requests always ask for 20 items.
     */
    private int page = 1;
    /**
     * Accumulates every loaded page in order; the adapter is given this same list after each
     * response, and click positions index into it.
     */
    private List<ClaimBean> listData = new ArrayList<>();

    public static MyClaimFragmentReject getInstance(MyClaimActivity activity) {
        MyClaimFragmentReject m = new MyClaimFragmentReject();
        m.activity = activity;
        return m;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast fails if the fragment is hosted by any activity other than MyClaimActivity.
        activity = (MyClaimActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        // Binding must come before initView, which uses the bound list and frame.
        unBinder = ButterKnife.bind(this, view);
        initView();
        // Unlike the refresh paths below, this first load shows the activity's loading indicator.
        doRefresh(true);
        return view;
    }

    @Override
    public void onNetReConnected() {
        doRefresh(true);
    }

    private void initView() {
        adapter = new MyClaimOrderAdapter(activity, this);
        myorderLv.setAdapter(adapter);
        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh only starts when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, myorderLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No loading dialog here, since the pull-to-refresh header already shows progress.
                doRefresh(false);
            }
        });
        myorderLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                loadMore(false);
            }
        });
    }

    private void loadMore(boolean showLoading) {
        // Nothing happens while haveMore is false, so page advances only after a response has
        // reported more data.
        if (haveMore) {
            page++;
            getData(showLoading);
        }
    }


    public void doRefresh(boolean showLoading) {
        // Clearing haveMore blocks loadMore until the page-1 response arrives, so scrolling during
        // a refresh cannot request page 2 early.
        haveMore = false;
        page = 1;
        getData(showLoading);
    }


    private void getData(final boolean showLoading) {
        if (showLoading) activity.showLoadingLater();
        // Captures the requested page so the response can be matched against page later. Example:
        // page 3 is in flight, then a refresh sets page to 1. The page-3 response has thisPage 3
        // != 1 and is ignored.
        final int thisPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call on the worker thread; page number and page size are sent
                // as strings.
                final String data = OrderController.claimOrdersReject(activity.getSavedUser().getId(), getTokenId(), thisPage +
                        "", "20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs whether or not showLoading was set, so it also closes any indicator
                        // left open by an earlier call.
                        activity.dismissLoading();
                        // After onDestroyView the bound fields are null, so the result is dropped
                        // instead of touching them.
                        if (getView() == null) {
                            return;
                        }
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        // An empty or stale response leaves listData unchanged, but the adapter is
                        // still refreshed below.
                        if (thisPage == page && !StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<ClaimBean>>> ogb = JsonHelper.parse(data, new
                                    TypeReference<OkGoBean<ListBean<List<ClaimBean>>>>() {
                                    });
                            List<ClaimBean> list = new ArrayList<>();
                            // Only code "200" yields items; any other code, or a failed parse,
                            // adds an empty list.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                            // More pages exist only while current * 20 < total. Example: current
                            // 2, total 45 gives 40 < 45, so haveMore is true; current 3 gives 60
                            // >= 45, so it is false.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Page 1 replaces the whole list (refresh); later pages append to it.
                            if (page == 1) {
                                listData.clear();
                                listData.addAll(list);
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later return early on the getView() check.
        unBinder.unbind();
    }


    @Override
    public void onViewClick(View v, int position) {
        switch (v.getId()) {
            // Only the content view opens a detail; other clicked views are ignored.
            case R.id.content:
                Intent i = new Intent(activity, ClaimDetailActivity.class);
                // Sends the claim id of the clicked row; position must be within listData.
                i.putExtra("id", listData.get(position).getClaimId());
                startActivity(i);
                break;
            default:
                break;
        }
    }
}
