/*
 * Keeps a paged, pull-to-refresh list of the saved user's orders, with rows fetched from
 * OrderController.queryOrderPageYcj. doRefresh restarts at page 1 and loadMore fetches the next
 * page. Both go through getData, which runs the query on a background thread, then on the UI
 * thread merges rows into listData and sets haveMore from current and total. Row buttons arrive
 * through onViewClick. One opens a price-change screen, one opens order details, and one asks for
 * confirmation before doCancel sends cancelBid and drops the row from listData without reloading.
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
import com.belneto.zhongpai.activity.home.ChangePriceActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.OrderDetailActivity;
import com.belneto.zhongpai.adapter.MyOrderYcjAdapter;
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

public class MyOrderFragmentYcj extends BaseFragment implements MyOrderYcjAdapter.OnViewClicklistener {
    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;

    private MyOrderActivity activity;
    private MyOrderYcjAdapter adapter;
    /**
     * Gates loadMore. It is set from each response, and doRefresh clears it until page 1's reply.
     */
    private boolean haveMore = true;
    /**
     * One-based page number, sent as a string with a fixed page size of "20". doRefresh sets it
     * back to 1, and loadMore increments it before requesting.
     */
    private int page = 1;
    /**
     * Rows accumulated across pages. Clicks index into it by adapter position.
     */
    private List<OrderBean> listData = new ArrayList();
    /**
     * Set only by the two-argument getInstance. When true, getData calls the five-argument query
     * that repeats the user id. The flag also goes to the adapter and to OrderDetailActivity.
     */
    private boolean isNoBt = false;


    /**
     * The activity stored here is overwritten by getActivity() in onCreateView, so it is used only
     * before the view exists.
     */
    public static MyOrderFragmentYcj getInstance(MyOrderActivity activity, boolean isNoBt) {
        MyOrderFragmentYcj fragment = new MyOrderFragmentYcj();
        fragment.activity = activity;
        fragment.isNoBt = isNoBt;
        return fragment;
    }

    public static MyOrderFragmentYcj getInstance(MyOrderActivity activity) {
        MyOrderFragmentYcj fragment = new MyOrderFragmentYcj();
        fragment.activity = activity;
        return fragment;
    }

    private Unbinder unBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        unBinder = ButterKnife.bind(this, view);
        // Taking the host from getActivity() keeps activity pointing at the current host. The cast
        // throws ClassCastException for any other activity type.
        activity = (MyOrderActivity) getActivity();
        // initView needs the views bound above, because it sets the adapter and listeners on them.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the activity's getCurrent() returns 0.
        if (activity.getCurrent() == 0) {
            doRefresh(true);
        }
    }

    @Override
    protected void lazyLoadAny() {
        super.lazyLoadAny();
        // Loads page 1 with the loading overlay shown.
        doRefresh(true);
    }

    @Override
    public void onNetReConnected() {
        doRefresh(true);
    }

    private void initView() {
        adapter = new MyOrderYcjAdapter(activity, MyOrderFragmentYcj.this, isNoBt);
        myorderLv.setAdapter(adapter);

        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Testing myorderLv lets a pull begin only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, myorderLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No overlay is shown for a pull. refreshComplete in getData's callback stops the
                // header spinner.
                doRefresh(false);
            }

        });
        myorderLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void doRefresh() {
                // Runs when the last row scrolls into view. It has no effect while haveMore is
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
        // With haveMore false, reaching the bottom during the page-1 request cannot bump page.
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    private void getData(final boolean isShow) {
        if (isShow)
            activity.showLoadingLater();

        // The query runs on its own thread. The page, user id and token are read when the thread
        // runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data;
                if (isNoBt)
                    data = OrderController.queryOrderPageYcj(activity.getSavedUser().getId(), getTokenId(), page + "", "20", activity.getSavedUser().getId());
                else
                    data = OrderController.queryOrderPageYcj(activity.getSavedUser().getId(), getTokenId(), page + "", "20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The overlay is hidden before the view check, so it goes away even after
                        // the view is destroyed.
                        activity.dismissLoading();
                        // Once onDestroyView has unbound the views, they are null. Returning here
                        // leaves listData and haveMore unchanged.
                        if (getView() == null) {
                            return;
                        }
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        // An empty reply keeps the current rows and haveMore. The adapter is still
                        // given listData.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<OrderBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<OrderBean>>>>() {
                            });
                            List<OrderBean> list = new ArrayList<>();
                            // Any failed parse or non-"200" code leaves list empty. If page is 1,
                            // the clear below then empties the list.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                            // For example, current 1 and total 30 give 20 < 30, so haveMore is
                            // true. Current 2 gives 40 >= 30, so it becomes false. The 20 is the
                            // page size passed to the query.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // The first page replaces the accumulated rows, and later pages are
                            // appended.
                            if (page == 1) {
                                listData.clear();
                                listData.addAll(list);
                            } else {
                                listData.addAll(list);
                            }
                        }
                        // Every reply hands the adapter the same listData instance.
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the getView() check in getData's callback guards
        // against.
        unBinder.unbind();
    }

    @Override
    public void onViewClick(View v, final int position) {
        // Positions come from the adapter and index directly into listData.
        switch (v.getId()) {
            case R.id.bt1:
                // Only the order id is passed here; isNoBt is not forwarded to
                // ChangePriceActivity.
                Intent i = new Intent(activity, ChangePriceActivity.class);
                i.putExtra("id", listData.get(position).getId());
                startActivity(i);
                break;
            case R.id.bt2:
                // Cancelling happens only after the user confirms in the dialog; cancel() does
                // nothing. The order is taken when its button is tapped, so a list changed before
                // the reply neither cancels nor removes another row.
                final OrderBean order = listData.get(position);
                activity.showInfo("确定要取消出价吗？", new BaseActivity.OnClickInfoListener() {
                    @Override
                    public void ok() {
                        doCancel(order);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.content:
                // The detail screen receives the row's id under "id" and isNoBt under "isnobt".
                Intent detailIntent = new Intent(activity, OrderDetailActivity.class);
                detailIntent.putExtra("id", listData.get(position).getId());
                detailIntent.putExtra("isnobt", isNoBt);
                startActivity(detailIntent);
                break;
        }
    }

    /**
     * Sends cancelBid for the order. On code "200" its row is removed locally without reloading the
     * page. Any other code shows the server message.
     */
    private void doCancel(final OrderBean order) {
        // The overlay is shown at once, and the callback below always dismisses it.
        activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token here comes from activity.getTokenId(), while getData uses the
                // fragment's own getTokenId().
                final String data = OrderController.cancelBid(activity.getSavedUser().getId(), activity.getTokenId(), order.getId());
                // OkGo's HttpUtils.runOnUiThread posts the handling to the main thread, where
                // listData and the adapter are touched.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // An empty reply only hides the overlay. It shows no toast and leaves the
                        // row in place.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if (ogb == null) {
                                showToast("网络异常");
                            } else if ("200".equals(ogb.getCode())) {
                                // page and haveMore are not adjusted after the local removal.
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
