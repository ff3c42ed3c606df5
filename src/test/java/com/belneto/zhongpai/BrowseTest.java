/*
 * Browses the public screens against the stub server. The home tab is covered with its banner,
 * pull-to-refresh and back-to-top button, along with categories and their filtered, sorted and
 * paged lot grid, the auctions tab and auction pages, auction-house search, and lot detail pages.
 * Tests start screens directly or through MainActivity's tabs. They wait for server answers to
 * show up as text and then follow taps to the next screen, checked through next. StubServer
 * failures and data changes are armed per call name to check that screens keep working, stop
 * loading or keep earlier data. Helpers emulate pulls, drawer opening and calendar picks and run
 * the main looper forward on a tall w360dp-h1600dp screen.
 */
package com.belneto.zhongpai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.classify.ClassifyDetailActivity;
import com.belneto.zhongpai.activity.home.AuctionRoomActivity;
import com.belneto.zhongpai.activity.home.AuctionRoomDetailActivity;
import com.belneto.zhongpai.activity.home.AuctionsActivity;
import com.belneto.zhongpai.activity.home.ChangePriceActivity;
import com.belneto.zhongpai.activity.home.CreatOrderActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.activity.home.WebActivity;
import com.belneto.zhongpai.bean.DateBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.controller.UserAddressController;
import com.belneto.zhongpai.fragment.AuctionsFragment;
import com.belneto.zhongpai.fragment.ClassifyFragment;
import com.belneto.zhongpai.fragment.HomeFragment;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import cc.shinichi.library.ImagePreviewActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.StubServer;

