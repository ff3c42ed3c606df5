/*
 * Shows the auctioned goods of one category in a two-column grid, with pull-to-refresh, paging, a
 * sort popup, and a right-hand drawer that filters by subcategory, day and country of origin. On
 * start, getData(year, month) builds the drawer's month calendar with per-day counts. Its first
 * run chains into getMenu, which loads the subcategory and country lists and then fetches the
 * first goods page through getData(boolean) and setData. Each drawer filter is kept twice: a
 * pending value edited in the drawer (nowClassifyPosition, selectCountryNow, listNew) and a
 * committed value used by the goods query (classifyPosition, selectCountry, listSelect with
 * selectday). overMenu copies pending into committed, and closeMenu copies committed back into
 * pending when the drawer closes.
 */
package com.belneto.zhongpai.activity.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.adapter.CDateAdapter;
import com.belneto.zhongpai.adapter.CGoodsAdapter;
import com.belneto.zhongpai.adapter.CountryAdapter;
import com.belneto.zhongpai.adapter.MenuClassifyAdapter;
import com.belneto.zhongpai.bean.ClassifyBean;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.CountryBean;
import com.belneto.zhongpai.bean.DateBean;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.bean.ListBean;
import com.belneto.zhongpai.bean.MenuBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AuctionController;
import com.belneto.zhongpai.controller.AuctionGoodsController;
import com.belneto.zhongpai.controller.GoodskindController;
import com.belneto.zhongpai.utils.DateUtils;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.SpacesItemDecoration;
import com.belneto.zhongpai.widget.GridViewForScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类详情
 */
