/*
 * Keeps a paged, pull-to-refresh list of the saved user's orders, with rows fetched from
 * OrderController.queryOrderPageJpsb. doRefresh resets to page 1 and loadMore moves to the next
 * page. Both go through getData, which queries on a background thread and then, on the UI thread,
 * merges the rows into listData and sets haveMore from the reply. The refresh is started by
 * onResume (only under one condition), lazyLoadAny, onNetReConnected and the pull gesture. Row
 * taps come back through onViewClick, which reads listData by adapter position.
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
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.OrderDetailActivity;
import com.belneto.zhongpai.adapter.MyOrderJpsbAdapter;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.OrderBean;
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

public class MyOrderFragmentJpsb extends BaseFragment implements MyOrderJpsbAdapter.OnViewClicklistener {
    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;

    private MyOrderActivity activity;
    private MyOrderJpsbAdapter adapter;
    /**
     * Gates loadMore. It is set from each response, and doRefresh clears it until page 1's reply.
     */
    private boolean haveMore = true;
    /**
     * One-based page number, sent as a string alongside the fixed page size "20". doRefresh resets
     * it to 1 and loadMore increments it before each request.
     */
    private int page = 1;
    private List<OrderBean> listData = new ArrayList();
    /**
     * Changed only through the two-argument getInstance. When true, getData uses the five-argument
     * query that passes the user id a second time. The flag is also handed to the adapter and to
     * the detail screen.
     */
    private boolean isNoBt = false;


    /**
     * The activity stored here is replaced by getActivity() in onCreateView, so it only matters
     * before the view is created.
     */
    public static MyOrderFragmentJpsb getInstance(MyOrderActivity activity, boolean isNoBt) {
        MyOrderFragmentJpsb fragment = new MyOrderFragmentJpsb();
        fragment.activity = activity;
        fragment.isNoBt = isNoBt;
        return fragment;
    }

    public static MyOrderFragmentJpsb getInstance(MyOrderActivity activity) {
        MyOrderFragmentJpsb fragment = new MyOrderFragmentJpsb();
        fragment.activity = activity;
        return fragment;
    }

    private Unbinder unBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        unBinder = ButterKnife.bind(this, view);
        // Reassigning from the host means activity follows the real host after re-creation. The
        // cast throws ClassCastException if the host is not a MyOrderActivity.
        activity = (MyOrderActivity) getActivity();
        // initView must come after ButterKnife.bind because it dereferences myorderLv and
        // myorderPfl.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the activity's getCurrent() returns 5.
        if (activity.getCurrent() == 5) {
            doRefresh(true);
        }
    }

    @Override
    protected void lazyLoadAny() {
        super.lazyLoadAny();
        doRefresh(true);
    }

    @Override
    public void onNetReConnected() {
        doRefresh(true);
    }

    private void initView() {
        adapter = new MyOrderJpsbAdapter(activity, MyOrderFragmentJpsb.this, isNoBt);
        myorderLv.setAdapter(adapter);

        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checking myorderLv instead of the passed content lets a pull start only when the
                // list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, myorderLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull passes false, so no loading overlay is shown. The header's spinner is
                // stopped by refreshComplete in getData's callback.
                doRefresh(false);
            }

        });
        myorderLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void doRefresh() {
                // Fires when the last row becomes visible. loadMore ignores it while haveMore is
                // false.
                loadMore(false);
            }

            @Override
            public void beforeRefresh() {

            }
        });
    }

    private void loadMore(boolean isShow) {
        if (haveMore) {
            page++;
            getData(isShow);
        }
    }

    public void doRefresh(boolean isShow) {
        // Clearing haveMore first keeps loadMore from advancing page while page 1 is still in
        // flight.
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    private void getData(final boolean isShow) {
        if (isShow)
            activity.showLoadingLater();

        // The query runs off the UI thread. The user id, token and page are read only when this
        // thread runs, not when getData is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data;
                if (isNoBt)
                    data = OrderController.queryOrderPageJpsb(activity.getSavedUser().getId(), getTokenId(), page + "", "20", activity.getSavedUser().getId());
                else
                    data = OrderController.queryOrderPageJpsb(activity.getSavedUser().getId(), getTokenId(), page + "", "20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The overlay is dismissed before the view check, so it is hidden even if
                        // the view is already gone.
                        activity.dismissLoading();
                        // After onDestroyView the bound views are null, so the callback stops
                        // here. listData and haveMore keep their previous values.
                        if (getView() == null) {
                            return;
                        }
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        // An empty reply leaves listData and haveMore untouched. After doRefresh,
                        // haveMore therefore stays false, and the adapter is refreshed with the
                        // old rows.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<OrderBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<OrderBean>>>>() {
                            });
                            List<OrderBean> list = new ArrayList<>();
                            // A missing parse or a code other than "200" leaves list empty. On
                            // page 1 that clears listData, so the list shows nothing.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                            // This compares rows served so far with the total. For example,
                            // current 2 and total 45 give 40 < 45, so haveMore is true. With
                            // current 3, 60 >= 45, so it becomes false. The 20 matches the page
                            // size sent in the query.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Page 1 replaces the accumulated rows, and every later page appends
                            // to them.
                            if (page == 1) {
                                listData.clear();
                                listData.addAll(list);
                            } else {
                                listData.addAll(list);
                            }
                        }
                        // The same listData instance is passed on every reply, including replies
                        // that were empty.
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls myorderLv and myorderPfl. This is why getData's callback checks getView()
        // before using them.
        unBinder.unbind();
    }

    @Override
    public void onViewClick(View v, final int position) {
        // bt1 dials the fixed number through activity.call. content opens OrderDetailActivity with
        // the row's id under "id" and isNoBt under "isnobt".
        switch (v.getId()) {
            case R.id.bt1:
                activity.call("4000000000");
                break;
            case R.id.content:
                Intent i = new Intent(activity, OrderDetailActivity.class);
                i.putExtra("id", listData.get(position).getId());
                i.putExtra("isnobt", isNoBt);
                startActivity(i);
                break;
        }
    }
}
