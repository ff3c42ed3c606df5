/*
 * Shows one auction house and its auctions. onCreate and a reconnect both run getRoom, which
 * fetches the whole house list. It fills the header from the entry matching the passed id or name,
 * then calls doRefresh. doRefresh and the last-item listener drive getData, which loads 20
 * auctions a page for roomId. Page 1 replaces listData and later pages append to it. The collect
 * button flips the attention flag of a row once changeCollect reports success.
 */
package com.belneto.zhongpai.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.AuctionAdapter;
import com.belneto.zhongpai.bean.AuctionRoomBean;
import com.belneto.zhongpai.bean.AuctionsBean;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AuctionController;
import com.belneto.zhongpai.controller.AuctionRoomController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListenListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖行详情: the house from the auction-house list, then its auctions, 20 a page.
 */
public class AuctionRoomDetailActivity extends BaseActivity implements AuctionAdapter.OnViewClicklistener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.roomdetail_iv_img)
    ImageView ivImg;
    @BindView(R.id.roomdetail_tv_name)
    TextView tvName;
    @BindView(R.id.roomdetail_tv_goodnums)
    TextView tvGoodnums;
    @BindView(R.id.roomdetail_tv_auctionnums)
    TextView tvAuctionnums;
    @BindView(R.id.roomdetail_tv_add)
    TextView tvAdd;
    @BindView(R.id.roomdetail_pfl)
    PtrClassicFrameLayout pfl;
    @BindView(R.id.roomdetail_lv)
    ListenListView lv;
    private AuctionAdapter adapter;
    /**
     * The house id; AuctionsActivity passes the house name instead, so both are matched.
     */
    private String id;
    /**
     * Sent as the house filter of getAuctionPage. It starts as the passed extra and becomes the
     * house id once a match is displayed.
     */
    private String roomId;
    /**
     * Cleared by doRefresh so that the last-item listener cannot ask for page 2 while page 1
     * loads; each response sets it again.
     */
    private boolean haveMore = true;
    private int page = 1;
    private List<AuctionsBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auctionroom_detail);
        ButterKnife.bind(this);
        initView();
        getRoom();
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onNetReConnected() {
        getRoom();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        roomId = id;
        String name = getIntent().getStringExtra("name");
        // Title until a matching house is found; "拍卖行" is used when no name was passed.
        tvTitle.setText(StringUtils.isEmpty(name) ? "拍卖行" : name);
        pfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh();
            }
        });
        adapter = new AuctionAdapter(this, this);
        lv.setAdapter(adapter);
        lv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                if (haveMore) {
                    // page is raised before the request, and getData reads it on its own thread.
                    page++;
                    getData();
                }
            }
        });
    }

    private void getRoom() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Takes the full list with no arguments and searches it here; if no entry matches,
                // the header stays empty.
                final String json = AuctionRoomController.getAuctionRoomPage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(json)) {
                            OkGoBean<List<AuctionRoomBean>> ogb = JsonHelper.parse(json, new TypeReference<OkGoBean<List<AuctionRoomBean>>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null) {
                                for (AuctionRoomBean arb : ogb.getData()) {
                                    if (TextUtils.equals(id, arb.getId()) || TextUtils.equals(id, arb.getAuctionRoomName())) {
                                        // Every match is displayed, so with several matches the
                                        // last one wins.
                                        display(arb);
                                    }
                                }
                            }
                        }
                        // Runs after display so that roomId already holds the house id. It also
                        // runs when the fetch failed, in which case it uses the passed value.
                        doRefresh();
                    }
                });
            }
        }).start();
    }

    private void display(AuctionRoomBean arb) {
        roomId = arb.getId();
        tvTitle.setText(arb.getAuctionRoomName());
        GlideImgManager.loadImage(this, arb.getAuctionCover(), ivImg);
        tvName.setText(arb.getAuctionRoomName());
        tvGoodnums.setText(arb.getAuctionGoodsNum() + "件拍品待拍");
        tvAuctionnums.setText("近期" + arb.getAuctionNum() + "场拍卖会");
        tvAdd.setText(arb.getAuctionSite());
    }

    private void doRefresh() {
        haveMore = false;
        page = 1;
        getData();
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The page size "20" here must match the 20 in the haveMore test below.
                final String json = AuctionController.getAuctionPage(page + "", "20", getTokenId(), "", "", roomId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the loading view that getRoom opened.
                        dismissLoading();
                        // Both refresh indicators end before any check, so a failed load does not
                        // leave them spinning.
                        pfl.refreshComplete();
                        lv.completeRefresh();
                        if (StringUtils.isEmpty(json)) {
                            return;
                        }
                        OkGoBean<ListBean<List<AuctionsBean>>> ogb = JsonHelper.parse(json, new TypeReference<OkGoBean<ListBean<List<AuctionsBean>>>>() {
                        });
                        if (ogb != null && "200".equals(ogb.getCode())) {
                            // Treats current as the page number. For example, current 2 and total
                            // 45 give 40 < 45, so there are more pages; total 40 gives 40 < 40, so
                            // there are none.
                            haveMore = ogb.getData().getCurrent() * 20 < ogb.getData().getTotal();
                            if (page == 1) {
                                // Page 1 takes the response list itself, so a refresh drops the
                                // earlier pages.
                                listData = ogb.getData().getData();
                            } else {
                                listData.addAll(ogb.getData().getData());
                            }
                            adapter.setList(listData);
                        } else if (ogb != null) {
                            // Other codes go to checkError with the server message; a null parse
                            // shows nothing.
                            checkError(ogb.getCode(), ogb.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onViewClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.content:
                Intent intent = new Intent(this, AuctionsActivity.class);
                // Opens the auction by its id, under the same "id" extra that this screen reads.
                intent.putExtra("id", listData.get(position).getId());
                startActivity(intent);
                break;
            case R.id.collect:
                // Sends "1" with the auction id; the row flag is flipped only in the success
                // callback.
                changeCollect("1", listData.get(position).getId(), new OnCollectListenner() {
                    @Override
                    public void success(CollectionBean data) {
                        // position is final, so the callback edits the row that was tapped.
                        if ("1".equals(listData.get(position).getIsAttention())) {
                            listData.get(position).setIsAttention("0");
                            showToast("取消关注成功");
                        } else {
                            listData.get(position).setIsAttention("1");
                            showToast("关注成功");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }
}
