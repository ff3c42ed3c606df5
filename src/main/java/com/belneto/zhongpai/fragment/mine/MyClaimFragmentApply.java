/*
 * Lists the user's claims from OrderController.claimOrdersApply in pages of 20. Pull-to-refresh
 * reloads from page 1, and reaching the last row asks for the next page. Both paths go through
 * getData, which fetches on a worker thread and then merges the reply into listData on the UI
 * thread. The shared page and haveMore fields decide which replies are kept and whether more pages
 * are requested. Tapping a row opens ClaimDetailActivity, and its button asks for confirmation
 * before cancelling the claim on the server, removing the row on success.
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

/**
 * The adapter calls onViewClick with the tapped view and the row's position in listData.
 */
public class MyClaimFragmentApply extends BaseFragment implements MyClaimOrderAdapter.OnViewClicklistener {

    @BindView(R.id.myorder_lv)
    ListenListView myorderLv;
    @BindView(R.id.myorder_pfl)
    PtrClassicFrameLayout myorderPfl;
    private MyClaimActivity activity;
    private Unbinder unBinder;
    private MyClaimOrderAdapter adapter;
    /**
     * True only after a reply whose page count shows rows beyond those loaded; loadMore does
     * nothing while it is false.
     */
    private boolean haveMore = true;
    /**
     * One-based number of the newest page requested; replies for any other page are dropped.
     */
    private int page = 1;
    /**
     * Kept as a field, so rows outlive a destroyed view; page 1 replaces its contents, later pages
     * append.
     */
    private List<ClaimBean> listData = new ArrayList<>();

    /**
     * The activity is set here, not through a constructor. Every request, dialog and adapter uses
     * it, so onCreateView takes it again from the fragment for one the system re-creates.
     */
    public static MyClaimFragmentApply getInstance(MyClaimActivity activity) {
        MyClaimFragmentApply instance = new MyClaimFragmentApply();
        instance.activity = activity;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (MyClaimActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_myorder, null);
        // Binding must come before initView, which uses both bound views.
        unBinder = ButterKnife.bind(this, view);
        initView();
        doRefresh(true);
        return view;
    }

    @Override
    public void onNetReConnected() {
        // Reloads from page 1 with the loading indicator.
        doRefresh(true);
    }

    private void initView() {
        adapter = new MyClaimOrderAdapter(activity, this);
        myorderLv.setAdapter(adapter);
        myorderPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the list is scrolled to its top.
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
                // Fires when the last row scrolls into view and loads the next page if one is
                // known to exist.
                loadMore(false);
            }
        });
    }

    private void loadMore(boolean isShow) {
        if (haveMore) {
            // The page is advanced before the request so getData captures the new number, e.g.
            // page 2 becomes 3 and page 3 is requested.
            page++;
            getData(isShow);
        }
    }

    public void doRefresh(boolean isShow) {
        // Cleared so that reaching the last row while page 1 loads cannot request page 2; the
        // reply sets it again.
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    /**
     * The request runs on a worker thread and the reply is applied on the UI thread, unless a newer
     * page has been asked for since. The page size "20" sent here must match the 20 in the haveMore
     * check.
     */
    private void getData(boolean isShow) {
        if (isShow)
            activity.showLoadingLater();
        // Captured because page can change before the reply, e.g. a pull-to-refresh while page 3
        // loads sets page to 1, so the page-3 reply fails the check below.
        final int thisPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OrderController.claimOrdersApply(activity.getSavedUser().getId(), getTokenId(), "" + thisPage, "20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs before the view check, so the indicator clears even after the view
                        // is gone.
                        activity.dismissLoading();
                        // After onDestroyView the bound views are null, so nothing below may run.
                        if (getView() == null) {
                            return;
                        }
                        // Both spinners stop on every reply, including dropped and failed ones.
                        myorderPfl.refreshComplete();
                        myorderLv.completeRefresh();
                        if (thisPage == page && !StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<ClaimBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<ClaimBean>>>>() {
                            });
                            // A failed or non-200 reply yields no rows, which on page 1 still
                            // empties the list.
                            List<ClaimBean> list = new ArrayList<>();
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                            // Current page times 20 against the total, e.g. page 2 of 45 rows
                            // gives 40 < 45 and more exist, while page 3 gives 60 >= 45 and there
                            // are none.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            if (page == 1) {
                                listData.clear();
                                listData.addAll(list);
                            } else {
                                listData.addAll(list);
                            }
                        }
                        // Runs even for a dropped reply, redisplaying the rows already held.
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls myorderLv and myorderPfl; pending replies then stop at the getView check.
        unBinder.unbind();
    }

    @Override
    public void onViewClick(View v, final int position) {
        switch (v.getId()) {
            case R.id.content:
                Intent i = new Intent(activity, ClaimDetailActivity.class);
                // The detail screen receives the claim id under the key "id".
                i.putExtra("id", listData.get(position).getClaimId());
                startActivity(i);
                break;
            case R.id.bt:
                // Only ok() in the confirmation dialog cancels the claim. Choosing cancel does
                // nothing. The claim is taken when its button is tapped, so a list changed while
                // the dialog is open neither cancels another row nor reads past the end.
                final ClaimBean claim = listData.get(position);
                activity.showInfo("确定要取消申请吗？", new BaseActivity.OnClickInfoListener() {
                    @Override
                    public void ok() {
                        doCancel(claim);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }

    private void doCancel(final ClaimBean claim) {
        // The claim removed on success is the one sent, so a list changed before the reply drops
        // no other row.
        activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OrderController.cancelClaim(activity.getSavedUser().getId(), activity.getTokenId(), claim.getClaimId());
                // The server reply is handled on the main thread.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // An empty reply only clears the loading indicator; no message is shown.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                listData.remove(claim);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An unparsable reply shows a fixed network-error text, and a
                                // non-200 reply shows the server's message.
                                showToast(ogb == null ? "网络异常" : ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
