/*
 * Shows the home screen: a two-column staggered grid of goods under a header holding an ad banner
 * and four category buttons, inside a pull-to-refresh layout. initView builds the adapter, the
 * header through initHeader, and the listeners once per created view. getData fetches banners and
 * goods on a worker thread and hands the parsed results to display on the UI thread. Data reloads
 * on every resume, on network reconnection and on pull-down. Banner touches block pull-to-refresh,
 * and a back-to-top button shows after scrolling past 200 pixels.
 */
package com.belneto.zhongpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.classify.ClassifyDetailActivity;
import com.belneto.zhongpai.activity.home.AuctionsActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.activity.home.WebActivity;
import com.belneto.zhongpai.bean.BannerBean;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.HomepagesController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.HomeSpacingItemDecoration;
import com.belneto.zhongpai.widget.banner.XBanner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_pfl)
    PtrClassicFrameLayout homePfl;
    @BindView(R.id.home_bt_backtop)
    ImageView homeBtBacktop;
    /**
     * This same list instance is handed to the goods adapter, so it is only changed in place
     * (clear, addAll); replacing it would leave the adapter showing the old list.
     */
    private List<GoodsBean> listData = new ArrayList<>();
    /**
     * Unlike listData, this list is swapped whole when a banner response succeeds, and banner
     * clicks index into whichever list is current.
     */
    private List<BannerBean> listBanner = new ArrayList<>();

    private CommonAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderWrapper;
    private MainActivity activity;
    private Unbinder unBinder;
    /**
     * Target cell width in pixels for goods images, set in initView; row heights are scaled from
     * it by each item's image ratio.
     */
    private int imgwidth;
    private boolean isBanner = false;//是否进入广告

    private int totalY = 0;// 监听滑动距离

    /**
     * The activity is set here and again when the view is created, so a fragment that the system
     * re-creates through the no-argument constructor has it too.
     */
    public static HomeFragment getInstance(MainActivity ma) {
        HomeFragment frag = new HomeFragment();
        frag.activity = ma;
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_home, null);
        unBinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    protected void lazyLoadOnly() {
        super.lazyLoadOnly();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment refetches both banners and goods and shows the loading
        // indicator.
        getData(true);
    }

    @Override
    public void onNetReConnected() {
        getData(true);
    }

    /**
     * Set in initHeader, which runs before any of the header listeners and before display uses the
     * banner.
     */
    private HeaderHolder headerHoder;

    //自定义的holder
    static class HeaderHolder {
        @BindView(R.id.home_banner)
        XBanner homeBanner;
        @BindView(R.id.home_bt1)
        LinearLayout homeBt1;
        @BindView(R.id.home_bt2)
        LinearLayout homeBt2;
        @BindView(R.id.home_bt3)
        LinearLayout homeBt3;
        @BindView(R.id.home_bt4)
        LinearLayout homeBt4;

        /**
         * Binding fills the five fields from the inflated header layout; a missing id fails here
         * rather than later on a null field.
         */
        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //初始化控件
    private void initView() {
        // Half the screen width minus one u5 spacing, because the grid has two columns. With a
        // 1080 px screen and u5 of 10 px this gives 540 - 10 = 530.
        imgwidth = ScreenUtils.getScreenWidth() / 2 - getResources().getDimensionPixelSize(R.dimen.u5);

        //设置下拉刷新
        homePfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //当广告滚动时，筛除掉广告的滚动触发下拉刷新
                return !isBanner && PtrDefaultHandler.checkContentCanBePulledDown(frame, homeRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh uses the pull header's own animation instead of the loading
                // indicator; display ends it with refreshComplete.
                getData(false);
            }
        });
        homeRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //添加自定义分割线
        homeRv.addItemDecoration(new HomeSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.u5), StaggeredGridLayoutManager.VERTICAL));

        mAdapter = new CommonAdapter<GoodsBean>(activity, R.layout.item_home, listData) {
            @Override
            protected void convert(ViewHolder holder, GoodsBean gb, final int position) {
                ImageView img = holder.getView(R.id.img);
                // A zero dimension would divide by zero below, so both are set to 1, which gives a
                // square cell. This also changes the stored bean.
                if (gb.getImgHigh() == 0 || gb.getImgWidth() == 0) {
                    gb.setImgHigh(1);
                    gb.setImgWidth(1);
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
                // The height keeps the image's aspect ratio at the cell width, with integer
                // division. For example, 530 * 800 / 600 = 706.
                lp.height = imgwidth * gb.getImgHigh() / gb.getImgWidth();
                img.setLayoutParams(lp);
                GlideImgManager.loadImage(activity, gb.getThumbnailUrl(), img, R.drawable.ico_defaultglass);
                holder.setText(R.id.name, "Lot " + gb.getLotNum() + ":" + gb.getGoodsEngName());
                holder.setText(R.id.price, gb.getPriceUnit() + gb.getStartPrice());
                holder.setText(R.id.time, gb.getStartTime());

                // Only the string "1" shows the filled heart; any other value, null included,
                // shows the empty one.
                if ("1".equals(gb.getIsAttention())) {// 已关注
                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1_checked);
                } else {
                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1);
                }
                //收藏监听
                holder.setOnClickListener(R.id.collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position counts the header as row 0 (see onItemClick), so position - 1
                        // is the index into listData.
                        activity.changeCollect("2", listData.get(position - 1).getGoodsId(), new BaseActivity.OnCollectListenner() {
                            @Override
                            public void success(CollectionBean data) {
                                // The stored flag is set from the response rather than simply
                                // toggled. State "1" stores "0" and shows the empty heart; any
                                // other state stores "1" and shows the filled heart.
                                listData.get(position - 1).setIsAttention("1".equals(data.getState()) ? "0" : "1");
                                if ("1".equals(listData.get(position - 1).getIsAttention())) {
                                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1_checked);
                                    activity.showToast("关注成功");
                                } else {
                                    holder.setImageResource(R.id.collect, R.drawable.ico_heart1);
                                    activity.showToast("取消关注成功");
                                }
                            }
                        });
                    }
                });
            }
        };

        // Must run after mAdapter exists, since the wrapper built there wraps it, and before
        // setAdapter and the banner listener below, which use mHeaderWrapper and headerHoder.
        initHeader();

        homeRv.setAdapter(mHeaderWrapper);
        //商品点击监听
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Row 0 is the header view, so only goods rows open a detail page, and position -
                // 1 maps back to listData.
                if (position != 0) {
                    Intent i = new Intent(activity, GoodsDetailActivity.class);
                    i.putExtra("id", listData.get(position - 1).getGoodsId());
                    startActivity(i);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //设置是否是广告点击判别，下拉刷新需要
        headerHoder.homeBanner.setOnTListener(new XBanner.OnTListener() {
            @Override
            public void down() {
                // down and up bracket a touch on the banner; checkCanDoRefresh reads this flag to
                // refuse pull-to-refresh in between.
                isBanner = true;
            }

            @Override
            public void up() {
                isBanner = false;
            }
        });

        //监听recycleview的滚动
        homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so the sum tracks net vertical offset. For example, scrolling down
                // 150 and then 80 gives 230, which shows the button; scrolling back up 40 leaves
                // 190, which hides it again.
                totalY = totalY + dy;
                if (totalY > 200) {// 滑动超过200后显示backtop
                    homeBtBacktop.setVisibility(View.VISIBLE);
                } else {
                    homeBtBacktop.setVisibility(View.GONE);
                }
            }
        });
    }

    //请求数据
    private void getData(final boolean showLoading) {
        // Shown before the thread starts; display dismisses it whether or not either request
        // succeeded.
        if (showLoading) showLoadingLater(activity);
        // Both requests run one after the other off the main thread. The lists and views are
        // changed only on the UI thread, in the runnable posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String bannerJson = HomepagesController.getBannerData();
                LogUtils.i("okgo == " + bannerJson);
                // The two requests run in sequence, so the goods request starts only after the
                // banner call has returned.
                final String remdJson = HomepagesController.getRemdData(getTokenId());

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //广告解析
                        // A failed or empty result keeps the previous banners, which the banner
                        // still shows and its clicks read.
                        if (!StringUtils.isEmpty(bannerJson)) {
                            OkGoBean<List<BannerBean>> ogb = JsonHelper.parse(bannerJson, new TypeReference<OkGoBean<List<BannerBean>>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null && ogb.getData().size() > 0) {
                                listBanner = ogb.getData();
                            }
                        }
                        //商品列表解析
                        listData.clear();
                        if (!StringUtils.isEmpty(remdJson)) {
                            OkGoBean<List<GoodsBean>> ogb = JsonHelper.parse(remdJson, new TypeReference<OkGoBean<List<GoodsBean>>>() {
                            });
                            // Only code "200" counts as success; any other code leaves listData
                            // empty.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                listData.addAll(ogb.getData());
                            }
                        }
                        // display runs even when both responses failed, so the loading indicator
                        // and the pull animation always end.
                        display();
                    }
                });
            }
        }).start();
    }

    private void display() {
        // Dismissed before the view check so the indicator is cleared even when the view is gone.
        dismissLoading();
        // The worker thread can finish after onDestroyView has unbound the views, leaving them
        // null. Returning here avoids touching them, while the data lists stay filled.
        if (getView() == null) {
            return;
        }
        homePfl.refreshComplete();
        // The banner is reloaded only when there is something to show; an empty list keeps
        // whatever it already displays.
        if (listBanner != null && listBanner.size() > 0) {
            headerHoder.homeBanner.setData(R.layout.xbanner_item_image2, listBanner, null);
        }
        // Notifying the wrapper rather than mAdapter keeps the header row in the counts and
        // rebinds every goods row.
        mHeaderWrapper.notifyDataSetChanged();
    }

    //初始化headerview
    private void initHeader() {
        mHeaderWrapper = new HeaderAndFooterWrapper(mAdapter);
        // Inflated without a parent because the wrapper attaches it as its own header row when
        // added at the end of this method.
        View headView = getLayoutInflater().inflate(R.layout.headerview_home, null);
        headerHoder = new HeaderHolder(headView);

        headerHoder.homeBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                String picUrl = ((BannerBean) model).getPicUrl();
                GlideImgManager.loadImage(activity, picUrl, (ImageView) view, R.drawable.ic_default1);
            }
        });

        //广告点击监听
        headerHoder.homeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // webUrl holds a code, an underscore, then a value. The code picks the target:
                // "00" opens a web page, "01" an auction, "02" a goods detail. The value is passed
                // as the extra. For example, "01_123" opens AuctionsActivity with id "123". Any
                // other code does nothing.
                String[] array = listBanner.get(position).getWebUrl().split("_");
                if ("00".equals(array[0])) {// 00,webUrl
                    Intent i = new Intent(activity, WebActivity.class);
                    i.putExtra("url", array[1]);
                    startActivity(i);
                } else if ("01".equals(array[0])) {// 01,auctionId
                    Intent i = new Intent(activity, AuctionsActivity.class);
                    i.putExtra("id", array[1]);
                    startActivity(i);
                } else if ("02".equals(array[0])) {// 02,productId
                    Intent i = new Intent(activity, GoodsDetailActivity.class);
                    i.putExtra("id", array[1]);
                    startActivity(i);
                }

            }
        });

        //第一个按钮
        headerHoder.homeBt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four buttons opens the same category screen and differs only in the
                // fixed id it passes: "001" through "004".
                Intent i = new Intent(activity, ClassifyDetailActivity.class);
                i.putExtra("id", "001");
                startActivity(i);
            }
        });
        //第2个按钮
        headerHoder.homeBt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ClassifyDetailActivity.class);
                i.putExtra("id", "002");
                startActivity(i);
            }
        });
        //第3个按钮
        headerHoder.homeBt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ClassifyDetailActivity.class);
                i.putExtra("id", "003");
                startActivity(i);
            }
        });
        //第4个按钮
        headerHoder.homeBt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ClassifyDetailActivity.class);
                i.putExtra("id", "004");
                startActivity(i);
            }
        });
        // Added last, after all header listeners are set. The wrapper then reports this view as
        // position 0, ahead of the goods.
        mHeaderWrapper.addHeaderView(headView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView. Later code that can outlive the view, such as
        // display, checks getView() before using them.
        unBinder.unbind();
    }

    @OnClick(R.id.home_bt_backtop)
    public void onViewClicked() {//返回顶部
        // The jump to the top is not added up through dy, so the counter is reset here to match
        // the new position.
        totalY = 0;
        homeRv.scrollToPosition(0);
    }
}
