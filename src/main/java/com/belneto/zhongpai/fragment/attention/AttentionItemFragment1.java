/*
 * Shows the user's followed goods in a two-column staggered grid, with pull-to-refresh and paged
 * loading of 20 items per page. doRefresh and loadMore set page and haveMore, then getData fetches
 * that page on a background thread and applies the reply on the UI thread: page 1 replaces
 * listData and later pages are appended to it. listData is shared by the grid adapter, the click
 * handlers and getData, and each change to it is announced through mLoadMoreWrapper, which is the
 * adapter actually set on the RecyclerView. Tapping a heart asks for confirmation, unfollows the
 * item through the activity and removes its row; tapping an item opens its detail page.
 */
package com.belneto.zhongpai.fragment.attention;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserCollectionController;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.HomeSpacingItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注商品
 */
public class AttentionItemFragment1 extends BaseFragment {
    /**
     * ButterKnife fills these three fields in onCreateView, and unbind sets them back to null in
     * onDestroyView.
     */
    @BindView(R.id.attention_rv)
    RecyclerView attentionRv;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.attention_pfl)
    PtrClassicFrameLayout attentionPfl;
    //recycleview的集合数据
    private List<GoodsBean> listData = new ArrayList<>();
    /**
     * Renders listData, but it is wrapped by mLoadMoreWrapper and is not set on the RecyclerView
     * itself.
     */
    private CommonAdapter<GoodsBean> adapter;
    private MainActivity activity;
    //是否有更多数据
    private boolean haveMore = true;
    //页码
    private int page = 1;
    //适配器装饰对象
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Height in pixels of each cell's image, computed once in initView.
     */
    private int imgwidth;

    /**
     * Attached to mLoadMoreWrapper only while the last reply said more pages remain, and it loads
     * the next page without the overlay.
     */
    private LoadMoreWrapper.OnLoadMoreListener onLoadMoreListener = new LoadMoreWrapper.OnLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadMore(false);
        }
    };
    //用来自释放
    private Unbinder unBinder;

    //创建实例并绑定所属Activity
    public static AttentionItemFragment1 getInstance(MainActivity activity) {
        // All requests, dialogs and the adapter go through this activity. It is set again when the
        // view is created, so a fragment that the system re-creates has it too.
        AttentionItemFragment1 f = new AttentionItemFragment1();
        f.activity = activity;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_attentionitem1, null);
        // Binding has to happen before initView, which uses the bound views; unBinder is kept so
        // onDestroyView can release them.
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void lazyLoadAny() {
        super.lazyLoadAny();
        // The first load when the fragment becomes visible, shown with the loading overlay.
        doRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 without the overlay, which discards any pages loaded
        // beyond the first.
        doRefresh(false);
    }

    @Override
    public void onNetReConnected() {
        // After the network comes back, page 1 is reloaded with the overlay.
        doRefresh(true);
    }

    private void initView() {
        // Half the screen width minus the u5 dimension. For example, a 1080 px screen with u5 at
        // 10 px gives 530 px.
        imgwidth = ScreenUtils.getScreenWidth() / 2 - getResources().getDimensionPixelSize(R.dimen.u5);
        attentionPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when attentionRv cannot scroll further up. The check is
                // made on attentionRv, not on the content view that is passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, attentionRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads page 1 without the overlay, because the header already shows
                // progress; getData ends it with refreshComplete.
                doRefresh(false);
            }
        });
        //设置管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        attentionRv.setLayoutManager(staggeredGridLayoutManager);
        attentionRv.addItemDecoration(new HomeSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.u5), 0));
        adapter = new CommonAdapter<GoodsBean>(activity, R.layout.item_attention1, listData) {
            @Override
            protected void convert(ViewHolder holder, final GoodsBean gb, final int position) {

                View v = holder.getView(R.id.v);
                // Only positions 0 and 1 show v.
                v.setVisibility(position < 2 ? View.VISIBLE : View.GONE);
                ImageView img = holder.getView(R.id.img);

                LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) img.getLayoutParams();
                // Each image is made as tall as imgwidth, whatever size its layout gives it.
                imglp.height = imgwidth;
                img.setLayoutParams(imglp);

                GlideImgManager.loadImage(activity, gb.getThumbnailUrl(), img, R.drawable.ic_default);
                // For example, lot 12 named Vase shows "Lot 12:Vase".
                holder.setText(R.id.name, "Lot " + gb.getLotNum() + ":" + gb.getGoodsEngName());
                holder.setText(R.id.price, "$" + gb.getStartPrice());
                holder.setText(R.id.time, gb.getStartTime());
                // getData marks every loaded item with "1", so the checked heart is the normal
                // state in this list.
                if ("1".equals(gb.getIsAttention())) {
                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1_checked);
                } else {
                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1);
                }
                holder.setOnClickListener(R.id.collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showInfo("您确定要取消关注吗？", new BaseActivity.OnClickInfoListener() {
                            @Override
                            public void ok() {
                                // Unfollows by goods id, with "2" as the first argument; the
                                // auctions tab passes "1" with an auction id. Only success is
                                // overridden here, and it removes the row at the position captured
                                // when the row was bound.
                                activity.changeCollect("2", listData.get(position).getGoodsId(), new BaseActivity.OnCollectListenner() {
                                    @Override
                                    public void success(CollectionBean data) {
                                        activity.showInfo("取消关注成功");
                                        listData.remove(position);
                                        // The wrapper is notified rather than adapter, because the
                                        // wrapper is what the RecyclerView observes and it owns
                                        // the footer row.
                                        mLoadMoreWrapper.notifyDataSetChanged();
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
                    }
                });
            }
        };
        //增加装饰对象
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        // No footer shows until getData calls setLoadMoreView after a reply.
        attentionRv.setAdapter(mLoadMoreWrapper);
        //添加点击方法
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                // Item positions equal listData indices, because the wrapper puts its footer after
                // all items.
                intent.putExtra("id", listData.get(position).getGoodsId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * The footer listener calls this method. page is raised before the fetch so that getData
     * requests the next page.
     */
    private void loadMore(boolean isShow) {
        //是否到头
        if (haveMore) {
            page++;
            getData(isShow);
        }
    }

    /**
     * haveMore is cleared so that a footer load-more does nothing until the page 1 reply decides
     * whether more pages exist.
     */
    public void doRefresh(boolean isShow) {
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    private void getData(final boolean isShow) {
        // The overlay is shown only when isShow is set; pulls and resumes pass false.
        if (isShow)
            showLoadingLater(activity);

        {
            // The page this request asks for. It is compared with page when the reply arrives.
            final int p = page;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This is a blocking call made off the UI thread, with page size "20"; the
                    // same 20 is used in the last-page check below.
                    final String data = UserCollectionController.getCollectioniAuctionGoodsPage(activity.getSavedUser().getId(),
                            getTokenId(), p + "", "20");
                    // The view and list updates must run on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // Runs for every outcome, so the overlay is not left running.
                            dismissLoading();
                            if (getView() == null) {
                                // The view is gone, so the bound fields are null after unbind and
                                // the reply is ignored.
                                return;
                            }
                            // An empty response changes nothing but still reaches refreshComplete.
                            // A reply overtaken by a newer request (a refresh while a page loads)
                            // is dropped.
                            if (p == page && !StringUtils.isEmpty(data)) {
                                // A null result from parsing is handled in the final else branch,
                                // which ends paging.
                                OkGoBean<ListBean<List<GoodsBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<GoodsBean>>>>() {
                                });
                                List<GoodsBean> ls = new ArrayList<>();
                                if (ogb != null) {
                                    // "200" is the only code treated as success; every other code
                                    // takes the error branch.
                                    if ("200".equals(ogb.getCode())) {
                                        ls = ogb.getData().getData();
                                        // This is the last page when current × 20 reaches total.
                                        // For example, current 3 with total 45 gives 60 ≥ 45, the
                                        // last page; current 2 gives 40 < 45, so more pages
                                        // remain.
                                        if (ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                            // Clearing the view and listener hides the footer and
                                            // stops further loadMore calls.
                                            mLoadMoreWrapper.setLoadMoreView(null);
                                            mLoadMoreWrapper.setOnLoadMoreListener(null);
                                        } else {
                                            mLoadMoreWrapper.setLoadMoreView(R.layout.layout_loadmore);
                                            mLoadMoreWrapper.setOnLoadMoreListener(onLoadMoreListener);
                                            haveMore = true;
                                        }
                                        // Page 1 clears and refills the same list object, so the
                                        // adapter keeps its reference to listData.
                                        if (page == 1) {
                                            listData.clear();
                                            listData.addAll(ls);
                                        } else {
                                            listData.addAll(ls);
                                        }

                                        for (GoodsBean b : listData) {
                                            // Every item is re-marked, not only the newly added
                                            // ones.
                                            b.setIsAttention("1");
                                        }

                                        if (listData.size() == 0) {
                                            flNull.setVisibility(View.VISIBLE);
                                        } else {
                                            flNull.setVisibility(View.GONE);
                                        }

                                        if (page != 1) {
                                            // Position of the first appended item: the list's size
                                            // before this page, less than (page - 1) * 20 once an
                                            // item was unfollowed.
                                            mLoadMoreWrapper.notifyItemRangeInserted(listData.size() - ls.size(), ls.size());
                                        } else {
                                            // Page 1 replaced everything, so the whole range is
                                            // redrawn.
                                            mLoadMoreWrapper.notifyDataSetChanged();
                                        }
                                    } else {
                                        // A failed page ends paging until the next refresh, so the
                                        // next load-more skips no page.
                                        haveMore = false;
                                        // Error messages appear only when activity.getCurrent()
                                        // returns 3; otherwise the failure is silent.
                                        if (activity.getCurrent() == 3) {
                                            // Code "0002" prompts the user to log in again. OK
                                            // opens LoginActivity with request code 111; cancel
                                            // clears the token and the "user" preferences. Both
                                            // switch the activity to item 0.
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
                                                // Any other error code shows the server's message.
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

                            // Runs for every outcome, so the pull header is not left running.
                            attentionPfl.refreshComplete();
                        }
                    });

                }
            }).start();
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
