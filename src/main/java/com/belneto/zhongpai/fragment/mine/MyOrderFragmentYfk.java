/*
 * Lists the user's orders from OrderController.queryOrderPageYfk, twenty per page, in a
 * pull-to-refresh list that loads further pages when the last row shows. doRefresh resets to page
 * 1, and loadMore advances the page while haveMore holds. Both go through getData, which fetches
 * on a background thread and updates listData and the adapter on the UI thread. Refreshes come
 * from lazy loading, network reconnection, pull-down, and onResume when the host's getCurrent()
 * returns 2. Tapping a row's content opens OrderDetailActivity; no other click is handled.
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
import com.belneto.zhongpai.adapter.MyOrderYfkAdapter;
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

public class MyOrderFragmentYfk extends BaseFragment implements MyOrderYfkAdapter.OnViewClicklistener {
    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;
    private Unbinder unBinder;

    private MyOrderActivity activity;

    private MyOrderYfkAdapter adapter;
    /**
     * Cleared by doRefresh until page 1's reply arrives, and after the server's last page;
     * loadMore does nothing while it is false.
     */
    private boolean haveMore = true;
    /**
     * 1-based page sent to the server, reset by doRefresh and incremented by loadMore before each
     * fetch.
     */
    private int page=1;
    private List<OrderBean> listData=new ArrayList<>();
    /**
     * Picks the queryOrderPageYfk overload with the extra user id, and is passed to the adapter
     * and to the detail screen as "isnobt".
     */
    private boolean isNoBt=false;

    public static MyOrderFragmentYfk getInstance(MyOrderActivity activity,boolean isNoBt) {
        MyOrderFragmentYfk fragment = new MyOrderFragmentYfk();
        fragment.activity = activity;
        fragment.isNoBt=isNoBt;
        return fragment;
    }
    public static MyOrderFragmentYfk getInstance(MyOrderActivity activity) {
        MyOrderFragmentYfk fragment = new MyOrderFragmentYfk();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        unBinder = ButterKnife.bind(this, view);
        // Replaces the activity set by getInstance with the attached host; the cast throws if the
        // host is not a MyOrderActivity.
        activity = (MyOrderActivity) getActivity();
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the dialog only when the host reports 2 from getCurrent().
        if(activity.getCurrent()==2)
        {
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

    private void initView()
    {
        adapter=new MyOrderYfkAdapter(activity,this,isNoBt);
        myorderLv.setAdapter(adapter);
        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, myorderLv, header);
            }
        });
        myorderLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void doRefresh() {

                loadMore(false);
            }

            @Override
            public void beforeRefresh() {

            }
        });
    }

    private void loadMore(boolean isShow)
    {
        // Skipped between doRefresh and page 1's reply, so page 2 is never requested before page 1
        // arrives.
        if(haveMore) {
            page++;
            getData(isShow);
        }
    }

    public void doRefresh(boolean isShow)
    {

        haveMore=false;
        page=1;
        getData(isShow);
    }

    private void getData(boolean isShow)
    {
        if(isShow) {
            activity.showLoadingLater();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the controller returns the reply body directly;
                // "20" must match the 20 in the haveMore test.
                String data = isNoBt? OrderController.queryOrderPageYfk(activity.getSavedUser().getId()
                        ,getTokenId(),page+"","20",activity.getSavedUser().getId())
                        :OrderController.queryOrderPageYfk(activity.getSavedUser().getId()
                        ,getTokenId(),page+"","20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // The dialog is already dismissed; returning here keeps a late reply from
                        // touching views that onDestroyView unbound.
                        if (getView() == null) {
                            return;
                        }
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        // An empty reply leaves listData and haveMore unchanged, so after
                        // doRefresh paging stays off until a later refresh.
                        if(!StringUtils.isEmpty(data))
                        {
                            OkGoBean<ListBean<List<OrderBean>>> ogb= JsonHelper.parse(data,
                                    new TypeReference<OkGoBean<ListBean<List<OrderBean>>>>(){});
                            List<OrderBean> list=new ArrayList<>();
                            // A non-200 code leaves list empty, so page 1 clears the rows, and
                            // ends paging.
                            if(ogb != null && "200".equals(ogb.getCode()))
                            {
                                list=ogb.getData().getData();
                            }
                            // Example: current 1 with total 20 gives 20 >= 20, so paging stops;
                            // with total 21, 20 < 21 keeps it on.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent()*20>=ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Checked when the reply is handled: page 1 replaces all rows, and any
                            // later page appends.
                            if(page==1)
                            {
                                listData.clear();
                                listData.addAll(list);
                            }else {
                                listData.addAll(list);
                            }
                        }
                        // Runs for empty replies too, so the adapter gets listData after every
                        // fetch that still has a view.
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
    public void onViewClick(View v,  int position) {
        switch (v.getId())
        {
            // position indexes listData, so it must be valid for the list the adapter last
            // received.
            case R.id.content:
                Intent intent=new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("id",listData.get(position).getId());
                intent.putExtra("isnobt",isNoBt);
                startActivity(intent);
                break;
        }
    }
}
