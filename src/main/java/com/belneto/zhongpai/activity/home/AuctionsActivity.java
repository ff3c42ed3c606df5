/*
 * Shows one auction: a header with its picture, name, auction house, start time, city, follow
 * state and lot count, above a two-column grid of its goods that pages ten at a time with
 * pull-to-refresh and load-more. onCreate binds views, builds the adapter and header, then
 * getAuction fetches the auction on a worker thread and, back on the UI thread, fills the header
 * and starts the first goods page through doRefresh. getData fetches one page off the UI thread
 * and passes it to setData, which advances page and tells the adapter whether more may follow. The
 * fields page, ab and headerHoder are shared between these worker replies and the click callbacks.
 * Follow toggles for the auction and for each lot call changeCollect and flip the local
 * isAttention flag only in its success callback.
 */
package com.belneto.zhongpai.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.AuctionsRvAdapter;
import com.belneto.zhongpai.bean.AuctionsBean;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AuctionController;
import com.belneto.zhongpai.controller.AuctionGoodsController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ASpacingItemDecoration;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AuctionsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.auctions_pfl)
    PtrClassicFrameLayout auctionsPfl;

    @BindView(R.id.auctions_rv)
    RecyclerView auctionsRv;

    @BindView(R.id.auctions_fl)
    FrameLayout auctionsFl;
    //判断是否加载更多
    private boolean haveMore = true;
    //数据分页
    private int page = 1;
    //存放上拉数据
    private List<GoodsBean> listData = new ArrayList<>();
    private AuctionsRvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auctions);
        ButterKnife.bind(this);
        initView();
        // The goods list is loaded only after the auction reply arrives, because getAuction's UI
        // step ends by calling doRefresh.
        getAuction();
    }

    @Override
    protected void onNetReConnected() {
        // Reconnecting repeats the full load: the auction header first, then page one of the
        // goods.
        getAuction();
    }

    //拍卖会ID
    private String id;

    private void initView() {
        tvTitle.setText("热门拍卖会");
        // initView runs before getAuction in onCreate, so id is set before any request reads it.
        id = getIntent().getStringExtra("id");
        auctionsPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is only allowed when the grid is scrolled to its top, so pulling down
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, auctionsRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // doRefresh resets page to 1, so the reply replaces the list rather than appending
                // to it.
                doRefresh(false);
            }
        });
        auctionsRv.setLayoutManager(new GridLayoutManager(this, 2));
        auctionsRv.addItemDecoration(new ASpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.u5), 1));

        mAdapter = new AuctionsRvAdapter(listData);
        // initHeader calls addHeaderView on mAdapter, so it must run after the adapter is created.
        initHeader();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore(false);
            }
        });
        auctionsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(AuctionsActivity.this, GoodsDetailActivity.class);
                // position indexes the adapter's data list without the header, so it reads the
                // tapped lot directly.
                i.putExtra("id", mAdapter.getData().get(position).getId());
                startActivity(i);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.collect:
                        // position is final so the asynchronous success callback updates the same
                        // row that was tapped.
                        changeCollect("2", mAdapter.getData().get(position).getId(), new OnCollectListenner() {
                            @Override
                            public void success(CollectionBean data) {
                                // Only "1" counts as followed; any other value, null included, is
                                // treated as not followed and becomes "1".
                                if ("1".equals(mAdapter.getData().get(position).getIsAttention())) {
                                    mAdapter.getData().get(position).setIsAttention("0");
                                    // +1 accounts for the header view
                                    mAdapter.notifyItemChanged(position + 1);
                                    showToast("取消关注成功");
                                } else {
                                    mAdapter.getData().get(position).setIsAttention("1");
                                    mAdapter.notifyItemChanged(position + 1);
                                    showToast("关注成功");
                                }
                            }
                        });
                        break;
                }
            }
        });

    }


    private HeaderHolder headerHoder;

    private void initHeader() {
        // Inflated without a parent, so it is attached only when addHeaderView adds it to the
        // adapter below.
        View headView = getLayoutInflater().inflate(R.layout.headerview_auctions, null);
        headerHoder = new HeaderHolder(headView);
        headerHoder.auctionsTvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AuctionsActivity.this, AuctionRoomDetailActivity.class);
                i.putExtra("id", ab.getAuctionCompany());
                i.putExtra("name", ab.getAuctionCompany());
                startActivity(i);
            }
        });
        headerHoder.auctionsBtCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ab is read at click time, so it is the loaded auction if getAuction succeeded,
                // otherwise the empty placeholder.
                changeCollect("1", ab.getId(), new OnCollectListenner() {
                    @Override
                    public void success(CollectionBean data) {
                        if ("1".equals(ab.getIsAttention())) {
                            ab.setIsAttention("0");
                            headerHoder.auctionsBtCollect.setImageResource(R.drawable.ico_heart1);
                            showToast("取消关注成功");
                        } else {
                            ab.setIsAttention("1");
                            headerHoder.auctionsBtCollect.setImageResource(R.drawable.ico_heart1_checked);
                            showToast("关注成功");
                        }
                    }
                });
            }
        });
        // The header sits at adapter position 0, which is why row refreshes elsewhere use position
        // + 1.
        mAdapter.addHeaderView(headView);
    }

    @OnClick({R.id.bt_back, R.id.bt_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_share:
                // The placeholder bean has no share info until the auction has loaded.
                if (ab.getShareMess() != null)
                    showShare(ab.getShareMess().getShareTitle(), ab.getShareMess().getShareContent(), ab.getShareMess().getShareImgUrl(), ab.getShareMess().getShareUrl());
                break;
        }
    }

    private LoadMoreWrapper.OnLoadMoreListener onLoadMoreListener = new LoadMoreWrapper.OnLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {
            loadMore(false);
        }
    };

    /**
     * Last total reported by the server, shown in the header; paging ends on a short page, not on
     * this count.
     */
    private int total;

    private void loadMore(boolean isShow) {
        // Fetches whatever page the previous setData advanced to.
        getData(isShow);
    }

    public void doRefresh(boolean isShow) {
        // Example: after three loaded pages page is 4; this resets it to 1 so setData treats the
        // reply as a refresh.
        page = 1;
        getData(isShow);
    }

    /**
     * Starts as an empty bean so header and click code have an object before the auction loads; it
     * is replaced only on a "200" reply.
     */
    private AuctionsBean ab = new AuctionsBean();

    private void getAuction() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking request on the worker thread; an empty reply or a non-"200" code leaves
                // ab as it was.
                final String data = AuctionController.getByIdAuction(id);
                if (!StringUtils.isEmpty(data)) {
                    OkGoBean<AuctionsBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<AuctionsBean>>() {
                    });
                    if ("200".equals(ogb.getCode())) {
                        ab = ogb.getData();
                    }
                }
                // View updates must run on the UI thread; this step runs even when the fetch
                // failed, so the header then shows the placeholder's values.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(ab.getIsAttention())) {
                            headerHoder.auctionsBtCollect.setImageResource(R.drawable.ico_heart1_checked);
                        } else {
                            headerHoder.auctionsBtCollect.setImageResource(R.drawable.ico_heart1);
                        }
                        GlideImgManager.loadImage(AuctionsActivity.this, ab.getAuctionThumPic(), headerHoder.auctionsIvImg);
                        headerHoder.auctionsTvName.setText(ab.getName());
                        headerHoder.auctionsTvPrice.setText("所属拍卖行：" + ab.getAuctionCompany());
                        headerHoder.auctionsTvTime.setText("开拍时间：" + ab.getStartTime());
                        headerHoder.auctionsTvCity.setText(ab.getAddress());
                        doRefresh(false);
                    }
                });

            }
        }).start();
    }

    private void getData(boolean isShow) {
        if (isShow) {
            showLoadingLater();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // page is read when the worker runs; the page size "10" matches the size < 10 end
                // check in setData.
                final String data = AuctionGoodsController.getAuctionGoodsPage(page + "", "10", getTokenId(), "", "", id, "", "", "", "");
                LogUtils.i("json == " + data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both run for every reply, failed or not, so the loading indicator and
                        // the pull header always reset.
                        dismissLoading();
                        auctionsPfl.refreshComplete();
                        // Starts empty so a failed or non-"200" reply reaches setData as an empty
                        // page.
                        List<GoodsBean> list = new ArrayList<GoodsBean>();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<GoodsBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<GoodsBean>>>>() {
                            });
                            if ("200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                                total = ogb.getData().getTotal();
                                headerHoder.auctionsTvNums.setText("本场拍品（共" + total + "件）");
                            }
                        }
                        // page == 1 only right after doRefresh, so this chooses between replacing
                        // and appending.
                        setData(page == 1, list);
                    }
                });
            }
        }).start();
    }

    /**
     * Example: a refresh returning 10 items sets page to 2 and keeps load-more open; the next call
     * gets 4 items, appends them, sets page to 3 and ends loading.
     */
    private void setData(boolean isRefresh, List data) {
        // page advances even for an empty or failed page.
        page++;
        // A null list counts as zero items, so later checks need no null test.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (data != null && data.size() != 0) {
                // The frame layout is visible only when the first page comes back empty.
                auctionsFl.setVisibility(View.GONE);
            } else {
                auctionsFl.setVisibility(View.VISIBLE);
            }
            mAdapter.setNewData(data);
            auctionsRv.scrollToPosition(0);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than 10 items means the last page; isRefresh is passed on so that a short first
        // page hides the end-of-list footer.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Static, so it holds no reference to the activity; its fields are filled by the generated
     * view binding.
     */
    static class HeaderHolder {
        @BindView(R.id.auctions_iv_img)
        ImageView auctionsIvImg;
        @BindView(R.id.auctions_tv_name)
        TextView auctionsTvName;
        @BindView(R.id.auctions_tv_price)
        TextView auctionsTvPrice;
        @BindView(R.id.auctions_tv_time)
        TextView auctionsTvTime;
        @BindView(R.id.auctions_bt_collect)
        ImageView auctionsBtCollect;
        @BindView(R.id.auctions_tv_city)
        TextView auctionsTvCity;
        @BindView(R.id.auctions_tv_nums)
        TextView auctionsTvNums;

        HeaderHolder(View view) {
            // Binding happens here, so every field is set before initHeader attaches listeners to
            // them.
            ButterKnife.bind(this, view);
        }
    }

}
