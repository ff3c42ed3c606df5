/*
 * Loads the user's orders twenty at a time from OrderController.queryOrderPageYfh on a background
 * thread and shows them in a pull-to-refresh list. doRefresh resets to page 1, and loadMore
 * advances the page while haveMore allows; loadMore is driven by the list's last-item listener.
 * Both end in getData, whose reply is applied on the UI thread to listData and handed to the
 * adapter. Refreshes come from lazy loading, network reconnection, pull-down, and onResume when
 * the host's getCurrent() returns 3. Row taps open other order screens by order id, and the
 * completion button asks for confirmation before doOver sends completeBid and drops the row on
 * success.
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
import com.lzy.okgo.utils.HttpUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.mine.ApplyClaimActivity;
import com.belneto.zhongpai.activity.mine.ClearanceOrderActivity;
import com.belneto.zhongpai.activity.mine.LogDetailActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.OrderDetailActivity;
import com.belneto.zhongpai.adapter.MyOrderYfhAdapter;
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

public class MyOrderFragmentYfh extends BaseFragment implements MyOrderYfhAdapter.OnViewClicklistener {
    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;
    private Unbinder unBinder;

    /**
     * Set by getInstance, then replaced in onCreateView with the attached activity. Every network
     * call and loading dialog goes through it.
     */
    private MyOrderActivity activity;

    private MyOrderYfhAdapter adapter;
    /**
     * Set to false once the server reports the last page, and loadMore does nothing while it is
     * false. doRefresh also sets it to false until page 1's reply sets it again.
     */
    private boolean haveMore = true;
    /**
     * 1-based page number sent to the server. doRefresh resets it to 1, and loadMore increments it
     * before each fetch.
     */
    private int page=1;
    /**
     * Rows given to the adapter. Page 1 replaces its contents and later pages append. onViewClick
     * indexes it by adapter position, so it must match what the adapter last received.
     */
    private List<OrderBean> listData=new ArrayList<>();
    /**
     * Chooses the queryOrderPageYfh overload that takes the user id a second time. It is also
     * passed to the adapter and to OrderDetailActivity as the "isnobt" extra. It stays false when
     * the one-argument getInstance is used.
     */
    private boolean isNoBt=false;

    /**
     * Fields are assigned directly on the new instance, not through an arguments Bundle.
     */
    public static MyOrderFragmentYfh getInstance(MyOrderActivity activity,boolean isNoBt) {
        MyOrderFragmentYfh fragment = new MyOrderFragmentYfh();
        fragment.activity = activity;
        fragment.isNoBt=isNoBt;
        return fragment;
    }
    public static MyOrderFragmentYfh getInstance(MyOrderActivity activity) {
        MyOrderFragmentYfh fragment = new MyOrderFragmentYfh();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        unBinder = ButterKnife.bind(this, view);
        // Overwrites the activity set by getInstance with the one hosting the fragment; the cast
        // throws if the host is not a MyOrderActivity.
        activity = (MyOrderActivity) getActivity();
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the loading dialog only when the host reports 3 from getCurrent(); any
        // other value leaves the list as it is.
        if(activity.getCurrent()==3)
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
        adapter=new MyOrderYfhAdapter(activity,this,isNoBt);
        myorderLv.setAdapter(adapter);
        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads page 1 without the dialog; the header stays until getData's
                // reply calls refreshComplete.
                doRefresh(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Pull-down is allowed only when the library's default test finds the list
                // scrolled to its top.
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
        // Because doRefresh clears haveMore until page 1's reply, reaching the last row cannot
        // request page 2 before page 1 has arrived.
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
        // isShow only decides whether the loading dialog shows; pull and scroll loads pass false.
        if(isShow) {
            activity.showLoadingLater();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The controller returns the reply body directly, so the call runs off the main
                // thread. The page size "20" must match the 20 in the haveMore test below.
                String data =isNoBt? OrderController.queryOrderPageYfh(activity.getSavedUser().getId()
                        ,getTokenId(),page+"","20",activity.getSavedUser().getId())
                        :OrderController.queryOrderPageYfh(activity.getSavedUser().getId()
                        ,getTokenId(),page+"","20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the view check so that it closes even
                        // when the view is gone.
                        activity.dismissLoading();
                        // The reply can arrive after onDestroyView has unbound and nulled
                        // myorderPfl and myorderLv; returning here keeps them from being touched.
                        if (getView() == null) {
                            return;
                        }
                        // Ends any pull-down or scroll-end progress, whether or not the reply
                        // holds data.
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        // On an empty reply, listData and haveMore keep their values, so after
                        // doRefresh paging stays off until a later refresh gets a reply.
                        if(!StringUtils.isEmpty(data))
                        {
                            OkGoBean<ListBean<List<OrderBean>>> ogb= JsonHelper.parse(data,
                                    new TypeReference<OkGoBean<ListBean<List<OrderBean>>>>(){});
                            List<OrderBean> list=new ArrayList<>();
                            // A non-200 code leaves list empty, so page 1 clears the rows and
                            // later pages add nothing. It also ends paging.
                            if(ogb != null && "200".equals(ogb.getCode()))
                            {
                                list=ogb.getData().getData();
                            }if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent()*20>=ogb.getData().getTotal()) {
                                // Taken when current page times 20 covers total: current 3 with
                                // total 45 gives 60 >= 45. Current 2 gives 40 < 45, which takes
                                // the else branch and keeps paging.
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // page is read when the reply is handled, so a page-1 reply replaces
                            // all rows and any other page appends.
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
        // Nulls the bound view fields; the getView() check in getData's callback keeps late
        // replies away from them.
        unBinder.unbind();
    }

    @Override
    public void onViewClick(View v, final int position) {
        // Each case reads listData at the tapped position, so position must be a valid index into
        // the current list.
        switch (v.getId())
        {
            case R.id.content:
                // Every screen receives the order id as "id". Only the detail screen also gets
                // "isnobt", and only the claim screen gets the thumbnail as "img".
                Intent detailIntent=new Intent(activity, OrderDetailActivity.class);
                detailIntent.putExtra("id",listData.get(position).getId());
                detailIntent.putExtra("isnobt",isNoBt);
                startActivity(detailIntent);
                break;
            case R.id.bt1://结算
                Intent clearanceIntent=new Intent(activity, ClearanceOrderActivity.class);
                clearanceIntent.putExtra("id",listData.get(position).getId());
                startActivity(clearanceIntent);

                break;
            case R.id.bt2://理赔
                Intent claimIntent=new Intent(activity, ApplyClaimActivity.class);
                claimIntent.putExtra("id",listData.get(position).getId());
                claimIntent.putExtra("img",listData.get(position).getThumbnailUrl());
                startActivity(claimIntent);
                break;
            case R.id.bt3://记录

                Intent logIntent=new Intent(activity, LogDetailActivity.class);
                logIntent.putExtra("id",listData.get(position).getId());
                startActivity(logIntent);
                break;
            case R.id.bt4://完成
                // The completion request is sent only after the user confirms the dialog. The order
                // is taken when its button is tapped, so a list changed before the reply neither
                // completes nor removes another row.
                final OrderBean order = listData.get(position);
                activity.showInfo("确定要完成订单吗？", new BaseActivity.OnClickInfoListener() {
                    @Override
                    public void ok() {
                        doOver(order);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    private void doOver(final OrderBean order)
    {
        // Unlike getData, this always shows the dialog, and it is dismissed on every reply path,
        // including an empty one.
        activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data= OrderController.completeBid(activity.getSavedUser().getId(),activity.getTokenId(),order.getId());
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // An empty reply shows nothing, an unparsable one shows a network-error
                        // toast, and a non-200 code shows the server's message.
                        if(!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data,
                                    new TypeReference<OkGoBean<String>>() {
                                    });
                            if (ogb == null) {
                                showToast("网络异常");
                            } else if ("200".equals(ogb.getCode())) {
                                // remove(Object) takes the captured order out of listData wherever
                                // it now sits, and the adapter is then told to redraw.
                                listData.remove(order);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
