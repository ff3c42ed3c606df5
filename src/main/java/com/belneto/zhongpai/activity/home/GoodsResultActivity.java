/*
 * Shows the search results for the keyword passed in the "key" extra as a two-column staggered
 * grid of lots, fetched 20 per page. getData runs the request on a worker thread, then on the UI
 * thread parses the JSON, replaces the list on page 1 or appends to it on later pages, and decides
 * whether the load-more footer stays. The fields page and haveMore are shared by loadMore,
 * doRefresh and getData, so page has to be set before getData reads it. Tapping a card opens
 * GoodsDetailActivity with the item's id, and its heart icon toggles a collection through
 * changeCollect.
 */
package com.belneto.zhongpai.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.HomepagesController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.HomeSpacingItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class GoodsResultActivity extends BaseActivity {
    @BindView(R.id.goodsresult_rv)
    RecyclerView goodsresultRv;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Backing list shared with the adapter: getData fills it and the adapter and click handlers
     * read from it by position.
     */
    private List<GoodsBean> listData = new ArrayList<>();
    private CommonAdapter<GoodsBean> adapter;
    private LoadMoreWrapper<GoodsBean> mLoadMoreWrapper;
    /**
     * Lets loadMore advance the page only after a response has reported that more pages remain.
     */
    private boolean haveMore = true;
    /**
     * One-based page number sent to the server, also used to work out where appended items start.
     */
    private int page = 1;
    /**
     * Computed once in initView and applied as every thumbnail's height.
     */
    private int imgwidth;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_result);
        ButterKnife.bind(this);
        initView();
        getData(true);
    }

    @Override
    protected void onNetReConnected() {
        // After the connection returns, the results are reloaded from page 1 with the loading
        // indicator.
        doRefresh(true);
    }

    private void initView() {
        // The background request reads key, so it must be set here before getData runs from
        // onCreate.
        key = getIntent().getStringExtra("key");
        tvTitle.setText(key);
        // For example, a 1080px screen with u5 of 10px gives 540 - 10 = 530px.
        imgwidth = ScreenUtils.getScreenWidth() / 2 - getResources().getDimensionPixelSize(R.dimen.u5);
        goodsresultRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsresultRv.addItemDecoration(new HomeSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.u5), 0));// 设置间距
        adapter = new CommonAdapter<GoodsBean>(this, R.layout.item_attention1, listData) {
            @Override
            protected void convert(ViewHolder holder, GoodsBean gb, int position) {
                View v = holder.getView(R.id.v);
                // Only positions 0 and 1, which start the grid's two columns, show this view.
                v.setVisibility((position < 2) ? View.VISIBLE : View.GONE);
                ImageView img = holder.getView(R.id.img);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
                // Height is set on every bind because recycled rows may carry older layout params.
                lp.height = imgwidth;
                img.setLayoutParams(lp);
                GlideImgManager.loadImage(GoodsResultActivity.this, gb.getThumbnailUrl(), img, R.drawable.ic_default);
                holder.setText(R.id.name, "Lot " + gb.getLotNum() + ":" + gb.getGoodsEngName());
                holder.setText(R.id.price, "$" + gb.getStartPrice());
                holder.setText(R.id.time, gb.getStartTime());
                // isAttention "1" marks a collected lot and gets the filled heart.
                if ("1".equals(gb.getIsAttention())) {
                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1_checked);
                } else {
                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1);
                }

                holder.setOnClickListener(R.id.collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time to pick the goods id sent to
                        // changeCollect.
                        changeCollect("2", listData.get(position).getGoodsId(), new OnCollectListenner() {
                            @Override
                            public void success(CollectionBean data) {
                                // The new flag is the opposite of the returned state: state "1"
                                // gives "0", any other state gives "1"; the icon and toast then
                                // follow that flag.
                                listData.get(position).setIsAttention("1".equals(data.getState()) ? "0" : "1");
                                if ("1".equals(listData.get(position).getIsAttention())) {
                                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1_checked);
                                    showToast("关注成功");
                                } else {
                                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1);
                                    showToast("取消关注成功");
                                }
                            }
                        });
                    }
                });
            }
        };
        // The wrapper adds the load-more footer after the adapter's items, so change notifications
        // go to the wrapper, which is what the RecyclerView holds.
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        goodsresultRv.setAdapter(mLoadMoreWrapper);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent i = new Intent(GoodsResultActivity.this, GoodsDetailActivity.class);
                // The footer comes after all items, so positions from this listener index listData
                // directly.
                i.putExtra("id", listData.get(position).getId());
                startActivity(i);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Attached only while more pages remain; it loads the next page without the full-screen
     * loading indicator, since the footer is shown instead.
     */
    private LoadMoreWrapper.OnLoadMoreListener onLoadMoreListener = new LoadMoreWrapper.OnLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadMore(false);
        }
    };

    private void loadMore(boolean isShow) {
        // Without this guard, page would keep growing and requests would be sent for pages the
        // server has already reported as past the end.
        if (haveMore) {
            page++;
            getData(isShow);
        }
    }

    /**
     * Starts again from page 1; haveMore stays false until a response reports further pages.
     */
    public void doRefresh(boolean isShow) {
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    private void getData(boolean isShow) {
        if (isShow) {
            showLoadingLater();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call on the worker thread; page and the page size of 20 are
                // passed as strings.
                final String data = HomepagesController.searchGoodsData(key, getTokenId(), page + "", "20");
                // The list, adapter and views may only be touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response skips parsing and all list updates, leaving only the
                        // loading indicator to dismiss.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<GoodsBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<GoodsBean>>>>() {
                            });
                            List<GoodsBean> list = new ArrayList<>();
                            if ("200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                                // Last-page test: with current 3 and total 55, 60 >= 55 removes
                                // the footer; with current 2, 40 < 55 keeps it and re-enables
                                // loading more.
                                if (ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                    mLoadMoreWrapper.setLoadMoreView(null);
                                    mLoadMoreWrapper.setOnLoadMoreListener(null);
                                } else {
                                    mLoadMoreWrapper.setLoadMoreView(R.layout.layout_loadmore);
                                    mLoadMoreWrapper.setOnLoadMoreListener(onLoadMoreListener);
                                    haveMore = true;
                                }
                                // Page 1 replaces the contents, so a refresh does not stack onto
                                // older results.
                                if (page == 1) {
                                    listData.clear();
                                    listData.addAll(list);
                                } else {
                                    listData.addAll(list);
                                }
                                if (listData.size() == 0) {
                                    flNull.setVisibility(View.VISIBLE);
                                } else {
                                    flNull.setVisibility(View.GONE);
                                }
                                // Appended pages notify only the new range, e.g. page 3 inserts
                                // list.size() items starting at 40; page 1 redraws everything.
                                if (page != 1) {
                                    mLoadMoreWrapper.notifyItemRangeInserted(page * 20 - 20, list.size());
                                } else {
                                    mLoadMoreWrapper.notifyDataSetChanged();
                                }

                            } else {
                                // A code other than "200" passes the code and message to
                                // checkError and leaves the list as it was.
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                            // Also covers the error branch, so a failed first load still shows the
                            // empty view.
                            if (listData.size() == 0) {
                                flNull.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs on every path, including an empty response.
                        dismissLoading();
                    }
                });
            }
        }).

                start();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