import static com.belneto.zhongpai.TestSupport.click;
import static com.belneto.zhongpai.TestSupport.tap;
import static com.belneto.zhongpai.TestSupport.next;
import static com.belneto.zhongpai.TestSupport.start;
import static com.belneto.zhongpai.TestSupport.texts;
import static com.belneto.zhongpai.TestSupport.waitFor;
import static com.belneto.zhongpai.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Browsing (issue 9, jobs 1-5): home, categories, auctions, auction houses, lot detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrowseTest {

    /**
     * The first home lot's title as the stub serves it; seeing it means the home tab has loaded.
     */
    private static final String HARBOUR = "Lot 1:Harbour at Dusk, Oil on Canvas";

    @Test
    public void homeTab() {
        MainActivity main = start(MainActivity.class, null);
        waitForText(main, HARBOUR);
        RecyclerView rv = main.findViewById(R.id.home_rv);
        View top = main.findViewById(R.id.home_bt_backtop);
        // Scrolling 1500 px down shows the back-to-top button; tapping it must bring the list back
        // to its top and hide the button.
        rv.scrollBy(0, 1500);
        settle();
        assertEquals(View.VISIBLE, top.getVisibility());
        click(main, R.id.home_bt_backtop);
        assertFalse(rv.canScrollVertically(-1));
        assertEquals(View.GONE, top.getVisibility());

        // Earlier home loads must finish before the server changes, or they could already see the
        // closed auction.
        TestSupport.waitForCalls(HomeFragment.class);
        // Closing auction 302 removes its lots, so after the pull a different lot is listed first.
        StubServer.closeAuction("302");
        pull(main.findViewById(R.id.home_pfl));
        waitFor("refreshed lots", () -> !texts(rv).contains(HARBOUR) && texts(rv).contains("Lot 1:Sapphire and Diamond Ring"));

        // home_bt3 opens a category detail, whose lots are then reached from the home list.
        click(main, R.id.home_bt3);
        waitForText(next(main, ClassifyDetailActivity.class), "Lot 2:Pearl Necklace");
        tap(rv, "Lot 2:Pearl Necklace");
        waitForText(next(main, GoodsDetailActivity.class), "预估价：HK$10000 －HK$15000");
    }

    @Test
    public void homeListScrollsWhileARefreshEnds() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        waitForText(main, HARBOUR);
        TestSupport.waitForCalls(HomeFragment.class);
        // The home lot call answers 500, so the pull's refresh ends in failure.
        StubServer.failing("getRemdData", "500");
        pull(main.findViewById(R.id.home_pfl));
        // the refresh's answer is in, but not yet shown, when the user scrolls
        for (long end = System.currentTimeMillis() + 15000; refreshing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        RecyclerView rv = main.findViewById(R.id.home_rv);
        rv.scrollBy(0, 1500);
        TestSupport.waitForCalls(HomeFragment.class);
    }

    @Test
    public void bannerOpensPageAuctionOrLotByType() {
        MainActivity main = start(MainActivity.class, null);
        waitForText(main, HARBOUR);
        // The banner's first child is its ViewPager.
        ViewPager vp = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        String[] expected = {WebActivity.class.getName() + " url=https://app.auction.example/page/guide.html",
                AuctionsActivity.class.getName() + " id=302", GoodsDetailActivity.class.getName() + " id=2009"};
        for (int i = 0; i < 3; i++) {
            // The pager jumps to item 3000 + i without animation; the expected list pairs that
            // item with banner i.
            vp.setCurrentItem(3000 + i, false);
            settle();
            // Neighbouring pages stay attached, so only the child whose rect is on screen is
            // tapped.
            for (int c = 0; c < vp.getChildCount(); c++) {
                if (vp.getChildAt(c).getGlobalVisibleRect(new Rect())) {
                    vp.getChildAt(c).performClick();
                }
            }
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The first banner is checked by its url extra, the other two by their id extra.
            String key = i == 0 ? "url" : "id";
            assertEquals(expected[i], intent.getComponent().getClassName() + " " + key + "=" + intent.getStringExtra(key));
        }
    }

    @Test
    public void bannerStillOpensItsPageAfterAFailedRefresh() {
        MainActivity main = start(MainActivity.class, null);
        waitForText(main, HARBOUR);
        TestSupport.waitForCalls(HomeFragment.class);
        // After a failed banner refresh the earlier banners must stay and still open their page.
        StubServer.failing("getBannerData", "500");
        pull(main.findViewById(R.id.home_pfl));
        TestSupport.waitForCalls(HomeFragment.class);
        ViewPager vp = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        vp.setCurrentItem(3000, false);
        settle();
        for (int c = 0; c < vp.getChildCount(); c++) {
            if (vp.getChildAt(c).getGlobalVisibleRect(new Rect())) {
                vp.getChildAt(c).performClick();
            }
        }
        assertEquals("https://app.auction.example/page/guide.html", next(main, WebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void categories() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_bt2);
        View lv = main.findViewById(R.id.classify_lv);
        // Each kind row lists the kind followed by its sub-kinds.
        waitFor("kinds", () -> texts(lv).contains("钟表杂项\n手表\n杂项"));
        tap(lv, "书画");
        ClassifyDetailActivity cd = next(main, ClassifyDetailActivity.class);
        // lots reads the grid adapter's data, so the count does not depend on which rows are laid
        // out.
        waitFor("lots of the kind", () -> lots(cd).size() == 6);
        assertEquals("书画", ((TextView) cd.findViewById(R.id.tv_title)).getText().toString());

        // Picking a kind and a country in the drawer and tapping over narrows the grid to two lots
        // and retitles it with the kind.
        openDrawer(cd, R.id.classifydetail_bt_menu, R.id.classifydetail_dl);
        tap(cd.findViewById(R.id.gv_classify), "油画");
        tap(cd.findViewById(R.id.gv_add), "英国");
        click(cd, R.id.over);
        waitFor("British oil paintings", () -> lots(cd).size() == 2);
        assertEquals("油画", ((TextView) cd.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView gv = cd.findViewById(R.id.classifydetail_gv);
        assertTrue(texts(gv).startsWith("Lot 1:Still Life with Fruit"));
        tap(gv, "Lot 1:Still Life with Fruit");
        waitForText(next(cd, GoodsDetailActivity.class), "预估价：£8000 －£12000");

        openDrawer(cd, R.id.classifydetail_bt_menu, R.id.classifydetail_dl);
        // Filtering to the day six hours ahead leaves no lots, and picking that day again clears
        // it.
        pickDay(cd, day(6));
        click(cd, R.id.over);
        waitForText(cd, "暂无拍品");
        openDrawer(cd, R.id.classifydetail_bt_menu, R.id.classifydetail_dl);
        pickDay(cd, day(6)); // taken back
        click(cd, R.id.over);
        waitFor("British oil paintings of any day", () -> lots(cd).size() == 2);
    }

    @Test
    public void categoryShowsItsLotsWhenTheCalendarOrTheMenuFails() {
        // With the calendar statistics dropped, the category's seven lots must still load.
        StubServer.failing("getTileStatistics", "drop");
        ClassifyDetailActivity cd = start(ClassifyDetailActivity.class, new Intent().putExtra("id", "004"));
        waitFor("lots of the kind", () -> lots(cd).size() == 7);
        assertEquals("钟表杂项", ((TextView) cd.findViewById(R.id.tv_title)).getText().toString());

        // The kind menu fails first; failing(null, null) then clears the failure so the pull
        // reloads normally.
        StubServer.failing("visAvisCodeGoodsKing", "500");
        ClassifyDetailActivity noMenu = start(ClassifyDetailActivity.class, new Intent().putExtra("id", "004"));
        TestSupport.waitForCalls(ClassifyDetailActivity.class);
        StubServer.failing(null, null);
        pull(noMenu.findViewById(R.id.classifydetail_pfl));
        waitFor("lots of the kind after a pull", () -> lots(noMenu).size() == 7);
    }

    @Test
    public void categoryPriceSortAndPaging() {
        // Six extra lots in auction 305 bring the category to 13: a first page of 10, the
        // remaining 3 on scrolling to row 10, then the no-more-data footer.
        StubServer.addLots("305", 6);
        ClassifyDetailActivity cd = start(ClassifyDetailActivity.class,
                new Intent().putExtra("id", "004"));
        waitFor("first page", () -> lots(cd).size() == 10);
        RecyclerView gv = cd.findViewById(R.id.classifydetail_gv);
        gv.scrollToPosition(10);
        waitFor("second page", () -> lots(cd).size() == 13);
        gv.scrollToPosition(13);
        waitForText(cd, "没有更多数据了");
        settle();
        assertEquals(13, lots(cd).size());

        // Each pair holds the sort label and the lot expected first under it, matched by index
        // with the buttons below.
        String[][] sorts = {{"价格最低", "Lot 3:Vintage Fountain Pen Set"}, {"价格最高", "Lot 3:Automatic Chronograph Wristwatch"},
                {"默认排序", "Lot 4:Bronze Figure of a Horse"}};
        int[] buttons = {R.id.b2, R.id.b3, R.id.b1};
        for (int i = 0; i < 3; i++) {
            click(cd, R.id.classifydetail_bt_sort);
            click(cd, buttons[i]);
            String first = sorts[i][1];
            waitFor(sorts[i][0], () -> texts(gv).startsWith(first));
            assertEquals(sorts[i][0], ((TextView) cd.findViewById(R.id.classifydetail_tv_sort)).getText().toString());
        }
    }

    @Test
    public void auctionsTab() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_bt3);
        View lv = main.findViewById(R.id.auctions_lv);
        waitFor("auctions", () -> texts(lv).contains("Fine Jewels & Watches") && texts(lv).contains("Asian Art & Ceramics"));
        // The tab's own loads must finish before the drawer adds its calls.
        TestSupport.waitForCalls(AuctionsFragment.class);

        openDrawer(main, R.id.auctions_bt_sort, R.id.main_dl);
        tap(main.findViewById(R.id.gv_add), "美国");
        click(main, R.id.over);
        waitFor("American auctions", () -> !texts(lv).contains("Fine Jewels & Watches") && texts(lv).contains("Modern & Contemporary Art"));
        assertTrue(texts(lv).contains("Watches & Collectibles"));

        openDrawer(main, R.id.auctions_bt_sort, R.id.main_dl);
        // 244 hours ahead, a little over ten days, is the day that only some of the American
        // auctions open on.
        pickDay(main, day(244));
        click(main, R.id.over);
        waitFor("auctions of the day", () -> !texts(lv).contains("Modern & Contemporary Art"));
        assertTrue(texts(lv).contains("Watches & Collectibles"));

        tap(lv, "Watches & Collectibles");
        AuctionsActivity aa = next(main, AuctionsActivity.class);
        // The auction page shows how many lots it holds and its auction house.
        waitForText(aa, "本场拍品（共4件）");
        String shown = shown(aa);
        assertTrue(shown, shown.contains("所属拍卖行：Harbor Fine Art") && shown.contains("Lot 1:Gold Dress Watch"));
        tap(aa.findViewById(R.id.auctions_rv), "Lot 1:Gold Dress Watch");
        waitForText(next(aa, GoodsDetailActivity.class), "Lot 1:Gold Dress Watch");
        // The price text opens the auction house's page.
        click(aa, R.id.auctions_tv_price);
        waitForText(next(aa, AuctionRoomDetailActivity.class), "Modern & Contemporary Art");
    }

    @Test
    public void auctionShareWaitsForTheAuction() {
        // With the auction load failing, share has nothing to offer, so no popup opens.
        StubServer.failing("getByIdAuction", "500");
        AuctionsActivity aa = start(AuctionsActivity.class, new Intent().putExtra("id", "302"));
        TestSupport.waitForCalls(AuctionsActivity.class);
        click(aa, R.id.bt_share);
        assertNull(TestSupport.popup());
    }

    @Test
    public void categoriesAndAuctionsEndTheirLoadingWhenTheServerFails() {
        MainActivity main = start(MainActivity.class, null);
        TestSupport.waitForCalls(HomeFragment.class);
        StubServer.failing("getgoodsKindData", "502");
        click(main, R.id.main_bt2);
        TestSupport.waitForCalls(ClassifyFragment.class);
        // Once the failed load is handled, any loading dialog must be closed.
        settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
        StubServer.failing("getAuctionPage", "500");
        click(main, R.id.main_bt3);
        TestSupport.waitForCalls(AuctionsFragment.class);
        settle();
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
    }

    @Test
    public void auctionHouses() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_bt3);
        click(main, R.id.auctions_bt_paihang);
        AuctionRoomActivity rooms = next(main, AuctionRoomActivity.class);
        waitForText(rooms, "Meridian House");
        String shown = texts(rooms.findViewById(R.id.auctionroom_lv));
        // Houses are grouped under initial-letter headers, each row showing lots waiting, recent
        // auctions and city.
        assertTrue(shown, shown.startsWith("A\nAvalon Auctions") && shown.contains("H\nHarbor Fine Art")
                && shown.contains("4件拍品待拍\n近期1场拍卖会\n伦敦"));
        // onNetReConnected is protected in BaseActivity, so reflection calls it; the reload it
        // starts must leave the list unchanged.
        Method reconnected = BaseActivity.class.getDeclaredMethod("onNetReConnected");
        reconnected.setAccessible(true);
        reconnected.invoke(rooms);
        TestSupport.waitForCalls(AuctionRoomActivity.class);
        assertEquals(shown, texts(rooms.findViewById(R.id.auctionroom_lv)));

        EditText ed = rooms.findViewById(R.id.auctionroom_ed);
        ed.setText("Harbor");
        // The search action filters the list by the typed text.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertFalse(texts(rooms.findViewById(R.id.auctionroom_lv)).contains("Meridian House"));
        tap(rooms.findViewById(R.id.auctionroom_lv), "Harbor Fine Art");
        AuctionRoomDetailActivity detail = next(rooms, AuctionRoomDetailActivity.class);
        waitForText(detail, "Watches & Collectibles");
        shown = shown(detail);
        assertTrue(shown, shown.contains("Modern & Contemporary Art") && !shown.contains("Fine Jewels & Watches"));
    }

    @Test
    public void lotDetail() {
        // Login is needed for the pay button and the bid prices shown.
        TestSupport.login();
        MainActivity main = start(MainActivity.class, null);
        waitForText(main, HARBOUR);
        tap(main.findViewById(R.id.home_rv), HARBOUR);
        GoodsDetailActivity gd = next(main, GoodsDetailActivity.class);
        waitForText(gd, "预估价：$4000 －$6000");
        String shown = shown(gd);
        // The countdown text must show an hour field of 05 or 06 with two-digit minutes and
        // seconds.
        assertTrue(shown, shown.contains("$3000") && shown.matches("(?s).*0[56]时\\d\\d分\\d\\d秒.*")
                && shown.contains("所属拍卖行：Harbor Fine Art"));

        // The translate button toggles the title between the translated and the original text.
        click(gd, R.id.goodsdetail_bt_tran);
        waitForText(gd, "Lot 1：黄昏港口（布面油画）");
        click(gd, R.id.goodsdetail_bt_tran);
        waitForText(gd, "Lot 1：Harbour at Dusk, Oil on Canvas");
        // The second tab shows the bidding rules.
        click(gd, R.id.goodsdetail_bt2);
        assertTrue(shown(gd).contains("1、竞买人在竞价过程中出价不得低于当前价"));

        ViewPager vp = (ViewPager) ((ViewGroup) gd.findViewById(R.id.goodsdetail_banner)).getChildAt(0);
        // Tapping the first banner image opens the image preview.
        vp.getChildAt(0).performClick();
        next(gd, ImagePreviewActivity.class);
        click(gd, R.id.goodsdetail_tv_auctionroom);
        waitForText(next(gd, AuctionRoomDetailActivity.class), "Watches & Collectibles");
        click(gd, R.id.goodsdetail_tv_auction);
        waitForText(next(gd, AuctionsActivity.class), "Modern & Contemporary Art");
        click(gd, R.id.goodsdetail_bt_shengming);
        waitForText(next(gd, ClassifyDetailActivity.class), "Lot 3:Portrait of a Lady");
        click(gd, R.id.goodsdetail_bt_pay);
        // The pay button starts order creation with the lot's id.
        assertEquals("2005", next(gd, CreatOrderActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void lotDetailByTimeLeftAndMyBid() {
        TestSupport.login();
        String uid = JSON.parseObject(SPUtils.getInstance("user").getString("json")).getString("id");
        String tok = SPUtils.getInstance("token").getString("tokenId");
        // An order for lot 2005 at 3500 is placed directly with the default address, so the detail
        // page shows it as the user's bid.
        String address = JSON.parseObject(UserAddressController.selectDefaultaccAddress(uid, tok)).getJSONObject("data").getString("id");
        OrderController.createOrder(uid, tok, "2005", address, "3500");
        GoodsDetailActivity mine = start(GoodsDetailActivity.class, new Intent().putExtra("id", "2005"));
        waitForText(mine, "$3500");
        TextView was = mine.findViewById(R.id.goodsdetail_tv_pricestart);
        // The start price stays visible but struck through once a bid exists.
        assertTrue(was.isShown() && "$3000".equals(was.getText().toString()) && (was.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        click(mine, R.id.goodsdetail_bt_pay);
        // With an order in place, pay opens the price change screen with that order's id, as
        // StubServer.orderOf gives it.
        assertEquals(StubServer.orderOf(TestSupport.DEMO_MOBILE, "2005"), next(mine, ChangePriceActivity.class).getIntent().getStringExtra("id"));

        GoodsDetailActivity later = start(GoodsDetailActivity.class, new Intent().putExtra("id", "2013"));
        waitForText(later, "预估价：£8000 －£12000");
        // A lot that has not started offers an immediate bid and hides the overtime text; an ended
        // lot shows the contact option instead.
        assertTrue(shown(later).contains("立即出价") && !later.findViewById(R.id.goodsdetail_tv_overtime).isShown());
        GoodsDetailActivity ended = start(GoodsDetailActivity.class, new Intent().putExtra("id", "2001"));
        waitForText(ended, "联系客服");
        assertFalse(ended.findViewById(R.id.goodsdetail_tv_overtime).isShown());
    }

    // ---- helpers ----

    private static String shown(Activity a) {
        // Joins the texts of the whole window, so checks cover every visible part of the screen.
        return texts(a.getWindow().getDecorView());
    }

    private static java.util.List<?> lots(ClassifyDetailActivity cd) {
        // The grid adapter is a BaseQuickAdapter; getData is its full list, including rows not
        // laid out.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) cd.findViewById(R.id.classifydetail_gv)).getAdapter()).getData();
    }

    /** Opens the filter drawer with its button; the slide (drawn frames) is skipped. */
    private static void openDrawer(Activity a, int button, int drawer) {
        click(a, button);
        ((DrawerLayout) a.findViewById(drawer)).openDrawer(Gravity.RIGHT, false);
        TestSupport.waitForCalls(a.getClass()); // the drawer's kinds, countries and days
    }

    /** Whether a thread still runs the home tab's refresh (or has only just started). */
    private static boolean refreshing() {
        // A thread with an empty stack and a default Thread- name counts as just started;
        // otherwise any frame from HomeFragment or its inner classes means the refresh still runs.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getValue().length == 0 && e.getKey().getName().startsWith("Thread-")) {
                return true;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith(HomeFragment.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets animations and delayed posts run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The day an auction starting in that many hours opens. */
    private static String day(int hours) {
        // The long multiplier keeps the product in long arithmetic; the date is formatted in the
        // default time zone, e.g. 6 hours ahead of 21:00 gives the next day.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    /** Picks a day in the drawer's calendar, stepping to the next month when needed. */
    private static void pickDay(Activity a, String day) {
        AdapterView<?> gv = a.findViewById(R.id.gv_date);
        for (int tries = 0; tries < 2; tries++) {
            // A month grid holds at least 28 cells, so more than 27 means the calendar has loaded.
            waitFor("calendar", () -> gv.getCount() > 27);
            for (int i = 0; i < gv.getCount(); i++) {
                DateBean db = (DateBean) gv.getItemAtPosition(i);
                // Cells may hold null items, which are skipped; the day matches on its yyyy-MM-dd
                // string.
                if (db != null && day.equals(db.getDay())) {
                    // The clicked view is indexed from the first visible cell, as AdapterView
                    // children are.
                    gv.performItemClick(gv.getChildAt(i - gv.getFirstVisiblePosition()), i, i);
                    return;
                }
            }
            // If the day is not in this month the title is noted, next is tapped, and the wait
            // lasts until the title changes; after two months the test fails.
            String month = ((TextView) a.findViewById(R.id.tv_month)).getText().toString();
            click(a, R.id.next);
            waitFor("next month", () -> !month.equals(((TextView) a.findViewById(R.id.tv_month)).getText().toString()));
        }
        fail("no day " + day);
    }

    /** Drags the pull-to-refresh frame down and lets go; the header's slide (timed frames) is skipped. */
    private static void pull(PtrFrameLayout frame) {
        // Zero close durations skip the header's timed slide back.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 10, then moves every 30 px from 40 to 700, then up at 700 at t + 800, a drag
        // long enough to pass the refresh threshold.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 700; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        // Idling runs the refresh the release started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
