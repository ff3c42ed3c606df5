/*
 * Robolectric tests that drive the app's main screen against the stub server and check what each
 * part shows. They cover the launcher start, the five bottom tabs before and after login, a
 * recreated main screen, leaving main while its loads are held, the auction drawer's day and
 * country filter, and main coming back on its fourth tab after a bid. Every tap is followed by
 * running the main looper, because the app answers clicks and server replies there. The helpers at
 * the end do this: tab, pick, settle and answer. Tests that need a user call TestSupport.login
 * before they build or resume main.
 */
package com.belneto.zhongpai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.CreatOrderActivity;
import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.bean.CountryBean;
import com.belneto.zhongpai.bean.DateBean;
import com.belneto.zhongpai.fragment.AuctionsFragment;
import com.belneto.zhongpai.fragment.HomeFragment;
import com.belneto.zhongpai.fragment.MineFragment;
import com.belneto.zhongpai.fragment.attention.AttentionItemFragment1;
import com.belneto.zhongpai.fragment.attention.AttentionItemFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubserver.StubServer;

import static com.belneto.zhongpai.TestSupport.DEMO_MOBILE;
import static com.belneto.zhongpai.TestSupport.texts;
import static com.belneto.zhongpai.TestSupport.waitFor;
import static com.belneto.zhongpai.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's home tab, the other four tabs, the auction filter drawer, the tab hand-over. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsHomeWithRecommendedLots() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the launcher of another installed package
        // cannot be picked.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // The resolved class name is loaded by reflection, and the cast to Class<Activity> is the
        // unchecked one that the annotation silences.
        Activity activity = TestSupport.start(
                (Class<Activity>) Class.forName(launcher.activityInfo.name), main);

        // The snapshot comes only after the recommended lot is shown, so the PNG holds loaded data
        // rather than an empty list.
        waitForText(activity, "Lot 1:Harbour at Dusk, Oil on Canvas");
        // The path is relative to the working directory, so the file lands under target of
        // wherever the test runs.
        TestSupport.snapshot(activity, new File("target/start.png"));
        System.out.println("== start screen texts:\n" + texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void eachTabOpensWithItsData() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // Tab indexes are 0-based into the button arrays of tab, so 1 is the second button.
        tab(main, 1);
        waitFor("kinds", () -> texts(main.findViewById(R.id.classify_lv)).contains("钟表杂项"));
        tab(main, 2);
        AdapterView<?> auctions = main.findViewById(R.id.auctions_lv);
        // The stub server lists five auctions; checking a title as well keeps a half-filled list
        // from passing.
        waitFor("auctions", () -> auctions.getCount() == 5 && texts(auctions).contains("Modern & Contemporary Art"));
        tab(main, 3);
        answer("登录超时,去重新登录？");
        // OK on the timeout box must start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The selection falls back to index 0, so the refused tab never stays current.
        assertEquals(0, main.getCurrent());

        // Main is paused while the login screen runs and resumed afterwards, as when it sits
        // behind that screen, and the same tab then has to load.
        c.pause();
        TestSupport.login();
        c.resume();
        tab(main, 3);
        waitForText(main, "暂无关注的拍品");
        tab(main, 4);
        waitForText(main, DEMO_MOBILE);
        // The demo user's balance must show with two decimals.
        assertEquals("50000.00", ((TextView) main.findViewById(R.id.mine_tv_yue)).getText().toString());
    }

    @Test
    public void eachTabStillOpensWithItsDataAfterMainIsRecreated() {
        TestSupport.login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitForText(c.get(), "Lot 1:Harbour at Dusk, Oil on Canvas");
        // The recreate waits until no home call is still running, so that the new instance's own
        // load is the one checked below.
        TestSupport.waitForCalls(HomeFragment.class);
        // recreate() returns a new MainActivity, and every lookup below uses that instance, not
        // the one from setup.
        MainActivity main = c.recreate().get();
        waitForText(main, "Lot 1:Harbour at Dusk, Oil on Canvas");
        tab(main, 1);
        waitFor("kinds", () -> texts(main.findViewById(R.id.classify_lv)).contains("钟表杂项"));
        tab(main, 2);
        AdapterView<?> auctions = main.findViewById(R.id.auctions_lv);
        waitFor("auctions", () -> auctions.getCount() == 5 && texts(auctions).contains("Modern & Contemporary Art"));
        // Opening the drawer and pressing reset reloads the auctions, and the wait lets that
        // reload finish before the next tab opens.
        TestSupport.click(main, R.id.auctions_bt_sort);
        TestSupport.click(main, R.id.reset);
        TestSupport.waitForCalls(AuctionsFragment.class);
        tab(main, 3);
        waitForText(main, "暂无关注的拍品");
        // the pager holds its two pages only, none left over from before
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.attention_vp)).getChildCount());
        tab(main, 4);
        waitForText(main, DEMO_MOBILE);
    }

    @Test
    public void leavingMainWhileItsTabsLoad() {
        TestSupport.login();
        // Replies to paths holding "/api/" are held, so every tab starts its load and none gets an
        // answer before main is destroyed.
        StubServer.hold("/api/");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        tab(main, 2);
        tab(main, 3);
        tab(main, 4);
        c.pause().stop().destroy();
        // Replies are released only after destroy, so each screen's calls below finish after their
        // activity is gone, and the test waits for every one.
        StubServer.release();
        TestSupport.waitForCalls(HomeFragment.class);
        TestSupport.waitForCalls(AuctionsFragment.class);
        TestSupport.waitForCalls(AttentionItemFragment1.class);
        TestSupport.waitForCalls(AttentionItemFragment2.class);
        TestSupport.waitForCalls(MineFragment.class);
    }

    @Test
    public void drawerFiltersAuctionsByDayAndCountry() {
        MainActivity main = TestSupport.start(MainActivity.class, null);
        tab(main, 2);
        AdapterView<?> auctions = main.findViewById(R.id.auctions_lv);
        waitFor("all auctions", () -> auctions.getCount() == 5);
        // The list load finishes before the drawer opens, so the filter starts from the full list.
        TestSupport.waitForCalls(AuctionsFragment.class);
        main.findViewById(R.id.auctions_bt_sort).performClick();
        // Without settle the drawer stays mid-slide and its grids have no shown cells to tap.
        settle(main);
        // since the reset, auction 302 of Harbor Fine Art (美国) starts in 6 hours
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 6 * 3600000L));
        // The picked day cell must count exactly one auction.
        assertEquals("1场", ((DateBean) pick(main, R.id.gv_date, day)).getFieldSize());
        pick(main, R.id.gv_add, "美国");
        main.findViewById(R.id.over).performClick();
        // Day plus country narrows five auctions to one; "over" applies the drawer's choice.
        waitFor("the day's American auction", () -> auctions.getCount() == 1 && texts(auctions).contains("Modern & Contemporary Art"));

        main.findViewById(R.id.auctions_bt_sort).performClick();
        settle(main);
        // A new country is picked but the drawer is closed without "over".
        pick(main, R.id.gv_add, "英国");
        ((DrawerLayout) main.findViewById(R.id.main_dl)).closeDrawers();
        settle(main);
        main.findViewById(R.id.auctions_bt_sort).performClick();
        settle(main);
        // On reopening, the applied country is still red and the unapplied pick is grey, so
        // closing the drawer dropped the pick.
        assertEquals(main.getResources().getColor(R.color.txt_red), colourOf(main, "美国"));
        assertEquals(main.getResources().getColor(R.color.txt_grey3), colourOf(main, "英国"));
        main.findViewById(R.id.reset).performClick();
        // Reset brings back all five auctions.
        waitFor("all auctions again", () -> auctions.getCount() == 5);
    }

    @Test
    public void mainShowsMineTabWhenBackFromABid() {
        TestSupport.login();
        // Main is built and paused first, as it would sit behind the bid screen, and is resumed
        // only after the bid ends.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().pause();
        CreatOrderActivity bid = TestSupport.start(CreatOrderActivity.class, new Intent().putExtra("id", "2006"));
        // Both texts come from separate loads, so the wait needs both before OK is pressed.
        waitFor("price and address", () -> texts(bid.getWindow().getDecorView()).contains("漕溪北路1号")
                && texts(bid.getWindow().getDecorView()).contains("起拍价：$1500"));
        bid.findViewById(R.id.creatorder_bt_ok).performClick();
        // The confirm box quotes the starting price, and the second box reports success.
        answer("您确定出价\u00a51500.00吗？");
        answer("下单成功");
        assertEquals(MyOrderActivity.class.getName(), shadowOf(bid).getNextStartedActivity().getComponent().getClassName());
        // After a bid, the order list is opened and the bid screen finishes itself.
        assertTrue(bid.isFinishing());
        c.resume();
        // The resumed main must have switched to index 4.
        assertEquals(4, c.get().getCurrent());
    }

    /** Lets the drawer's slide run: it moves while the window draws. */
    private static void settle(Activity a) {
        // The canvas is 1x1 because the drawing only has to happen, not be kept; 20 rounds of 50
        // ms run one second of looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps a bottom button; that tab shows and only its label is red. */
    private static void tab(MainActivity main, int index) {
        int[] buttons = {R.id.main_bt1, R.id.main_bt2, R.id.main_bt3, R.id.main_bt4, R.id.main_bt5};
        int[] labels = {R.id.main_tv1, R.id.main_tv2, R.id.main_tv3, R.id.main_tv4, R.id.main_tv5};
        main.findViewById(buttons[index]).performClick();
        // Idling runs the click's handlers, so getCurrent and the label colours below reflect the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, main.getCurrent());
        // All five labels are checked, so a tab that keeps its red after being left also fails.
        for (int i = 0; i < 5; i++) {
            assertEquals(main.getResources().getColor(i == index ? R.color.txt_red : R.color.txt_grey8d),
                    ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
        }
    }

    /** Taps the drawer cell of that day ("y-MM-dd", stepping to the next month if needed) or country name. */
    private static Object pick(Activity a, int grid, String key) {
        AdapterView<?> gv = a.findViewById(grid);
        // Two tries cover the month shown and the next one, as when the day six hours ahead falls
        // in the following month.
        for (int tries = 0; tries < 2; tries++) {
            // The date grid must hold more than 27 cells (a month's worth) and the country grid
            // more than 3 before it is searched.
            waitFor("drawer cells", () -> gv.getCount() > (grid == R.id.gv_date ? 27 : 3));
            for (int i = 0; i < gv.getCount(); i++) {
                Object item = gv.getItemAtPosition(i);
                if (item instanceof DateBean && key.equals(((DateBean) item).getDay())
                        || item instanceof CountryBean && key.equals(((CountryBean) item).getName())) {
                    // getChildAt takes a child index, so the adapter position minus the first
                    // visible position finds the cell's view; the position is also passed as the
                    // id.
                    gv.performItemClick(gv.getChildAt(i - gv.getFirstVisiblePosition()), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return item;
                }
            }
            // The month label is read before "next" and compared after, so the retry scans the new
            // month rather than the old cells.
            String month = ((TextView) a.findViewById(R.id.tv_month)).getText().toString();
            a.findViewById(R.id.next).performClick();
            waitFor("next month", () -> !month.equals(((TextView) a.findViewById(R.id.tv_month)).getText().toString()));
        }
        // fail throws, so the return null below is only there for the compiler.
        fail("no cell " + key);
        return null;
    }

    private static int colourOf(Activity a, String country) {
        AdapterView<?> gv = a.findViewById(R.id.gv_add);
        // Only cells that have views are scanned; an unknown country gives 0, which no colour
        // assertion accepts.
        for (int i = 0; i < gv.getChildCount(); i++) {
            TextView name = gv.getChildAt(i).findViewById(R.id.name);
            if (country.equals(name.getText().toString())) {
                return name.getCurrentTextColor();
            }
        }
        return 0;
    }

    /** Waits for the app's message box with this text and presses its OK. */
    private static void answer(String message) {
        // Before a popup exists, popup() throws; waitFor swallows that and retries until the text
        // matches.
        waitFor("message \"" + message + "\"", () -> message.equals(((TextView) popup().findViewById(R.id.content)).getText().toString()));
        View box = popup();
        // OK is pressed when the ll row is visible; otherwise the box's hidden button is pressed.
        box.findViewById(box.findViewById(R.id.ll).getVisibility() == View.VISIBLE ? R.id.ok : R.id.hidden).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popup() {
        // The newest popup of the application is used, so after answer returns, any older box no
        // longer counts.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
