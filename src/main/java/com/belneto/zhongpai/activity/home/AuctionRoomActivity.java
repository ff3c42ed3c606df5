/*
 * Lists auction rooms with an alphabetical side bar and a name search. getData fetches the rooms
 * on a worker thread, then on the UI thread copies them into listResult, tags each one with the
 * first letter of its name from PinyinUtils, and records in letterIndexes where each letter's run
 * starts. Dragging the bar jumps the list to that position, and scrolling moves the bar's
 * highlight to the first visible item's letter. The search action rebuilds listResult and
 * letterIndexes from listData in the same way, and tapping a row opens AuctionRoomDetailActivity.
 */
package com.belneto.zhongpai.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.AuctionRoomAdapter;
import com.belneto.zhongpai.bean.AuctionRoomBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AuctionRoomController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.PinyinUtils;
import com.belneto.zhongpai.widget.Bar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's row-click callback; initView passes this activity to the adapter as its
 * listener.
 */
public class AuctionRoomActivity extends BaseActivity implements AuctionRoomAdapter.OnViewClicklistener {
    @BindView(R.id.auctionroom_bt_back)
    ImageView auctionroomBtBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.auctionroom_bt_search)
    LinearLayout auctionroomBtSearch;
    @BindView(R.id.auctionroom_ed)
    EditText auctionroomEd;
    @BindView(R.id.auctionroom_lv)
    ListView auctionroomLv;
    @BindView(R.id.bar)
    Bar bar;
    private AuctionRoomAdapter adapter;// ListView的适配器
    private List<AuctionRoomBean> listData = new ArrayList<>();//拍卖行的数据集合
    private HashMap<String, Integer> letterIndexes = new HashMap<>();//供Bar拖动的时候实现分类的字母查询
    private List<AuctionRoomBean> listResult = new ArrayList<>();// 展示列表的数据集合

    /**
     * Binding must come before initView, which configures the bound views, and initView must
     * create the adapter before getData's UI-thread step calls adapter.setList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_room);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    /**
     * Fetches the list again once connectivity returns, rebuilding the display from scratch.
     */
    @Override
    protected void onNetReConnected() {
        getData();

    }

    private void initView() {
        tvTitle.setText("拍卖行");
        adapter = new AuctionRoomAdapter(this, this);
        auctionroomLv.setAdapter(adapter);
        // 自定义的一个Bar
        // 主要是为了右侧的(A,B,C)选择，和左边的title要对应起来
        bar.setOnLetterChangedListener(new Bar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter) {
                // A letter with no entry, such as one that no room name starts with, becomes
                // position -1.
                Integer index = letterIndexes.get(letter);
                int position = index == null ? -1 : index;
                auctionroomLv.setSelection(position);
            }
        });
        auctionroomLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // listView滑动的时候，回调，获取第一个可见条目的字母
                if (listResult == null || listResult.size() < 1) return;
                // firstVisibleItem is used directly as an index into listResult, which relies on
                // the adapter showing listResult in the same order.
                String letter = listResult.get(firstVisibleItem).getLetter();
                bar.setKey(letter);
            }
        });
        //搜索框添加完成事件
        auctionroomEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //先清空数据
                    if (StringUtils.isEmpty(auctionroomEd.getText().toString())) {
                        listResult.clear();
                        letterIndexes.clear();
                        listResult.addAll(listData);
                    } else {
                        //再添加搜索的数据集合
                        listResult.clear();
                        letterIndexes.clear();
                        for (AuctionRoomBean arb : listData) {
                            // Matching is a case-sensitive substring test of the room name against
                            // the current text.
                            if (arb.getAuctionRoomName().contains(auctionroomEd.getText().toString())) {
                                listResult.add(arb);
                            }
                        }
                    }
                    // Each letter maps to the first index of its run, so the letters A, A, B give
                    // A→0 and B→2. If a letter comes back after a different one, put overwrites it
                    // with the later run's start, so A, B, A ends with A→2.
                    for (int i = 0; i < listResult.size(); i++) {
                        String letter = PinyinUtils.getNickFirstLetter(listResult.get(i).getAuctionRoomName());
                        listResult.get(i).setLetter(letter);
                        String lastLetter = i >= 1 ? listResult.get(i - 1).getLetter() : "";
                        if (!TextUtils.equals(letter, lastLetter)) {
                            letterIndexes.put(letter, i);
                        }
                    }
                    adapter.setList(listResult);
                    // Returning true consumes the search action; other editor actions return false
                    // and get the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.bt_back, R.id.auctionroom_bt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.auctionroom_bt_search:
                break;
        }
    }

    /**
     * Shows a loading indicator, which the UI-thread step below dismisses.
     */
    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread so that the network call stays off the UI thread.
                String json = AuctionRoomController.getAuctionRoomPage();
                if (!StringUtils.isEmpty(json)) {
                    OkGoBean<List<AuctionRoomBean>> ogb = JsonHelper.parse(json, new TypeReference<OkGoBean<List<AuctionRoomBean>>>() {
                    });
                    // listData is replaced only when parsing succeeds and the code is "200";
                    // otherwise the previously held list, empty on the first load, is shown again.
                    if (ogb != null && "200".equals(ogb.getCode())) {
                        listData = ogb.getData();
                    }
                }
                // View and adapter updates are posted back to the UI thread, whether or not the
                // response parsed or had code 200.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Clearing listResult here means that a reload discards any search filter
                        // that was showing.
                        listResult.clear();
                        letterIndexes.clear();
                        listResult.addAll(listData);
                        for (int i = 0; i < listResult.size(); i++) {
                            String letter = PinyinUtils.getNickFirstLetter(listResult.get(i).getAuctionRoomName());
                            listResult.get(i).setLetter(letter);
                            String lastLetter = i >= 1 ? listResult.get(i - 1).getLetter() : "";
                            if (!TextUtils.equals(letter, lastLetter)) {
                                letterIndexes.put(letter, i);
                            }
                        }
                        adapter.setList(listResult);
                    }
                });

            }
        }).start();
    }

    /**
     * position indexes listResult, so it refers to the filtered list while a search is active; the
     * room's id and name travel as the "id" and "name" extras.
     */
    @Override
    public void onViewClick(View v, int position) {
        switch (v.getId()) {
            case R.id.content:
                Intent i = new Intent(this, AuctionRoomDetailActivity.class);
                i.putExtra("id", listResult.get(position).getId());
                i.putExtra("name", listResult.get(position).getAuctionRoomName());
                startActivity(i);
                break;
        }
    }
}
