/*
 * Drives the app's screens end to end under Robolectric against a stub server: search and its
 * history, following and unfollowing, web pages and their JavaScript bridge, sharing, the
 * customer-service call and the version check. Each test starts a screen through TestSupport, taps
 * views, then polls with waitFor until the server's replies reach the UI. StubServer calls set the
 * server's data before a screen starts, and TestSupport.login comes before steps that need a
 * signed-in user. The private helpers at the end read popups, toasts, permission requests and
 * served pages.
 */
package com.belneto.zhongpai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.AuctionsActivity;
import com.belneto.zhongpai.activity.home.CreatOrderActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.activity.home.GoodsResultActivity;
import com.belneto.zhongpai.activity.home.GoodsSearchActivity;
import com.belneto.zhongpai.activity.home.WebActivity;
import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.activity.mine.RegisterActivity;
import com.belneto.zhongpai.activity.mine.SettingActivity;
import com.belneto.zhongpai.fragment.attention.AttentionItemFragment1;
import com.belneto.zhongpai.fragment.attention.AttentionItemFragment2;
import com.belneto.zhongpai.widget.flow.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import stubserver.StubServer;

import static com.belneto.zhongpai.TestSupport.click;
import static com.belneto.zhongpai.TestSupport.next;
import static com.belneto.zhongpai.TestSupport.start;
import static com.belneto.zhongpai.TestSupport.texts;
import static com.belneto.zhongpai.TestSupport.waitFor;
import static com.belneto.zhongpai.TestSupport.waitForCalls;
import static com.belneto.zhongpai.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, follow, the Attention tab, web pages, sharing, calling customer service and the version check. */
@RunWith(AppTestRunner.class)
public class SearchFollowTest {

    @Test
    public void searchByHotWordShowsMatchingLots() {
        MainActivity main = start(MainActivity.class, null);
        // main_bt2 opens the tab that holds the search button. The hot words come from the server,
        // so they are waited for before the first tag is tapped.
        click(main.findViewById(R.id.main_bt2));
        click(main.findViewById(R.id.classify_bt_search));
        GoodsSearchActivity search = next(main, GoodsSearchActivity.class);
        waitForText(search, "翡翠");
        TagFlowLayout hot = search.findViewById(R.id.goodssearch_tfl);
        click(hot.getChildAt(0));
        GoodsResultActivity result = next(search, GoodsResultActivity.class);
        waitForText(result, "Lot 4:Famille Rose Plate");
        String shown = texts(result.getWindow().getDecorView());
        // The results show the tapped term first, then only the lots that match it, which is why
        // no Harbour lot appears.
        assertTrue(shown, shown.startsWith("瓷器\n") && shown.contains("Lot 1:Blue and White Porcelain Vase"));
        assertFalse(shown.contains("Harbour"));
        // The tapped hot word becomes the only history entry, saved under searchhis in the home
        // preferences.
        assertEquals("瓷器", SPUtils.getInstance("home").getString("searchhis"));
    }

    @Test
    public void searchHistoryAddsMovesDeletesAndClears() {
        ActivityController<GoodsSearchActivity> c = Robolectric.buildActivity(GoodsSearchActivity.class).setup();
        GoodsSearchActivity search = c.get();
        EditText ed = search.findViewById(R.id.goodssearch_ed);
        // Twelve searches with padded input: each term is trimmed before it is passed on as the
        // key extra, and k5 is searched twice.
        for (String key : "k1,k2,k3,k4,k5,k6,k7,k8,k9,k10,k11,k5".split(",")) {
            ed.setText(" " + key + " ");
            ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals(key, shadowOf(search).getNextStartedActivity().getStringExtra("key"));
        }
        // The test reloads the list by pausing and resuming the screen before reading it.
        c.pause().resume();
        ListView his = search.findViewById(R.id.goodssearch_lv);
        // Trace: eleven distinct terms overflow the cap of ten and drop the oldest, k1; the
        // repeated k5 then moves to the end instead of being stored twice.
        assertEquals("k2,k3,k4,k6,k7,k8,k9,k10,k11,k5", history(his));
        // a tapped row searches its own term and moves to the end
        shadowOf(his).performItemClick(1);
        assertEquals("k3", shadowOf(search).getNextStartedActivity().getStringExtra("key"));
        c.pause().resume();
        assertEquals("k2,k4,k6,k7,k8,k9,k10,k11,k5,k3", history(his));
        // A row's delete button updates the list at once, without a resume.
        click(his.getAdapter().getView(0, null, his).findViewById(R.id.delete));
        assertEquals("k4,k6,k7,k8,k9,k10,k11,k5,k3", history(his));
        click(search.findViewById(R.id.goodssearch_bt_delete));
        // Clearing hides the history section, and the empty list after the next resume shows that
        // the clearing was saved too.
        assertEquals(View.GONE, search.findViewById(R.id.goodssearch_ll_his).getVisibility());
        c.pause().resume();
        assertEquals("", history(his));
    }

