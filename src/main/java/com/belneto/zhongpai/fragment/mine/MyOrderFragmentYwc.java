/*
 * Shows a paged list of orders inside MyOrderActivity, with pull-to-refresh and load-more when the
 * last row comes into view. doRefresh and loadMore set page and call getData, which queries
 * OrderController on a worker thread and hands the JSON back on the UI thread. There it is parsed,
 * merged into listData and given to the adapter. listData, page and haveMore are shared across
 * these steps. Row clicks come back through onViewClick and open the detail or log screen for the
 * order at that position.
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
import com.belneto.zhongpai.activity.mine.LogDetailActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.OrderDetailActivity;
import com.belneto.zhongpai.adapter.MyOrderYwcAdapter;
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

public class MyOrderFragmentYwc extends BaseFragment implements MyOrderYwcAdapter.OnViewClicklistener{

    private Unbinder unBinder;
    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;
    private MyOrderActivity activity;
    private MyOrderYwcAdapter adapter;
    /**
     * Whether another page may be requested; it is set from each response and cleared at the start
     * of a refresh.
     */
    private boolean haveMore = true;
    /**
     * Page number sent to the server, starting at 1; each request asks for 20 orders.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter; onViewClick indexes it by row position, so it must stay
     * in step with what the adapter shows.
     */
    private List<OrderBean> listData = new ArrayList<>();
    private boolean isNoBt = false;

    /**
     * isNoBt is a plain field set here, not a fragment argument, so it is only present when the
     * fragment is built through these factories. It picks the five-argument query and is passed on
     * to the adapter and the detail screen.
     */
    public static MyOrderFragmentYwc getInstance(MyOrderActivity activity,boolean isNoBt) {
        MyOrderFragmentYwc f = new MyOrderFragmentYwc();
        f.activity = activity;
        f.isNoBt = isNoBt;
        return f;
    }

    /**
     * Without isNoBt the field stays false, so the four-argument query is used.
     */
    public static MyOrderFragmentYwc getInstance(MyOrderActivity activity) {
        MyOrderFragmentYwc f = new MyOrderFragmentYwc();
        f.activity = activity;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        unBinder = ButterKnife.bind(this, view);
        // Replaces whatever the factory stored with the hosting activity, so the cast requires the
        // fragment to sit in a MyOrderActivity.
        activity = (MyOrderActivity) getActivity();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, but only while the activity's getCurrent() returns 4.
        if (activity.getCurrent() ==  4){
            doRefresh(true);
        }
    }

    @Override
    protected void lazyLoadAny() {
        super.lazyLoadAny();
        // The lazy first load shows the loading indicator, unlike pull-to-refresh.
        doRefresh(true);
    }

    @Override
    public void onNetReConnected() {
        doRefresh(true);
    }

    private void initView() {
        adapter = new MyOrderYwcAdapter(activity, this, isNoBt);
        myorderLv.setAdapter(adapter);
        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, myorderLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No loading dialog here, since the pull header already shows progress.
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

    private void loadMore(boolean isShow) {
        // When haveMore is false nothing happens, so page is not advanced past the last page or
        // while a refresh is in flight.
        if (haveMore) {
            page++;
            getData(isShow);
        }
    }
    public void doRefresh(final boolean isShow) {
        // Clearing haveMore first stops load-more from incrementing page while page 1 is being
        // fetched; the response sets it again.
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    private void getData(final boolean isShow) {
        // The loading indicator is dismissed on every response, whether or not it was shown.
        if (isShow) activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data;
                // The extra trailing argument repeats the user id; which call is made follows
                // isNoBt from the factory.
                if (isNoBt){
                    data = OrderController.queryOrderPageYwc(activity.getSavedUser().getId(),getTokenId(), page + "", "20",activity.getSavedUser().getId());
                }else{
                    data = OrderController.queryOrderPageYwc(activity.getSavedUser().getId(),getTokenId(), page + "", "20");
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // The request may finish after the view is destroyed; the bound views are
                        // then gone and the result is dropped.
                        if (getView() == null) {
                            return;
                        }
                        // Both the pull header and the list's load-more state are reset before
                        // parsing, so a failed or empty response still ends the spinners.
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        // An empty response leaves listData as it was, but it is still set on the
                        // adapter below.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<OrderBean>>> ogb = JsonHelper.parse(data,new TypeReference<OkGoBean<ListBean<List<OrderBean>>>>(){});
                            // A code other than "200" leaves list empty and ends paging; listData
                            // is still updated.
                            List<OrderBean> list = new ArrayList<>();
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                            // Paging stops once the current page times 20 reaches total. With
                            // total 45, current 2 gives 40 and allows more; current 3 gives 60 and
                            // stops.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Page 1 replaces the list, so a refresh drops rows from earlier
                            // pages; later pages append.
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
        unBinder.unbind();
    }

    @Override
    public void onViewClick(View v, int position) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.content:
                            Intent i = new Intent(activity, OrderDetailActivity.class );
                // The position comes from the adapter and indexes listData directly.
                i.putExtra("id",listData.get(position).getId());
                // The detail screen receives the same isNoBt flag under the key "isnobt".
                i.putExtra("isnobt",isNoBt);
                            startActivity(i);
                break;
            case R.id.bt:
                Intent logIntent = new Intent(activity, LogDetailActivity.class );
                // The log screen gets only the order id.
                logIntent.putExtra("id",listData.get(position).getId());
                startActivity(logIntent);
                break;
        }
    }
}
