/*
 * Hosts the five tab fragments in a pager that the bottom buttons switch, plus a right-hand drawer
 * that picks a day and a country to filter the auctions tab. The drawer keeps two sets of picks.
 * The pending set is the shown month in listNew and the country in selectCountryNow. The committed
 * set is listSelect, selectCountry and selectday. "over" copies the pending picks into the
 * committed ones and passes them to AuctionsFragment.setPara. Closing the drawer by any route runs
 * closeMenu, which puts the pending state back to the committed one. Month data and countries load
 * on background threads and are applied on the UI thread.
 */
package com.belneto.zhongpai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.adapter.CountryAdapter;
import com.belneto.zhongpai.adapter.DateAdapter;
import com.belneto.zhongpai.bean.CountryBean;
import com.belneto.zhongpai.bean.DateBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AuctionController;
import com.belneto.zhongpai.controller.GoodskindController;
import com.belneto.zhongpai.fragment.AttentionFragment;
import com.belneto.zhongpai.fragment.AuctionsFragment;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.fragment.ClassifyFragment;
import com.belneto.zhongpai.fragment.HomeFragment;
import com.belneto.zhongpai.fragment.MineFragment;
import com.belneto.zhongpai.utils.DateUtils;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.GridViewForScrollView;
import com.belneto.zhongpai.widget.SViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 主页: five tabs (home, classify, auctions, attention, mine) and, on the right, the drawer that
 * filters the auctions tab by day and country.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_vp)
    SViewPager mainVp;
    @BindView(R.id.main_iv1)
    ImageView mainIv1;
    @BindView(R.id.main_tv1)
    TextView mainTv1;
    @BindView(R.id.main_bt1)
    LinearLayout mainBt1;
    @BindView(R.id.main_iv2)
    ImageView mainIv2;
    @BindView(R.id.main_tv2)
    TextView mainTv2;
    @BindView(R.id.main_bt2)
    LinearLayout mainBt2;
    @BindView(R.id.main_iv3)
    ImageView mainIv3;
    @BindView(R.id.main_tv3)
    TextView mainTv3;
    @BindView(R.id.main_bt3)
    LinearLayout mainBt3;
    @BindView(R.id.main_iv4)
    ImageView mainIv4;
    @BindView(R.id.main_tv4)
    TextView mainTv4;
    @BindView(R.id.main_bt4)
    LinearLayout mainBt4;
    @BindView(R.id.main_iv5)
    ImageView mainIv5;
    @BindView(R.id.main_tv5)
    TextView mainTv5;
    @BindView(R.id.main_bt5)
    LinearLayout mainBt5;
    @BindView(R.id.main_dl)
    DrawerLayout mainDl;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.gv_date)
    GridViewForScrollView gvDate;
    @BindView(R.id.gv_classify)
    GridViewForScrollView gvClassify;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.gv_add)
    GridViewForScrollView gvAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.over)
    TextView over;

    /**
     * Tab order is fixed: indexes 0 to 4 are home, classify, auctions, attention and mine. This
     * order matches the bottom buttons, ivs, tvs and both icon arrays.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Points at the fragment at index 2, whichever instance the pager holds, so that filters reach
     * the auctions tab on screen.
     */
    private AuctionsFragment auctionsFragment;
    private ImageView[] ivs;
    private TextView[] tvs;
    private int[] icons = {R.drawable.ico_tab1, R.drawable.ico_tab2, R.drawable.ico_tab3, R.drawable.ico_tab4, R.drawable.ico_tab5};
    private int[] iconsChecked = {R.drawable.ico_tab1_checked, R.drawable.ico_tab2_checked, R.drawable.ico_tab3_checked,
            R.drawable.ico_tab4_checked, R.drawable.ico_tab5_checked};

    //确认后的月份, 正在显示的月份
    private List<DateBean> listSelect = new ArrayList<>();
    private List<DateBean> listNew = new ArrayList<>();
    private DateAdapter adapterDate;
    private List<CountryBean> listCountry = new ArrayList<>();
    private CountryAdapter adapterCountry;
    /**
     * 99 means no country. The committed picks go to AuctionsFragment; the pending ones live in
     * the drawer until "over".
     */
    private int selectCountry = 99, selectCountryNow = 99;
    /**
     * Committed day as "year-MM-dd", empty for none; it is compared as a string with the day keys
     * built in getDate.
     */
    private String selectday = "";
    /**
     * Date of the first filter opening, in the same format; it marks the today cell.
     */
    private String today = "";
    private String[] monthName = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        checkVersion("main");
    }

    /**
     * SP home/mainto: 1 after logout shows the home tab, 2 after a bid shows the mine tab (orders).
     */
    @Override
    protected void onResume() {
        super.onResume();
        SPUtils sp = SPUtils.getInstance("home");
        int to = sp.getInt("mainto", 0);
        if (to != 0) {
            // Removed before switching so that the jump happens once, not on every later resume.
            sp.remove("mainto");
            // 1 maps to tab 0, and any other non-zero value maps to tab 4.
            setCurrentItem(to == 1 ? 0 : 4);
        }
    }

    @Override
    protected void onNetReConnected() {
        // Only fragments whose view exists are told, so tabs that have not been created yet are
        // skipped.
        for (BaseFragment f : fragments) {
            if (f.getView() != null) {
                f.onNetReConnected();
            }
        }
    }

    private void initView() {
        ivs = new ImageView[]{mainIv1, mainIv2, mainIv3, mainIv4, mainIv5};
        tvs = new TextView[]{mainTv1, mainTv2, mainTv3, mainTv4, mainTv5};
        auctionsFragment = AuctionsFragment.getInstance(this);
        fragments.add(HomeFragment.getInstance(this));
        fragments.add(ClassifyFragment.getInstance(this));
        fragments.add(auctionsFragment);
        fragments.add(AttentionFragment.getInstance(this));
        fragments.add(MineFragment.getInstance(this));
        // A re-created screen keeps the tabs that its pager restored, so the list holds those.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_vp + ":" + i);
            if (f != null) {
                fragments.set(i, (BaseFragment) f);
            }
        }
        // Read again from the list because the loop above may have swapped in a restored instance.
        auctionsFragment = (AuctionsFragment) fragments.get(2);
        mainVp.setCanScroll(false);
        // With five pages, a limit of 4 keeps every created page alive, so switching tabs does not
        // rebuild them.
        mainVp.setOffscreenPageLimit(4);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // is the tag the loop above looks up.
        mainVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setCurrentItem(0);

        adapterDate = new DateAdapter(this);
        gvDate.setAdapter(adapterDate);
        gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选时间
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null entries are the blank cells before the 1st, so taps on them do nothing.
                DateBean db = listNew.get(position);
                if (db != null) {
                    // The toggle is computed before all cells are cleared. Tapping the picked day
                    // clears it, and tapping another day moves the pick, so at most one day is
                    // selected.
                    boolean select = !db.isSelect();
                    for (DateBean d : listNew) {
                        if (d != null) {
                            d.setSelect(false);
                        }
                    }
                    db.setSelect(select);
                    adapterDate.notifyDataSetChanged();
                }
            }
        });
        adapterCountry = new CountryAdapter(this);
        gvAdd.setAdapter(adapterCountry);
        gvAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选国家
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is pending only, and tapping the picked country again returns it to 99.
                // overMenu confirms it; closeMenu drops it.
                selectCountryNow = selectCountryNow == position ? 99 : position;
                adapterCountry.setSelect(selectCountryNow);
            }
        });
        mainDl.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Also runs after reset and over, since both call closeDrawers.
                closeMenu();
            }
        });
    }

    public int getCurrent() {
        return mainVp.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        // false skips the page animation. The loop recolours every button so that only the icon
        // and text at index are checked.
        mainVp.setCurrentItem(index, false);
        for (int i = 0; i < ivs.length; i++) {
            ivs[i].setImageResource(i == index ? iconsChecked[i] : icons[i]);
            tvs[i].setTextColor(getResources().getColor(i == index ? R.color.txt_red : R.color.txt_grey8d));
        }
    }

    /**
     * Opens the auction filter; the month and the countries load on first use and after a reset.
     */
    public void openMenu() {
        // The list is empty before the first opening and after a reset, so the current month is
        // rebuilt then; otherwise the drawer keeps the month last shown.
        if (listSelect.size() == 0) {
            Calendar now = Calendar.getInstance();
            int y = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
            int m = now.get(Calendar.MONTH) + 1;
            // Zero-padded to the same "%d-%02d-%02d" shape that getDate uses for day keys, so
            // today.equals(dd) can match.
            today = String.format(Locale.US, "%d-%02d-%02d", y, m, now.get(Calendar.DATE));
            getDate(y, m);
        }
        // The list stays empty if the fetch failed, so the next opening tries again.
        if (listCountry.size() == 0) {
            getCountry();
        }
        mainDl.openDrawer(Gravity.RIGHT);
    }

    @OnClick({R.id.main_bt1, R.id.main_bt2, R.id.main_bt3, R.id.main_bt4, R.id.main_bt5, R.id.reset, R.id.over, R.id.last, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_bt1:
                setCurrentItem(0);
                break;
            case R.id.main_bt2:
                setCurrentItem(1);
                break;
            case R.id.main_bt3:
                setCurrentItem(2);
                break;
            case R.id.main_bt4:
                setCurrentItem(3);
                break;
            case R.id.main_bt5:
                setCurrentItem(4);
                break;
            case R.id.last:
                stepMonth(-1);
                break;
            case R.id.next:
                stepMonth(1);
                break;
            case R.id.reset:
                resetMenu();
                break;
            case R.id.over:
                overMenu();
                break;
        }
    }

    /**
     * Index 8 is past the leading blanks, so it holds a day of the month shown.
     */
    private void stepMonth(int step) {
        // A loaded month has at least 28 day cells. Fewer than 10 entries therefore means no month
        // is shown yet, and index 8 would not exist.
        if (listNew.size() < 10) {
            return;
        }
        String[] array = listNew.get(8).getDay().split("-");
        int y = Integer.valueOf(array[0]);
        // Wraps the year: stepping back from month 1 gives m = 0, read as month 12 of year - 1;
        // stepping on from 12 gives 13, read as month 1 of year + 1.
        int m = Integer.valueOf(array[1]) + step;
        if (m == 0) {
            y--;
            m = 12;
        } else if (m == 13) {
            y++;
            m = 1;
        }
        getDate(y, m);
    }

    /**
     * Builds the month grid: blanks up to the weekday of the 1st (Sunday first), then one cell per
     * day with its number of auctions.
     */
    private void getDate(final int year, final int month) {
        // Dismissed on the UI thread once the response arrives, whether or not it holds data.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = AuctionController.getTileStatistics(year + "-" + month);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // An empty response leaves the grid as it was.
                        if (StringUtils.isEmpty(data)) {
                            return;
                        }
                        OkGoBean<List<DateBean>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<List<DateBean>>>() {
                        });
                        Map<String, String> map = new HashMap<>();
                        // A failed response leaves the map empty, so every cell is drawn without a
                        // count; days missing from the response also get no count.
                        if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null) {
                            for (DateBean db : ogb.getData()) {
                                map.put(db.getDay(), db.getFieldSize());
                            }
                        }
                        List<DateBean> list = new ArrayList<>();
                        // A getDayOfWeek value d for the 1st adds d - 1 null cells. For example, d
                        // = 4 adds 3 blanks, so the 1st lands in the fourth column.
                        for (int i = 1; i < DateUtils.getDayOfWeek(year, month, 1); i++) {
                            list.add(null);
                        }
                        int days = DateUtils.getDayOfMonth(year, month);
                        for (int j = 1; j <= days; j++) {
                            String dd = String.format(Locale.US, "%d-%02d-%02d", year, month, j);
                            DateBean db = new DateBean();
                            db.setDay(dd);
                            db.setTi(j + "");
                            // For example, a count of "5" for that day shows as "5场"; days with no
                            // entry show nothing.
                            db.setFieldSize(map.containsKey(dd) ? map.get(dd) + "场" : "");
                            db.setToday(today.equals(dd));
                            // Marks the committed day again whenever its month is rebuilt,
                            // including after stepping away and back.
                            db.setSelect(selectday.equals(dd));
                            list.add(db);
                        }
                        // Only the first month loaded becomes the committed list; later steps
                        // change listNew alone until over.
                        if (listSelect.size() == 0) {
                            listSelect = list;
                        }
                        listNew = list;
                        // month is 1-based, hence month - 1 into monthName.
                        tvMonth.setText(monthName[month - 1] + " " + year);
                        adapterDate.setList(listNew);
                    }
                });
            }
        }).start();
    }

    private void getCountry() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = GoodskindController.getCountryPlace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<List<CountryBean>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<List<CountryBean>>>() {
                            });
                            if (ogb != null && "200".equals(ogb.getCode()) && ogb.getData() != null) {
                                // The list is replaced only on code "200"; the indexes from
                                // CountryAdapter refer to this list.
                                listCountry = ogb.getData();
                                adapterCountry.setList(listCountry);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void resetMenu() {//重置
        // Emptied so that closeMenu skips restoring a month and the next openMenu loads the
        // current month afresh.
        listSelect = new ArrayList<>();
        selectday = "";
        selectCountry = 99;
        mainDl.closeDrawers();
        // An empty day and country clear the auctions filter at once, without waiting for the
        // drawer to close.
        auctionsFragment.setPara("", "");
    }

    private void overMenu() {//确认
        selectday = "";
        // The date click handler keeps at most one cell selected, so the first match is the pick;
        // no match leaves selectday empty.
        for (DateBean db : listNew) {
            if (db != null && db.isSelect()) {
                selectday = db.getDay();
                break;
            }
        }
        // Commits the month on screen, so that closeMenu, run after closeDrawers, restores this
        // same list.
        listSelect = listNew;
        selectCountry = selectCountryNow;
        mainDl.closeDrawers();
        // 99 sends an empty country; any other value indexes listCountry to get its code.
        auctionsFragment.setPara(selectday, selectCountry == 99 ? "" : listCountry.get(selectCountry).getCode());
    }

    /**
     * Closing the drawer drops the picks not confirmed with "over".
     */
    private void closeMenu() {
        // A size of 10 or more means a month was committed; after a reset the list is empty and
        // the grid is left as it is.
        if (listSelect.size() >= 10) {
            listNew = listSelect;
            // Index 8 is a day cell, as in stepMonth. For example, "year-07-dd" splits to month 7,
            // which shows as monthName[6] with the year.
            String[] array = listNew.get(8).getDay().split("-");
            tvMonth.setText(monthName[Integer.valueOf(array[1]) - 1] + " " + array[0]);
            for (DateBean db : listNew) {
                if (db != null) {
                    // Pending taps on this list are undone, so only the committed day stays
                    // selected.
                    db.setSelect(selectday.equals(db.getDay()));
                }
            }
            adapterDate.setList(listNew);
        }
        // Drops a pending country pick, and after a reset sets the cells back to none.
        selectCountryNow = selectCountry;
        adapterCountry.setSelect(selectCountryNow);
    }
}
