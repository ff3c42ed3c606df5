/*
 * Shows a paged list of auctions, filtered by an optional day and country, with pull-to-refresh at
 * the top and load-more at the bottom. The first refresh runs when the fragment first becomes
 * visible, and again on network reconnect or when setPara sets new filters. Each refresh or
 * load-more goes through getData, which fetches on a background thread and applies the reply on
 * the UI thread. The fields page and haveMore are shared by every request, and page also tells
 * which reply is still current. Row taps come back through the adapter callback, and they index
 * the same listData that the adapter shows.
 */
package com.belneto.zhongpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.AuctionRoomActivity;
import com.belneto.zhongpai.activity.home.AuctionsActivity;
import com.belneto.zhongpai.adapter.AuctionAdapter;
import com.belneto.zhongpai.bean.AuctionsBean;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AuctionController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click callback, so taps on a row's content or collect view arrive in
 * onViewClick with the row position.
 */
public class AuctionsFragment extends BaseFragment implements AuctionAdapter.OnViewClicklistener {

    @BindView(R.id.auctions_pfl)
    PtrClassicFrameLayout auctionsPfl;
    @BindView(R.id.auctions_lv)
    ListenListView auctionsLv;
    @BindView(R.id.auctions_bt_backtop)
    ImageView auctionsBtBacktop;
    private Unbinder unBinder;
    private MainActivity activity;
    private AuctionAdapter adapter;
    /**
     * Gates loadMore. Each reply sets it, and doRefresh clears it until the refreshed page
     * arrives, so reaching the last item mid-refresh does not request page 2 too early.
     */
    private boolean haveMore = true;
    /**
     * A 1-based page number, with 20 items per page; getData also uses it to spot stale replies.
     */
    private int page = 1;
    /**
     * Replaced by page 1 and appended to by later pages; the adapter gets this list, and
     * onViewClick indexes it by row position.
     */
    private List<AuctionsBean> listData = new ArrayList<>();
    /**
     * An empty value means no day filter, because geshi turns it into an empty string;
     * selectcountry starts as null.
     */
    private String selectday = "";
    private String selectcountry;

