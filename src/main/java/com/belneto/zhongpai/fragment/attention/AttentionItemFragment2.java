/*
 * Shows the user's followed auctions in a ListenListView, with pull-to-refresh and paged loading
 * of 20 items per page. Paging works like the goods tab: doRefresh and loadMore set page and
 * haveMore, and getData fetches on a background thread and applies the reply on the UI thread.
 * Load-more is started when the list reports that its last item is visible, not by an adapter
 * footer. The list is passed to AttentionAuctionAdapter through setList, and the adapter reports
 * taps back through onViewClick, which either opens an auction or, after confirmation, unfollows
 * it and removes its row.
 */
package com.belneto.zhongpai.fragment.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.AuctionsActivity;
import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.adapter.AttentionAuctionAdapter;
import com.belneto.zhongpai.bean.AuctionsBean;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserCollectionController;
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
 * 关注拍卖会
 */
public class AttentionItemFragment2 extends BaseFragment implements AttentionAuctionAdapter.OnViewClicklistener {
    /**
     * ButterKnife fills these three fields in onCreateView, and unbind sets them back to null in
     * onDestroyView.
     */
    @BindView(R.id.attention_lv)
    ListenListView attentionLv;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.attention_pfl)
    PtrClassicFrameLayout attentionPfl;
    //列表数据
    private List<AuctionsBean> listData = new ArrayList<>();
    /**
     * Created with this fragment as its listener, so taps inside rows arrive at onViewClick.
     */
    private AttentionAuctionAdapter adapter;
    private MainActivity activity;
    //是否有更多数据
    private boolean haveMore = true;
    //页码
    private int page = 1;
    //用来自释放
    private Unbinder unBinder;

    //创建实例并绑定所属Activity
    public static AttentionItemFragment2 getInstance(MainActivity activity) {
        AttentionItemFragment2 f = new AttentionItemFragment2();
        f.activity = activity;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_attentionitem2, null);
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void lazyLoadAny() {
        super.lazyLoadAny();
        // The first load when the fragment becomes visible, shown with the overlay.
        doRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the goods tab, each resume reloads page 1 with the overlay.
        doRefresh(true);
    }

    @Override
    public void onNetReConnected() {
        // After the network comes back, page 1 is reloaded with the overlay.
        doRefresh(true);
    }


    private void initView() {
        attentionPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when attentionLv cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, attentionLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads page 1 without the overlay, because the header shows progress.
                doRefresh(false);
            }
        });
        adapter=new AttentionAuctionAdapter(activity,this);
        attentionLv.setAdapter(adapter);
        // beforeRefresh does nothing. The list's own refresh state ends through completeRefresh in
        // getData.
        attentionLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                // Despite the listener method's name, this loads the next page, with the overlay.
                loadMore(true);
            }
        });
    }

    private void loadMore(boolean isShow) {
        //是否到头
        if (haveMore) {
            // page is raised before the fetch so that getData requests the next page.
            page++;
            getData(isShow);
        }
    }

    public void doRefresh(boolean isShow) {
        // haveMore is cleared so that load-more does nothing until the page 1 reply decides
        // whether more pages exist.
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    private void getData(final boolean isShow) {
        if (isShow)
            showLoadingLater(activity);

        {
            // The page this request asks for. It is compared with page when the reply arrives.
            final int p = page;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This is a blocking call made off the UI thread, with page size "20" to match
                    // the last-page check below.
                    final String data = UserCollectionController.getCollectioniAuctionPage(activity.getSavedUser().getId(),
                            getTokenId(), p + "", "20");
                    activity.runOnUiThread(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // Runs for every outcome, so the overlay is not left running.
                            dismissLoading();
                            // The view is gone, so the bound fields are null after unbind and the
                            // reply is ignored.
                            if (getView() == null) {
                                return;
                            }
                            // A reply overtaken by a newer request (a refresh while a page loads)
                            // is dropped.
                            if (p == page && !StringUtils.isEmpty(data)) {
                                OkGoBean<ListBean<List<AuctionsBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<AuctionsBean>>>>() {
                                });
                                List<AuctionsBean> ls = new ArrayList<>();
                                if (ogb != null) {
                                    if ("200".equals(ogb.getCode())) {
                                        ls = ogb.getData().getData();
                                        // This is the last page when current × 20 reaches total.
                                        // For example, current 1 with total 20 is the last page;
                                        // with total 21 another page remains.
                                        if (ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                            haveMore = false;
                                        } else {
                                            haveMore = true;
                                        }
                                        if (page == 1) {
                                            // Page 1 takes the parsed list object itself as
                                            // listData, and later pages are appended to that
                                            // object.
                                            listData = ls;
                                        } else {
                                            listData.addAll(ls);
                                        }

                                        // The whole accumulated list is handed to the adapter
                                        // after every page.
                                        adapter.setList(listData);
                                        if (page == 1) {
                                            // Returns to the top after a page 1 reload.
                                            attentionLv.setSelection(0);
                                        }
                                        if (listData.size() == 0) {
                                            flNull.setVisibility(View.VISIBLE);
                                        } else {
                                            flNull.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // A failed page ends paging until the next refresh, so the
                                        // next load-more skips no page.
                                        haveMore = false;
                                        // As in the goods tab, messages appear only when
                                        // activity.getCurrent() returns 3. Code "0002" prompts the
                                        // user to log in again, and other codes show the server's
                                        // message.
                                        if (activity.getCurrent() == 3) {
                                            if ("0002".equals(ogb.getCode())) {
                                                activity.showInfo("登录超时,去重新登录？", new BaseActivity.OnClickInfoListener() {
                                                    @Override
                                                    public void ok() {
                                                        Intent intent = new Intent(activity, LoginActivity.class);
                                                        startActivityForResult(intent, 111);
                                                        activity.setCurrentItem(0);
                                                    }

                                                    @Override
                                                    public void cancel() {
                                                        activity.saveTokenId("");
                                                        SPUtils sp = SPUtils.getInstance("user");
                                                        sp.clear();
                                                        activity.setCurrentItem(0);
                                                    }
                                                });
                                            } else {
                                                activity.showInfo(ogb.getMessage());
                                            }
                                        }
                                    }
                                } else {
                                    // A reply that cannot be parsed ends paging until the next
                                    // refresh.
                                    haveMore = false;
                                }
                            } else if (p == page) {
                                // An empty reply for the current page also ends paging.
                                haveMore = false;
                            }

                            // Runs for every outcome. It ends the pull header and the list's own
                            // refresh state.
                            attentionPfl.refreshComplete();
                            attentionLv.completeRefresh();
                        }
                    });

                }
            }).start();
        }
    }

    @Override
    public void onViewClick(View v, final int position) {
        // Only taps on content and collect are handled; any other id is ignored.
        switch (v.getId()){
            case R.id.content:
                Intent intent = new Intent(activity, AuctionsActivity.class);
                // position indexes listData directly, as reported by the adapter.
                intent.putExtra("id", listData.get(position).getAuctionId());
                startActivity(intent);
                break;
            case R.id.collect:
                activity.showInfo("您确定要取消关注吗？", new BaseActivity.OnClickInfoListener() {
                    @Override
                    public void ok() {
                        // Unfollows by auction id with "1" as the first argument, where the goods
                        // tab passes "2". Only the success callback is overridden.
                        activity.changeCollect("1", listData.get(position).getAuctionId(), new BaseActivity.OnCollectListenner() {
                            @Override
                            public void success(CollectionBean data) {
                                activity.showInfo("取消关注成功");
                                // Removes the row at the position reported when the dialog was
                                // opened.
                                listData.remove(position);
                                adapter.notifyDataSetChanged();
                                if (listData.size() == 0) {
                                    flNull.setVisibility(View.VISIBLE);
                                } else {
                                    flNull.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // After unbind the bound fields are null, which is why getData's UI callback checks
        // getView() first.
        super.onDestroyView();
        //释放
        unBinder.unbind();
    }
}
