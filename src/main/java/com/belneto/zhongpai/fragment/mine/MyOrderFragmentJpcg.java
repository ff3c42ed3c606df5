/*
 * Shows a paged list of orders from OrderController.queryOrderPageJpcg, 20 per request, for the
 * saved user. The list reloads from lazyLoadAny, on network reconnect, on pull-to-refresh, and on
 * resume while the host reports getCurrent() == 1. Reaching the last item loads the next page
 * while haveMore is set. Fetches run on a new background thread and post back to the UI thread,
 * which updates page, haveMore and listData. isNoBt is passed to the adapter, chooses the query
 * overload, and is forwarded to the detail screen. Row clicks open the detail, pay-order or
 * pay-freight screen for that order.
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
import com.belneto.zhongpai.activity.mine.PayFreightActivity;
import com.belneto.zhongpai.activity.mine.PayOrderActivity;
import com.belneto.zhongpai.adapter.MyOrderJpcgAdapter;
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

public class MyOrderFragmentJpcg extends BaseFragment implements MyOrderJpcgAdapter.OnViewClicklistener {
    /**
     * Set by getInstance, then replaced in onCreateView with the activity the fragment is attached
     * to.
     */
    private MyOrderActivity activity;
    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;
    private Unbinder unBinder;
    private MyOrderJpcgAdapter adapter;
    /**
     * Gates loadMore; it is recalculated from each non-empty response and cleared at the start of
     * every refresh.
     */
    private boolean haveMore = true;
    /**
     * 1-based number of the current page; it is read again when each fetch runs and when its
     * result is applied.
     */
    private int page = 1;
    /**
     * Accumulates loaded pages; click positions index into this list.
     */
    private List<OrderBean> listData = new ArrayList<>();
    /**
     * Stays false when the one-argument getInstance is used.
     */
    private boolean isNoBt = false;

    public static MyOrderFragmentJpcg getInstance(MyOrderActivity activity, boolean isNoBt) {
        MyOrderFragmentJpcg m = new MyOrderFragmentJpcg();
        m.activity = activity;
        m.isNoBt = isNoBt;
        return m;
    }

    public static MyOrderFragmentJpcg getInstance(MyOrderActivity activity) {
        MyOrderFragmentJpcg m = new MyOrderFragmentJpcg();
        m.activity = activity;
        return m;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        unBinder = ButterKnife.bind(this, view);
        // The activity must be set before initView, which passes it to the adapter.
        activity = (MyOrderActivity) getActivity();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the loading indicator on each resume, but only while the host's
        // getCurrent() returns 1.
        if (activity.getCurrent() == 1) doRefresh(true);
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
        // Created once per view, so isNoBt must already be set through getInstance.
        adapter = new MyOrderJpcgAdapter(activity, this, isNoBt);
        myorderLv.setAdapter(adapter);
        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh only starts when the order list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, myorderLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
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
        // Clearing haveMore blocks loadMore until the page-1 response arrives.
        haveMore = false;
        page = 1;
        getData(showLoading);
    }


    private void getData(final boolean showLoading) {
        if (showLoading) activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // page is read when the worker runs, not when getData is called. With isNoBt set,
                // the five-argument overload is used, which passes the user id a second time.
                final String data =
                        isNoBt ? OrderController.queryOrderPageJpcg(activity.getSavedUser().getId(),
                                getTokenId(), page + "", "20", activity.getSavedUser().getId()) :
                                OrderController.queryOrderPageJpcg(activity.getSavedUser().getId(),
                                        getTokenId(), page + "", "20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // After onDestroyView the bound fields are null, so the result is dropped.
                        if (getView() == null) {
                            return;
                        }
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        // Any non-empty response is applied; whether it replaces or appends
                        // depends on page at the moment it is delivered.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<OrderBean>>> ogb = JsonHelper.parse(data, new
                                    TypeReference<OkGoBean<ListBean<List<OrderBean>>>>() {
                                    });
                            List<OrderBean> list = new ArrayList<>();
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                            // More pages exist only while current * 20 < total. Example: current
                            // 1, total 35 gives 20 < 35, so haveMore becomes true.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Page 1 replaces the list; later pages append.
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
            case R.id.content:
                Intent i = new Intent(activity, OrderDetailActivity.class);
                i.putExtra("id", listData.get(position).getId());
                // The detail screen receives the same isNoBt flag this fragment was created with.
                i.putExtra("isnobt", isNoBt);
                startActivity(i);
                break;
            case R.id.bt1:
                // bt1 and bt2 reuse the Intent variable declared in the content case; each passes
                // only the order id.
                i = new Intent(activity, PayOrderActivity.class);
                i.putExtra("id", listData.get(position).getId());
                startActivity(i);
                break;
            case R.id.bt2:
                i = new Intent(activity, PayFreightActivity.class);
                i.putExtra("id", listData.get(position).getId());
                startActivity(i);

                break;
            default:
                break;
        }
    }
}