    /**
     * The activity is set here and again when the view is created. It is used for the adapter, the
     * loading dialog and the switch back to the UI thread.
     */
    public static AuctionsFragment getInstance(MainActivity activity) {
        AuctionsFragment af = new AuctionsFragment();
        af.activity = activity;
        return af;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fragment re-created by the framework goes through the no-arg constructor, not
        // getInstance, so this assignment is what gives it the activity.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_auctions, null);
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        auctionsPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list rather than the frame's own content, so a pull starts only when
                // the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, auctionsLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // false: the pull header already shows progress, so no dialog is needed.
                doRefresh(false);
            }
        });
        adapter = new AuctionAdapter(activity, this);
        auctionsLv.setAdapter(adapter);
        auctionsLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                loadMore(true);
            }
        });
        auctionsLv.setOnScrollYListener(new ListenListView.ScrollYListener() {
            @Override
            public void onScrollY(int scrollY) {
                // The back-to-top button shows only once the list has scrolled more than 200.
                if (scrollY > 200) {
                    auctionsBtBacktop.setVisibility(View.VISIBLE);
                } else {
                    auctionsBtBacktop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void lazyLoadOnly() {
        super.lazyLoadOnly();
        // Runs once per instance, the first time BaseFragment finds the fragment visible with its
        // view created.
        doRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetReConnected() {
        doRefresh(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null, which is why getData's UI callback checks
        // getView() before touching them.
        unBinder.unbind();
    }

    private void loadMore(boolean isShow) {
        if (haveMore) {
            // The page is advanced before the fetch. If that reply fails, haveMore turns false, so
            // no further page is asked for until doRefresh resets page to 1.
            page++;
            getData(isShow);
        }
    }

    public void doRefresh(boolean isShow) {
        // Resetting page also makes an in-flight reply for a later page stale: a page-2 reply
        // comes back with p 2 against page 1 and is dropped.
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    /**
     * Fetches one page on a background thread, then applies it and updates the UI on the UI
     * thread. With isShow, the spinner appears only if loading takes over half a second.
     */
    private void getData(final boolean isShow) {
        if (isShow) {
            showLoadingLater(activity);
        }
        // Captures the page this request is for, so the UI callback can compare it with the page
        // at reply time.
        final int p = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The page size "20" must match the 20 in the haveMore check below. The date is
                // padded by geshi, and the token comes from shared preferences.
                final String json = AuctionController.getAuctionPage(p + "", "20", getTokenId(), geshi(selectday), selectcountry, "");
                LogUtils.i("json == " + json);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply overtaken by a newer request (a refresh while a page loads) is
                        // dropped.
                        if (p == page && !StringUtils.isEmpty(json)) {
                            OkGoBean<ListBean<List<AuctionsBean>>> ogb = JsonHelper.parse(json, new TypeReference<OkGoBean<ListBean<List<AuctionsBean>>>>() {
                            });
                            List<AuctionsBean> tempList = new ArrayList<AuctionsBean>();
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                // The outer getData is the reply body, and the inner one is its
                                // item list.
                                tempList = ogb.getData().getData();
                            }
                            // No more pages once current page times page size reaches the total. For
                            // example, page 3 of 55 gives 60 >= 55, so load-more stops. A failed
                            // reply stops it too, until the next refresh, so no page is skipped.
                            if (ogb == null || !"200".equals(ogb.getCode()) || (ogb.getData().getCurrent() * 20) >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Page 1 starts a new list, which also drops rows from the earlier
                            // filter or refresh.
                            if (page == 1) {
                                listData = tempList;
                            } else {
                                listData.addAll(tempList);
                            }
                        } else if (p == page) {
                            haveMore = false;
                        }
                        // Runs for stale replies as well. It re-sets the current list and
                        // dismisses the spinner.
                        adapter.setList(listData);
                        dismissLoading();
                        // Once the view is destroyed, the bound views are unbound; the adapter
                        // update above is still harmless.
                        if (getView() == null) {
                            return;
                        }
                        if (page == 1) {
                            auctionsLv.setSelection(0);
                        }
                        // Ends both the pull header and the list's own load-more state, so either
                        // gesture can fire again.
                        auctionsPfl.refreshComplete();
                        auctionsLv.completeRefresh();
                    }
                });
            }
        }).start();
    }

    // Pads month and day of a "y-m-d" date to two digits
    private String geshi(String selectday) {
        // StringUtils.isEmpty also treats null as empty, so an unset day sends "" to the server.
        if (StringUtils.isEmpty(selectday)) {
            return "";
        }
        // Expects exactly three dash-separated parts; for example year-3-5 becomes year-03-05.
        String[] split = selectday.split("-");
        if (split[1].length() == 1) {
            split[1] = "0" + split[1];
        }
        if (split[2].length() == 1) {
            split[2] = "0" + split[2];
        }
        return split[0] + "-" + split[1] + "-" + split[2];
    }

    @Override
    public void onViewClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.content:
                Intent intent = new Intent(activity, AuctionsActivity.class);
                // The id is read from listData, the same list the adapter draws, so position maps
                // to the tapped row.
                intent.putExtra("id", listData.get(position).getId());
                startActivity(intent);
                break;
            case R.id.collect:
                // Only on success is the local isAttention flag flipped between "1" and "0". The
                // row is redrawn from that flag, and nothing is fetched again.
                activity.changeCollect("1", listData.get(position).getId(), new BaseActivity.OnCollectListenner() {
                    @Override
                    public void success(CollectionBean data) {
                        // The toast tells which way the flag turned.
                        if ("1".equals(listData.get(position).getIsAttention())) {
                            listData.get(position).setIsAttention("0");
                            adapter.notifyDataSetChanged();
                            activity.showToast("取消关注成功");
                        } else {
                            listData.get(position).setIsAttention("1");
                            adapter.notifyDataSetChanged();
                            activity.showToast("关注成功");
                        }
                    }
                });
                break;
        }
    }

    @OnClick({R.id.auctions_bt_sort, R.id.auctions_bt_paihang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auctions_bt_sort:
                activity.openMenu();
                break;
            case R.id.auctions_bt_paihang:
                Intent intent = new Intent(activity, AuctionRoomActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void setPara(String selectday, String selectcountry) {
        this.selectday = selectday;
        this.selectcountry = selectcountry;
        // New filters always restart from page 1, with the delayed loading dialog.
        doRefresh(true);
    }

    @OnClick(R.id.auctions_bt_backtop)
    public void onViewClicked() {
        // Jumps straight to the first row; scrolling back under 200 then hides this button through
        // the scroll listener.
        auctionsLv.setSelection(0);
    }

}