    @Test
    public void searchResultsPageOnAndShowEmptyView() throws Exception {
        // Adds 22 lots so the Harbour search runs past one page.
        StubServer.addLots("302", 22);
        GoodsResultActivity result = start(GoodsResultActivity.class, new Intent().putExtra("key", "Harbour"));
        RecyclerView rv = result.findViewById(R.id.goodsresult_rv);
        // 21 items are a first page of 20 rows plus the load-more row. Scrolling to that row
        // fetches page 2 and brings the count to 23.
        waitFor("page 1 and the load-more row", () -> rv.getAdapter().getItemCount() == 21);
        rv.scrollToPosition(20);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 23);
        rv.scrollToPosition(22);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rv).contains("Lot 26:Harbour at Dusk, Oil on Canvas"));
        // The reconnect callback is reached through reflection. After it and the calls it starts
        // have finished, the list still holds 23 items rather than gaining another page.
        Method reconnected = BaseActivity.class.getDeclaredMethod("onNetReConnected");
        reconnected.setAccessible(true);
        reconnected.invoke(result);
        waitForCalls(GoodsResultActivity.class);
        assertEquals(23, rv.getAdapter().getItemCount());

        GoodsResultActivity none = start(GoodsResultActivity.class, new Intent().putExtra("key", "无此拍品"));
        // A term with no matches shows the empty view instead of the list.
        waitFor("the empty view", () -> none.findViewById(R.id.fl_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void followLotAndAuctionThenUnfollowThemOnAttentionTab() {
        GoodsResultActivity result = start(GoodsResultActivity.class, new Intent().putExtra("key", "Harbour"));
        waitForText(result, "Lot 1:Harbour at Dusk, Oil on Canvas");
        // As a guest the heart only asks for login, and confirming opens LoginActivity. After
        // logging in, the same tap follows the lot.
        click(result.findViewById(R.id.collect));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，请登录", ask.getContentView().getText().toString());
        click(ask.getActionButton(DialogAction.POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login();
        click(result.findViewById(R.id.collect));
        waitForToast("关注成功");
        AuctionsActivity auction = start(AuctionsActivity.class, new Intent().putExtra("id", "303"));
        waitForText(auction, "Fine Jewels & Watches");
        click(auction.findViewById(R.id.auctions_bt_collect));
        waitForToast("关注成功");

        MainActivity main = start(MainActivity.class, null);
        // main_bt4 opens the Attention tab, whose first page holds the lot followed above.
        click(main.findViewById(R.id.main_bt4));
        waitForText(main, "Lot 1:Harbour at Dusk, Oil on Canvas");
        waitForCalls(AttentionItemFragment1.class); // the tab loads page 1 more than once
        View lots = main.findViewById(R.id.attention_rv);
        unfollowAfterConfirm(lots);
        // Unfollowing the only followed lot empties the adapter and shows the empty view, which
        // sits two levels above the list.
        assertEquals(0, ((RecyclerView) lots).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) lots.getParent().getParent()).findViewById(R.id.fl_null).getVisibility());

        // The second tab lists followed auctions in a ListView and is checked the same way as the
        // lots.
        click(main.findViewById(R.id.attention_bt2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View pager = main.findViewById(R.id.attention_vp);
        pager.computeScroll(); // the frames that end the pager's scroll
        pager.computeScroll();
        waitForText(main, "Fine Jewels & Watches");
        waitForCalls(AttentionItemFragment2.class);
        ListView auctions = main.findViewById(R.id.attention_lv);
        unfollowAfterConfirm(auctions);
        assertEquals(0, auctions.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) auctions.getParent().getParent()).findViewById(R.id.fl_null).getVisibility());
    }

    @Test
    public void attentionTabAsksGuestToLogIn() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_bt4));
        // A guest opening the Attention tab gets the login-timeout popup. Confirming opens
        // LoginActivity, and getCurrent then reports 0.
        click(waitForInfo("登录超时,去重新登录？").findViewById(R.id.ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.getCurrent());
    }

    @Test
    public void webPagesOfTheirCallersAreServed() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Each caller opens WebActivity on its own page; assertServed fetches that URL from the
        // server and checks the page title.
        click(main.findViewById(R.id.main_bt5));
        click(main.findViewById(R.id.mine_bt_m7));
        assertServed(next(main, WebActivity.class), "常见问题");

        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.login_bt_register));
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register.findViewById(R.id.register_bt_xieyi));
        assertServed(next(register, WebActivity.class), "注册协议");

        TestSupport.login();
        CreatOrderActivity bid = start(CreatOrderActivity.class, new Intent().putExtra("id", "2005"));
        click(bid.findViewById(R.id.creatorder_bt_ruler));
        WebActivity rules = next(bid, WebActivity.class);
        assertServed(rules, "竞拍规则");

        // the page's "android.goBack()" runs on the JavaScript thread
        Object bridge = shadowOf((WebView) rules.findViewById(R.id.web)).getJavascriptInterface("android");
        // The cast shows that WebActivity registers itself as the android interface. The close is
        // polled because it need not have happened when the thread's call returns.
        Thread js = new Thread(((WebActivity) bridge)::goBack);
        js.start();
        js.join();
        waitFor("the page to close", rules::isFinishing);
    }

    @Test
    public void pageLinkToAnAppThatIsNotInstalledLeavesThePageOpen() {
        WebActivity web = start(WebActivity.class, new Intent().putExtra("url", "https://app.auction.example/page/guide.html"));
        // With checkActivities on, Robolectric throws when no activity can handle an intent, as
        // happens for the weixin link below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView wv = web.findViewById(R.id.web);
        // The client claims the custom-scheme link itself, and the failed launch leaves the page
        // open.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://dl/chat"));
        assertFalse(web.isFinishing());
    }

    @Test
    public void shareLotThroughEveryChannelAndCopyLink() {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("id", "2005"));
        waitForText(detail, "Harbour at Dusk, Oil on Canvas");
        // WeChat (the real SDK), Weibo and QQ (stand-ins) are not installed: nothing opens
        for (int bt : new int[]{R.id.sharepop_bt1, R.id.sharepop_bt2, R.id.sharepop_bt3, R.id.sharepop_bt4, R.id.sharepop_bt5}) {
            // Each channel button closes the share popup. The looper is then idled and any open
            // dialog waited out before the next round.
            click(detail.findViewById(R.id.bt_share));
            PopupWindow pop = latestPopup();
            click(pop.getContentView().findViewById(bt));
            assertFalse(pop.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor("the share to end", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
        // No channel started an activity, and the window's alpha is back at 1 once the popups have
        // closed.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(1f, detail.getWindow().getAttributes().alpha, 0f);
        click(detail.findViewById(R.id.bt_share));
        // The sixth button copies the lot's share link, built from its id, to the clipboard.
        click(latestPopup().getContentView().findViewById(R.id.sharepop_bt6));
        waitForToast("链接已复制");
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.auction.example/share/goods/2005", cm.getText().toString());
    }

    @Test
    public void callCustomerServiceAfterPermissionAndConfirm() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_bt5));
        click(main.findViewById(R.id.mine_bt_m9));
        // The first tap requests CALL_PHONE; the confirm dialog with the number appears only after
        // the grant.
        answerPermission(main, true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要拨打电话：4001234567 吗？", dialog.getContentView().getText().toString());
        // Confirming starts ACTION_CALL with the tel: URI of the number shown.
        click(dialog.getActionButton(DialogAction.POSITIVE));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void callIsNotMadeWhenPermissionDeniedOrCancelled() {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_bt5));
        click(main.findViewById(R.id.mine_bt_m9));
        answerPermission(main, false);
        // A denial shows no confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // With the permission already held, the next tap goes straight to the confirm dialog, and
        // its negative button starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main.findViewById(R.id.mine_bt_m9));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newerOptionalVersionOffersDownload() {
        // An optional 1.1.0 is newer than the installed 1.0.0, so starting the main screen shows
        // the version popup.
        StubServer.publishVersion("1.1.0", false);
        MainActivity main = start(MainActivity.class, null);
        View pop = waitForVersionPopup("发现版本 :1.1.0").getContentView();
        assertEquals("当前版本 :1.0.0", ((TextView) pop.findViewById(R.id.version_local)).getText().toString());
        click(pop.findViewById(R.id.version_ok));
        ShadowDownloadManager dm = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        // Accepting queues one download and stores its id under download_id in the version
        // preferences, which is how the request is found here.
        DownloadManager.Request request = dm.getRequest(SPUtils.getInstance("version").getLong("download_id"));
        assertEquals("https://app.auction.example/download/app.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void forcedUpdateCannotBeSkippedAndSkippedVersionWaits() {
        StubServer.publishVersion("2.0.0", true);
        start(MainActivity.class, null);
        View pop = waitForVersionPopup("发现版本 :2.0.0").getContentView();
        // A forced update hides the cancel button, and accepting shows a progress dialog while the
        // package downloads.
        assertEquals(View.GONE, pop.findViewById(R.id.version_cancel).getVisibility());
        click(pop.findViewById(R.id.version_ok));
        assertEquals("正在下载安装包，请稍候",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        StubServer.publishVersion("1.1.0", false);
        start(MainActivity.class, null);
        PopupWindow skipped = waitForVersionPopup("发现版本 :1.1.0");
        // Cancelling skips this version: the next start only shows and closes the checking dialog,
        // so the skipped popup stays the latest one.
        click(skipped.getContentView().findViewById(R.id.version_cancel));
        start(MainActivity.class, null);
        Dialog checking = ShadowDialog.getLatestDialog();
        waitFor("the version check", () -> !checking.isShowing());
        assertSame(skipped, latestPopup());
        // A version newer than the skipped one is offered again.
        StubServer.publishVersion("1.2.0", false);
        start(MainActivity.class, null);
        waitForVersionPopup("发现版本 :1.2.0");

        // After the server reset, the manual check in settings reports that the app is up to date.
        StubServer.reset();
        TestSupport.login();
        click(start(SettingActivity.class, null).findViewById(R.id.setting_bt_update));
        waitForToast("当前已是最新版本");
    }

    private static String history(ListView lv) {
        StringBuilder sb = new StringBuilder();
        // Joins the adapter's items with commas; an empty list gives an empty string.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(lv.getAdapter().getItem(i));
        }
        return sb.toString();
    }

    private static void waitForToast(String text) {
        // Accepts either a plain text toast or a toast with a custom view whose message TextView
        // holds the text.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()) || text.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
    }

    /**
     * Returns the most recent popup window shown anywhere in the application.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static PopupWindow waitForVersionPopup(String text) {
        // Matches only a popup that is still showing and whose new-version label has exactly this
        // text.
        waitFor(text, () -> latestPopup().isShowing()
                && text.equals(((TextView) latestPopup().getContentView().findViewById(R.id.version_new)).getText().toString()));
        return latestPopup();
    }

    /** Taps the heart of the first row in the list, confirms, and waits for the server's answer. */
    private static void unfollowAfterConfirm(View list) {
        click(list.findViewById(R.id.collect));
        click(waitForInfo("您确定要取消关注吗？").findViewById(R.id.ok));
        waitForInfo("取消关注成功");
    }

    /** Waits for the app's message popup (BaseActivity.showInfo) with this text. */
    private static View waitForInfo(String text) {
        waitFor(text, () -> latestPopup().isShowing()
                && text.equals(((TextView) latestPopup().getContentView().findViewById(R.id.content)).getText().toString()));
        return latestPopup().getContentView();
    }

    private static void answerPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, req.requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        if (grant) {
            // Granting in the application shadow as well makes later permission checks pass, as a
            // real grant would.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        }
        // The answer goes to the activity's callback, and idling the main looper then runs
        // whatever that callback posts before the caller asserts.
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertServed(WebActivity web, String title) throws Exception {
        String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        // The \A delimiter makes the scanner return the whole response body as one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(url + " -> " + page, page.contains("<title>" + title + "</title>"));
    }
}