public class ClassifyDetailActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.classifydetail_bt_menu)
    LinearLayout classifydetailBtMenu;
    @BindView(R.id.classifydetail_dl)
    DrawerLayout classifydetailDl;
    @BindView(R.id.classifydetail_bt_sort)
    LinearLayout classifydetailBtSort;
    @BindView(R.id.classifydetail_gv)
    RecyclerView classifydetailGv;
    @BindView(R.id.classifydetail_pfl)
    PtrClassicFrameLayout classifydetailPfl;
    @BindView(R.id.classifydetail_tv_sort)
    TextView classifydetailTvSort;
    @BindView(R.id.classifydetail_menu)
    FrameLayout classifydetailMenu;
    @BindView(R.id.classifydetail_fl)
    FrameLayout classifydetailFl;
    @BindView(R.id.gv_classify)
    GridViewForScrollView gvClassify;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.last)
    ImageView last;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.gv_date)
    GridViewForScrollView gvDate;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.gv_add)
    GridViewForScrollView gvAdd;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.over)
    TextView over;
    @BindView(R.id.menu)
    LinearLayout menu;
    @BindView(R.id.b1)
    TextView b1;
    @BindView(R.id.b2)
    TextView b2;
    @BindView(R.id.b3)
    TextView b3;


    /**
     * Goods grid adapter; its data list is replaced on page 1 and appended to on later pages.
     */
    private CGoodsAdapter adapter;
    private int imgwidth;

    //DrawLayout确认后的日期
    private List<DateBean> listSelect = new ArrayList<>();

    //真实的日期
    private List<DateBean> listNew = new ArrayList<>();
    private CDateAdapter adapterDate;

    //产地
    private List<CountryBean> listDataCountry = new ArrayList<>();
    private CountryAdapter adapterCountry;
    /**
     * 99 means no country chosen; otherwise the value is an index into listDataCountry. Only
     * selectCountry reaches the goods query.
     */
    private int selectCountry = 99, selectCountryNow = 99;
    /**
     * The confirmed day as a zero-padded yyyy-MM-dd string; empty means no date filter.
     * getData(year, month) and closeMenu compare calendar cells against it to restore the selected
     * mark.
     */
    private String selectday = "";
    /**
     * Today's date in the same yyyy-MM-dd form as the calendar cells, so equals() can flag the
     * today cell; it must be set before getData(year, month) runs.
     */
    private String today;

    /**
     * Indexed by month - 1, so month 1 gives the first entry.
     */
    private String[] monthName = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    private int classifyPosition = 999;//分类被点击的地址
    private int nowClassifyPosition = 999;//分类正在移动点击的地址
    private int defaultClassifyPosition = 999;//打开的分类，是这个地址默认选中
    private MenuClassifyAdapter adapterClassify;
    private List<ClassifyBean> listDataClassify = new ArrayList<>();

    /**
     * Next page number to request, 1-based. doRefresh resets it to 1, and setData increments it
     * after every reply, including empty or failed ones.
     */
    private int page = 1;
    private List<GoodsBean> listData = new ArrayList<>();
    /**
     * Category code passed in the intent extra "id"; it is used as the query code whenever no
     * subcategory is committed (classifyPosition == 999).
     */
    private String pCode;
    private String pName;
    /**
     * Together these choose the sort: both empty is the default, both "1" is the lowest-price
     * label, and priceSort "1" with sortType empty is the highest-price label.
     */
    private String sortType = "";
    private String priceSort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_detail);
        ButterKnife.bind(this);
        initView();
        // On first entry the calendar is loaded for the current month. That load then calls
        // getMenu, which triggers the first goods page, so the whole screen's data starts here.
        if (listSelect.size() == 0) {//首次进入
            Calendar now = Calendar.getInstance();
            int y = now.get(Calendar.YEAR);
            int m = now.get(Calendar.MONTH) + 1;
            int d = now.get(Calendar.DATE);
            today = geshi(y + "-" + m + "-" + d);
            getData(y, m);
        }
    }

    @Override
    protected void onNetReConnected() {
        // Reloads the first goods page with the loading indicator shown, keeping the current
        // filters and sort.
        doRefresh(true);
    }

    private void initView() {
        pCode = this.getIntent().getStringExtra("id");

        adapterClassify = new MenuClassifyAdapter(this);
        gvClassify.setAdapter(adapterClassify);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选分类
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the highlighted subcategory again clears it back to 999; tapping another
                // one moves the pending highlight. Nothing is queried until overMenu commits it.
                if (nowClassifyPosition == position) {
                    nowClassifyPosition = 999;
                } else {
                    nowClassifyPosition = position;
                }
                adapterClassify.setSelect(nowClassifyPosition);
            }
        });

        classifydetailDl.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // listSelect is empty again after resetMenu, so reopening the drawer rebuilds the
                // current month. Because of the listSelect check in getData, that also reruns
                // getMenu and a goods refresh with the reset filters.
                if (listSelect.size() == 0) {//首次进入
                    Calendar now = Calendar.getInstance();
                    int y = now.get(Calendar.YEAR);
                    int m = now.get(Calendar.MONTH) + 1;
                    int d = now.get(Calendar.DATE);
                    today = geshi(y + "-" + m + "-" + d);
                    getData(y, m);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing without confirming discards pending edits; after overMenu the pending
                // and committed values are already equal, so this changes nothing.
                closeMenu();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });


        adapterDate = new CDateAdapter(this);
        gvDate.setAdapter(adapterDate);
        gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选时间
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leading padding cells are null and ignore taps.
                if (listNew.get(position) != null) {
                    if (listNew.get(position).isSelect()) {
                        listNew.get(position).setSelect(false);
                        adapterDate.notifyDataSetChanged();
                    } else {
                        // All other cells are cleared before marking the tapped one, so at most
                        // one day is selected. Tapping the selected day deselects it.
                        for (DateBean db : listNew) {
                            if (db != null) {
                                db.setSelect(false);
                            }
                        }
                        listNew.get(position).setSelect(true);
                        adapterDate.notifyDataSetChanged();
                    }
                }
            }
        });

        classifydetailPfl.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the goods grid cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, classifydetailGv, header);
            }
        });

        // Two columns; the item decoration spacing comes from the u5 dimension.
        classifydetailGv.setLayoutManager(new GridLayoutManager(this, 2));
        classifydetailGv.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.u5)));
        adapter = new CGoodsAdapter(listData, new CGoodsAdapter.viewOnClickListener() {
            @Override
            public void OnClick(View v, int position) {
                switch (v.getId()) {
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore(false);
            }
        });
        classifydetailGv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent i = new Intent(ClassifyDetailActivity.this, GoodsDetailActivity.class);
                // Opens the goods detail screen, passing the tapped item's id under the same "id"
                // key this screen reads.
                i.putExtra("id", adapter.getData().get(position).getId());
                startActivity(i);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.collect:
                        // On success the local isAttention flag is flipped between "1" and "0" and
                        // only that row is redrawn, with no reload of the page.
                        changeCollect("2", adapter.getData().get(position).getId(), new OnCollectListenner() {
                            @Override
                            public void success(CollectionBean data) {
                                if ("1".equals(adapter.getData().get(position).getIsAttention())) {
                                    adapter.getData().get(position).setIsAttention("0");
                                    adapter.notifyItemChanged(position);
                                    showToast("取消关注成功");
                                } else {
                                    adapter.getData().get(position).setIsAttention("1");
                                    adapter.notifyItemChanged(position);
                                    showToast("关注成功");
                                }
                            }
                        });
                        break;
                }
            }
        });


        adapterCountry = new CountryAdapter(this);
        gvAdd.setAdapter(adapterCountry);
        gvAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选国家
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle rule as subcategories, with 99 as the none value.
                if (selectCountryNow == position) {
                    selectCountryNow = 99;
                } else {
                    selectCountryNow = position;
                }
                adapterCountry.setSelect(selectCountryNow);
            }
        });
    }

    @OnClick({R.id.bt_back, R.id.classifydetail_bt_sort, R.id.classifydetail_bt_menu, R.id.last, R.id.next, R.id.reset, R.id.over, R.id.b1, R.id.b2, R.id.b3, R.id.menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.menu:
                menu.setVisibility(View.GONE);
                break;
            case R.id.classifydetail_bt_sort:
                if (menu.getVisibility() == View.VISIBLE) {
                    menu.setVisibility(View.GONE);
                } else {
                    menu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.b1:
                // Acts only when a price sort is active, so tapping default while already default
                // neither refetches nor closes the popup.
                if (!StringUtils.isEmpty(priceSort)) {
                    priceSort = "";
                    sortType = "";
                    b1.setTextColor(getResources().getColor(R.color.txt_red));
                    b2.setTextColor(getResources().getColor(R.color.txt_grey3));
                    b3.setTextColor(getResources().getColor(R.color.txt_grey3));
                    classifydetailTvSort.setText("默认排序");
                    menu.setVisibility(View.GONE);
                    doRefresh(true);
                }
                break;
            case R.id.b2:
                // Skips the refetch when already in the lowest-price state, where both values are
                // non-empty.
                if (StringUtils.isEmpty(priceSort) || StringUtils.isEmpty(sortType)) {
                    priceSort = "1";
                    sortType = "1";
                    b1.setTextColor(getResources().getColor(R.color.txt_grey3));
                    b2.setTextColor(getResources().getColor(R.color.txt_red));
                    b3.setTextColor(getResources().getColor(R.color.txt_grey3));
                    classifydetailTvSort.setText("价格最低");
                    menu.setVisibility(View.GONE);
                    doRefresh(true);
                }
                break;
            case R.id.b3:
                // Skips the refetch when already in the highest-price state (priceSort set,
                // sortType empty).
                if (StringUtils.isEmpty(priceSort) || !StringUtils.isEmpty(sortType)) {
                    priceSort = "1";
                    sortType = "";
                    b1.setTextColor(getResources().getColor(R.color.txt_grey3));
                    b2.setTextColor(getResources().getColor(R.color.txt_grey3));
                    b3.setTextColor(getResources().getColor(R.color.txt_red));
                    classifydetailTvSort.setText("价格最高");
                    menu.setVisibility(View.GONE);
                    doRefresh(true);
                }
                break;
            case R.id.classifydetail_bt_menu:
                classifydetailDl.openDrawer(Gravity.RIGHT);
                break;
            case R.id.last:
                // Cell 8 is read for the year and month of the grid on screen, because it is a
                // real day as long as fewer than nine padding cells lead the month. Example:
                // "2024-01-09" gives y1 2024 and m1 1, which wraps to December 2023.
                String[] array1 = listNew.get(8).getDay().split("-");
                int y1 = Integer.valueOf(array1[0]);
                int m1 = Integer.valueOf(array1[1]);
                if (m1 == 1) {
                    y1 = y1 - 1;
                    m1 = 12;
                } else {
                    m1 = m1 - 1;
                }
                getData(y1, m1);
                break;
            case R.id.next:
                String[] array2 = listNew.get(8).getDay().split("-");
                int y2 = Integer.valueOf(array2[0]);
                int m2 = Integer.valueOf(array2[1]);
                if (m2 == 12) {
                    y2 = y2 + 1;
                    m2 = 1;
                } else {
                    m2 = m2 + 1;
                }
                getData(y2, m2);
                break;
            case R.id.reset:
                resetMenu();
                break;
            case R.id.over:
                overMenu();
                break;

        }
    }

    private void getData(int year, int month) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the UI thread; parsing and view updates are posted
                // back with runOnUiThread.
                String data = AuctionController.getTileStatistics(year + "-" + month);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OkGoBean<List<DateBean>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<List<DateBean>>>() {
                        });
                        List<DateBean> l = new ArrayList<>();
                        // A failed, non-200 or unparsable reply leaves l empty, so the grid still
                        // renders, just without counts.
                        if (ogb != null && "200".equals(ogb.getCode())) {
                            l = ogb.getData();
                        }
                        // Maps each server day string to its count so each generated cell can look
                        // it up by the same yyyy-MM-dd key.
                        Map<String, String> map = new HashMap<>();
                        for (DateBean db : l) {
                            map.put(db.getDay(), db.getFieldSize());
                        }
                        // One null cell is added for each value below week, so the 1st of the
                        // month lands in column week of the grid.
                        int week = DateUtils.getDayOfWeek(year, month, 1);
                        int m = DateUtils.getDayOfMonth(year, month);
                        List<DateBean> list = new ArrayList<>();
                        for (int i = 1; i < week; i++) {
                            list.add(null);
                        }
                        // Builds a zero-padded key for each day of the month. Example: year 2024,
                        // month 3, j 5 gives "2024-03-05". If the server has a count "4" for that
                        // day, the cell shows "4场".
                        for (int j = 1; j < m + 1; j++) {
                            DateBean db = new DateBean();
                            String dd = year + "-";
                            if (month < 10) {
                                dd = dd + "0" + month + "-";
                            } else {
                                dd = dd + month + "-";
                            }
                            if (j < 10) {
                                dd = dd + "0" + j;
                            } else {
                                dd = dd + j;
                            }
                            if (map.containsKey(dd)) {
                                db.setFieldSize(map.get(dd) + "场");
                            } else {
                                db.setFieldSize("");
                            }
                            db.setToday(today.equals(dd));
                            // Restores the confirmed day's mark when the user pages back to its
                            // month.
                            db.setSelect(selectday.equals(dd));
                            db.setDay(dd);
                            db.setTi(j + "");
                            list.add(db);
                        }

                        // An empty listSelect means this is the first load, or the first after a
                        // reset. The grid becomes the committed calendar, and getMenu keeps the
                        // loading indicator open until the goods arrive. Later month switches only
                        // close the indicator.
                        if (listSelect.size() == 0) {
                            listSelect = list;
                            getMenu();
                        } else {
                            dismissLoading();
                        }
                        // listNew always points to the month being shown, which may differ from
                        // the confirmed listSelect until overMenu or closeMenu syncs them.
                        listNew = list;

                        tvMonth.setText(monthName[month - 1] + " " + year);
                        adapterDate.setList(listNew);
                    }
                });
            }
        }).start();
    }

    private void getMenu() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = GoodskindController.visAvisCodeGoodsKing(pCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OkGoBean<MenuBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<MenuBean>>() {
                        });
                        if (ogb != null && "200".equals(ogb.getCode())) {
                            // If several kinds match pCode, the loop keeps the last index. If none
                            // match, it stays 999 and the parent name is used as the title.
                            listDataClassify = ogb.getData().getKindList();
                            listDataCountry = ogb.getData().getCountryPlaceList();
                            pName = ogb.getData().getKingView().getName();
                            defaultClassifyPosition = 999;
                            for (int i = 0; i < listDataClassify.size(); i++) {
                                if (pCode.equals(listDataClassify.get(i).getCode())) {
                                    defaultClassifyPosition = i;
                                }
                            }

                            tvTitle.setText(pName);
                            // The matched subcategory becomes both the committed and the pending
                            // choice, so the first goods query uses its code.
                            classifyPosition = defaultClassifyPosition;
                            nowClassifyPosition = classifyPosition;
                            adapterClassify.setList(listDataClassify);
                            adapterClassify.setSelect(nowClassifyPosition);

                            adapterCountry.setList(listDataCountry);

                            // The first goods page is fetched without a second loading call,
                            // because the indicator from getData(year, month) is still showing.
                            doRefresh(false);
                        } else {
                            dismissLoading();
                            showToast("网络异常");
                        }
                    }
                });
            }
        }).start();
    }

    private void resetMenu() {//重置
        // Clearing both lists also clears any list they share after overMenu. closeMenu then skips
        // its restore, and the next drawer open rebuilds the calendar. The goods list is not
        // refetched here.
        listSelect.clear();
        listNew.clear();
        selectday = "";
        classifyPosition = defaultClassifyPosition;
        nowClassifyPosition = classifyPosition;
        adapterClassify.setSelect(nowClassifyPosition);

        selectCountry = 99;
        selectCountryNow = 99;
        adapterCountry.setSelect(selectCountryNow);
        classifydetailDl.closeDrawers();
    }

    private void overMenu() {//确认
        // Only the first selected cell is used; the date grid keeps at most one selected. With no
        // selected cell the date filter is cleared.
        selectday = "";
        for (DateBean db : listNew) {
            if (db != null && db.isSelect()) {
                selectday = db.getDay();
                break;
            }
        }
        // The displayed month becomes the committed calendar. Both fields now refer to the same
        // list until getData(year, month) assigns a new one to listNew.
        listSelect = listNew;

        classifyPosition = nowClassifyPosition;
        // With no subcategory the title falls back to the category name from getMenu.
        if (classifyPosition == 999) {
            tvTitle.setText(pName);
        } else {
            tvTitle.setText(listDataClassify.get(classifyPosition).getName());
        }

        selectCountry = selectCountryNow;
        classifydetailDl.closeDrawers();
        doRefresh(true);
    }

    private void closeMenu() {
        // Runs only when a month grid is loaded; after resetMenu both lists are empty and this is
        // skipped.
        if (listNew.size() >= 10) {
            listNew = listSelect;
            // Cell 8 is read again to recover the committed month for the header, on the same
            // padding assumption as the month buttons.
            String[] array = listNew.get(8).getDay().split("-");
            int year = Integer.valueOf(array[0]);
            int month = Integer.valueOf(array[1]);
            tvMonth.setText(monthName[month - 1] + " " + year);
            // Pending day taps are undone by re-marking only the cell equal to selectday.
            for (DateBean db : listNew) {
                if (db != null) {
                    db.setSelect(selectday.equals(db.getDay()));
                }
            }
            adapterDate.setList(listNew);


            nowClassifyPosition = classifyPosition;
            adapterClassify.setSelect(nowClassifyPosition);


            selectCountryNow = selectCountry;
            adapterCountry.setSelect(selectCountryNow);
        }
    }

    private void loadMore(boolean isShow) {
        // Keeps page as set by the last setData, so the next page is requested.
        getData(isShow);
    }

    public void doRefresh(boolean isShow) {
        // Page 1 makes setData replace the list instead of appending.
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
                String codeOne = pCode;
                String codeTwo = "";
                // A committed subcategory replaces the parent code; codeTwo is always sent empty.
                if (classifyPosition != 999) {
                    codeOne = listDataClassify.get(classifyPosition).getCode();
                }
                // Page size 10 is the same threshold setData uses to detect the last page.
                // selectday is normalized by geshi, and country 99 is sent as an empty code.
                String data = AuctionGoodsController.getAuctionGoodsPage(page + "", 10 + "", getTokenId(), geshi(selectday), selectCountry == 99 ? "" : listDataCountry.get(selectCountry).getCode(), "", priceSort, sortType, codeOne, codeTwo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator and pull header are cleared before parsing, so they end
                        // even when the reply is empty or fails.
                        dismissLoading();
                        classifydetailPfl.refreshComplete();
                        // An empty or non-200 reply is treated as an empty page rather than an
                        // error.
                        List<GoodsBean> list = new ArrayList<>();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ListBean<List<GoodsBean>>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ListBean<List<GoodsBean>>>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getData();
                            }
                        }
                        // page is read here before setData increments it, so only a page-1 reply
                        // replaces the list.
                        setData(page == 1, list);
                    }
                });
            }
        }).start();
    }

    /**
     * Pads the month and day to two digits. Example: "2024-3-5" becomes "2024-03-05". Empty input
     * returns empty. Non-empty input must have three dash-separated parts.
     */
    private String geshi(String selectday) {
        String s = "";
        if (!StringUtils.isEmpty(selectday)) {
            String[] parts = selectday.split("-");
            if (parts[1].length() == 1) {
                parts[1] = "0" + parts[1];
            }
            if (parts[2].length() == 1) {
                parts[2] = "0" + parts[2];
            }
            s = parts[0] + "-" + parts[1] + "-" + parts[2];
        }
        return s;
    }

    private void setData(boolean isRefresh, List data) {
        // Incremented before the size check, so the next loadMore asks for the page after the one
        // just handled.
        page++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On a refresh, the empty-state view shows only when the first page has no items.
            if (data == null || data.size() == 0) {
                classifydetailFl.setVisibility(View.VISIBLE);
            } else {
                classifydetailFl.setVisibility(View.GONE);
            }
            adapter.setNewData(data);
            classifydetailGv.scrollToPosition(0);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // Fewer than 10 items means no further pages, so load-more is ended; passing isRefresh
        // tells the adapter whether this came from a first page. Exactly 10 leaves load-more open
        // for another request.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
