/*
 * Robolectric tests that drive the bidding, order, clearance and claim screens against StubServer
 * while logged in as the demo user. Server state is prepared directly through the controllers,
 * such as addresses, payments, bids and claims, or through StubServer hooks that ship orders,
 * settle claims, hold replies or fail calls. Screens are then opened with extras, clicked, and
 * checked by their text or by the intents they start. Each confirmation or result box the app
 * shows must be dismissed with answer before the flow goes on. uid and tok read the session that
 * login leaves in SharedPreferences, so they follow whichever user logged in last.
 */
package com.belneto.zhongpai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belneto.zhongpai.activity.home.ChangePriceActivity;
import com.belneto.zhongpai.activity.home.CreatOrderActivity;
import com.belneto.zhongpai.activity.home.GoodsDetailActivity;
import com.belneto.zhongpai.activity.mine.ApplyClaimActivity;
import com.belneto.zhongpai.activity.mine.ClaimDetailActivity;
import com.belneto.zhongpai.activity.mine.ClearanceOrderActivity;
import com.belneto.zhongpai.activity.mine.LogDetailActivity;
import com.belneto.zhongpai.activity.mine.MyAddressActivity;
import com.belneto.zhongpai.activity.mine.MyClaimActivity;
import com.belneto.zhongpai.activity.mine.MyClearanceActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.OrderDetailActivity;
import com.belneto.zhongpai.activity.mine.PayOrderActivity;
import com.belneto.zhongpai.activity.mine.RechargeActivity;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.controller.RachargeController;
import com.belneto.zhongpai.controller.UserAddressController;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.controller.ZpaiUserIdcardController;
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentAll;
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentApply;
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentFinish;
import com.belneto.zhongpai.fragment.mine.MyClaimFragmentReject;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentJpcg;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentJpsb;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYcj;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYfh;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYfk;
import com.belneto.zhongpai.fragment.mine.MyOrderFragmentYwc;
import com.belneto.zhongpai.utils.MD5;
import com.belneto.zhongpai.widget.ListenListView;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;

import stubserver.StubServer;

import static com.belneto.zhongpai.TestSupport.click;
import static com.belneto.zhongpai.TestSupport.tap;
import static com.belneto.zhongpai.TestSupport.DEMO_MOBILE;
import static com.belneto.zhongpai.TestSupport.next;
import static com.belneto.zhongpai.TestSupport.texts;
import static com.belneto.zhongpai.TestSupport.toast;
import static com.belneto.zhongpai.TestSupport.waitFor;
import static com.belneto.zhongpai.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bids and orders (issue 10): bid, change a bid, my orders, order detail, parcel, clearance, claims. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: the long forms are shown whole, without scrolling
public class OrdersTest {

    /** The order list's tabs, in the order of MyOrderActivity's "type". */
    private static final Class<?>[] TABS = {MyOrderFragmentYcj.class, MyOrderFragmentJpcg.class,
            MyOrderFragmentYfk.class, MyOrderFragmentYfh.class, MyOrderFragmentYwc.class, MyOrderFragmentJpsb.class};

    /**
     * Every test starts from a fresh demo login, so uid() and tok() point at the demo user unless
     * a test logs in as someone else.
     */
    @Before
    public void setUp() {
        // Runs before any controller call in a test, because those calls need the user id and
        // token stored in the preferences.
        TestSupport.login();
    }

    @Test
    public void placeBidWithChosenAddress() {
        // Adds a second address, so the chooser has a row named 李四 to pick besides the default
        // address.
        UserAddressController.addAddress(uid(), tok(), "李四", "100000", "0", "13900000000", "110000", "110100", "110101", "长安街1号");
        CreatOrderActivity bid = openBid("2006");
        // The expected figures fit a total of 1.4 times the opening bid of 1500, that is 2100, and
        // a yuan amount of 7.12 times the dollar total, that is 14952.00.
        waitForText(bid, "合计：$2100.00（约合人民币：14952.00）");
        click(bid, R.id.creatorder_bt_add2);
        // Robolectric only records the chooser request, so the chooser is started by hand from the
        // recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(bid).getNextStartedActivityForResult();
        MyAddressActivity chooser = TestSupport.start(MyAddressActivity.class, pick.intent);
        waitForText(chooser, "李四");
        tap(chooser, "李四");
        // Hands the chooser's result back to the bid screen under the original request code, as
        // the framework would when the chooser finishes.
        shadowOf(bid).callOnActivityResult(pick.requestCode, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitForText(bid, "长安街1号");
        click(bid, R.id.creatorder_bt_down);
        // Two clicks raise the bid from 1500 to 1700: the total becomes 1700 × 1.4 = 2380 and the
        // yuan amount 2380 × 7.12 = 16945.60, which matches the confirm text below.
        click(bid, R.id.creatorder_bt_down);
        waitForText(bid, "合计：$2380.00（约合人民币：16945.60）");
        click(bid, R.id.creatorder_bt_ok);
        answer("您确定出价¥1700.00吗？");
        answer("下单成功");
        MyOrderActivity orders = next(bid, MyOrderActivity.class);
        waitForText(orders, "出    价：$1700");
        // The server-side order must carry the receiver picked in the chooser, not the default
        // address.
        assertTrue(orderDetail(StubServer.orderOf(DEMO_MOBILE, "2006")).contains("\"receiveName\":\"李四\""));
    }

    @Test
    public void bidNeedsEnoughBailAndAnAddress() {
        // Lowers the stored bail, so the 1500 bid is refused until 2000 is paid in.
        RachargeController.updateMoneyAndBail(tok(), uid(), "18000", "2");
        CreatOrderActivity bid = openBid("2006");
        click(bid, R.id.creatorder_bt_ok);
        answer("您确定出价¥1500.00吗？");
        answer("保证金不足，请充值足够保证金2000");
        // The refusal opens the recharge screen, passing the required sum as the "bzj" extra.
        assertEquals("2000", opened(bid, RechargeActivity.class).getStringExtra("bzj"));
        // A refused bid must leave no order on the lot.
        assertNull(StubServer.orderOf(DEMO_MOBILE, "2006"));

        // With the default address deleted, the bid screen shows its add-address button instead of
        // an address.
        UserAddressController.delectAddress(uid(), tok(), addressId());
        CreatOrderActivity again = openBid("2006");
        assertTrue(again.findViewById(R.id.creatorder_bt_add1).isShown());
        click(again, R.id.creatorder_bt_ok);
        answer("请先选择收货地址");
    }

    @Test
    public void changeBidFromMyOrders() {
        // Places the bid through the controller, so the list already has a 1500 bid when it opens.
        OrderController.createOrder(uid(), tok(), "2006", addressId(), "1500");
        MyOrderActivity orders = open(MyOrderActivity.class, "type", 0);
        waitForText(orders, "出    价：$1500");
        tap(orders, "修改出价");
        ChangePriceActivity change = next(orders, ChangePriceActivity.class);
        waitForText(change, "我的出价：$1500");
        // One click on changeprice_bt_down moves the shown bid from 1500 to 1600, the amount the
        // list must show afterwards.
        click(change, R.id.changeprice_bt_down);
        click(change, R.id.changeprice_bt_ok);
        answer("修改出价成功");
        waitForText(next(change, MyOrderActivity.class), "出    价：$1600");
    }

    @Test
    public void bidScreensWhoseLoadFailedTakeNoPriceOrChange() {
        // Makes the lot load fail; clicking the price button afterwards must not throw, even
        // though no lot data was loaded.
        StubServer.failing("getAuctionGoodsBase", "500");
        CreatOrderActivity bid = open(CreatOrderActivity.class, "id", "2006");
        TestSupport.waitForCalls(CreatOrderActivity.class);
        click(bid, R.id.creatorder_bt_down);

        OrderController.createOrder(uid(), tok(), "2006", addressId(), "1500");
        StubServer.failing("getOrderGoodsMess", "500");
        ChangePriceActivity change = open(ChangePriceActivity.class, "id", StubServer.orderOf(DEMO_MOBILE, "2006"));
        TestSupport.waitForCalls(ChangePriceActivity.class);
        click(change, R.id.changeprice_bt_down);
        // Replaces the default handler, so an exception thrown on a background thread by the
        // confirm click is caught here rather than ending the run.
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            click(change, R.id.changeprice_bt_ok);
            TestSupport.waitForCalls(ChangePriceActivity.class);
        } finally {
            // Restores the previous handler even if the click or the wait throws, so later tests
            // keep normal crash reporting.
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        assertNull(crash[0]);
    }

    @Test
    public void myOrdersInTabs() {
        // Tab 1 holds the demo's won order on lot 2001, whose goods total is 12670.
        MyOrderActivity orders = open(MyOrderActivity.class, "type", 1);
        waitForText(orders, "货款总额：¥12670.00");
        assertTrue(texts(decor(orders)).contains("成交价：£1000"));
        tap(orders, "支付货款");
        // The pay button passes the order number of lot 2001 to PayOrderActivity as the "id"
        // extra.
        assertEquals(StubServer.orderOf(DEMO_MOBILE, "2001"), opened(orders, PayOrderActivity.class).getStringExtra("id"));

        tab(orders, 5);
        waitForText(orders, "起拍价：£500");
        // Granting CALL_PHONE lets the dial path go straight to the confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        tap(orders, "联系客服");
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getView()).contains("您确定要拨打电话：4000000000 吗？"));
        call.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming starts an intent whose data is the tel: URI of the number shown in the
        // dialog.
        assertEquals("tel:4000000000", shadowOf(orders).getNextStartedActivity().getDataString());
    }

    @Test
    public void referralViewShowsReferredUsersOrdersWithoutActions() {
        String fan = "13911112222";
        // Registers a second user under the demo account's referral code, then gives it an
        // address, bail and a bid on lot 2006.
        WebuserConteoller.sendCode(fan, "01", "", "");
        WebuserConteoller.regUser(fan, StubServer.smsCode(fan), MD5.get32MD5Str("123456"), "ZP10001", "");
        TestSupport.login(fan, "123456");
        UserAddressController.addAddress(uid(), tok(), "王五", "200000", "1", fan, "310000", "310100", "310104", "衡山路2号");
        // Confirms the recharge, so the new user's bail covers the bid placed on the next line.
        StubServer.confirmPayment(data(RachargeController.addRecharge(tok(), uid(), "2000", "2", "3")).getString("busId"));
        OrderController.createOrder(uid(), tok(), "2006", addressId(), "1500");
        // Switches back to the demo user, who then sees the referred user's order only through the
        // isnobt view.
        TestSupport.login();

        // With isnobt set, rows show no action buttons and the detail hides its bottom bar.
        MyOrderActivity orders = open(MyOrderActivity.class, "isnobt", true);
        waitForText(orders, "Abstract Composition No. 7");
        assertFalse(texts(decor(orders)).contains("修改出价"));
        tap(orders, "Abstract Composition No. 7");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "王五    " + fan);
        assertFalse(detail.findViewById(R.id.orderdetail_ll_bottom).isShown());
    }

    @Test
    public void orderDetailActionsFollowTheState() {
        OrderController.createOrder(uid(), tok(), "2006", addressId(), "1500");
        MyOrderActivity orders = open(MyOrderActivity.class, "type", 0);
        waitForText(orders, "Abstract Composition No. 7");
        tap(orders, "Abstract Composition No. 7");
        OrderDetailActivity bid = next(orders, OrderDetailActivity.class);
        waitForText(bid, "取消出价");
        tap(bid, "取消出价");
        answer("确定要取消出价吗？");
        answer("取消成功");
        // A successful cancel closes the detail screen, and the server no longer holds an order on
        // the lot.
        assertTrue(bid.isFinishing());
        assertNull(StubServer.orderOf(DEMO_MOBILE, "2006"));

        tab(orders, 1);
        waitForText(orders, "Blue and White Porcelain Vase");
        tap(orders, "Blue and White Porcelain Vase");
        OrderDetailActivity won = next(orders, OrderDetailActivity.class);
        waitForText(won, "支付货款");
        // The won order's detail shows the 12670.00 goods total from the seeded data.
        assertTrue(texts(decor(won)).contains("12670.00"));
        tap(won, "支付货款");
        opened(won, PayOrderActivity.class);
        click(won, R.id.orderdetail_bt_goods);
        // The goods button opens the lot's own page, passing the lot id 2001 rather than the order
        // number.
        assertEquals("2001", opened(won, GoodsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void trackParcelThenConfirmReceipt() {
        // The goods and freight payment moves the won order into tab 2, the paid orders waiting to
        // ship.
        String no = payWonOrder();
        MyOrderActivity orders = open(MyOrderActivity.class, "type", 2);
        waitForText(orders, "待发货");
        TestSupport.waitForCalls(MyOrderFragmentYfh.class); // its tab loaded on start as the page beside
        // Ships the order on the server only after the adjacent tab has finished its first load,
        // so tab 3 must pick it up on its next load.
        assertTrue(StubServer.shipOrder(no));
        tab(orders, 3);
        waitForText(orders, "清关");
        tap(orders, "Blue and White Porcelain Vase");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "查看物流");
        tap(detail, "查看物流");
        LogDetailActivity log = next(detail, LogDetailActivity.class);
        waitForText(log, "拍卖行已发货，包裹已交承运商");
        assertTrue(texts(decor(log)).contains("包办清关（含关税）"));
        // Tapping a log row expands it into a combined status line; a second tap collapses it,
        // which the assertion below checks.
        tap(log, "拍卖行已发货，包裹已交承运商");
        waitForText(log, "已发货 , 拍卖行已发货，包裹已交承运商");
        tap(log, "拍卖行已发货，包裹已交承运商");
        assertFalse(texts(decor(log)).contains("已发货 , "));

        // Waits for the tab beside, so its load is done before completing the order changes what
        // it would show.
        TestSupport.waitForCalls(MyOrderFragmentYwc.class);
        tap(detail, "完成");
        answer("确定要完成订单吗？");
        answer("确认收货成功");
        tab(orders, 4);
        waitForText(orders, "查看物流");
        // Completing the order sets its server state to F10.
        assertTrue(orderDetail(no).contains("\"orderState\":\"F10\""));
    }

    @Test
    public void clearanceWithOneOfMyIdDocuments() {
        // A shipped order without stored ID documents makes the clearance screen report that none
        // exist and send the user to MyClearanceActivity.
        String no = shipWonOrder();
        MyOrderActivity orders = open(MyOrderActivity.class, "type", 3);
        waitForText(orders, "清关");
        tap(orders, "清关");
        ClearanceOrderActivity first = next(orders, ClearanceOrderActivity.class);
        answer("对不起暂无相关清关信息，请完善清关证件信息");
        opened(first, MyClearanceActivity.class);

        ZpaiUserIdcardController.saveUserIdcard(uid(), tok(), "张三", "310104199001011234", "f1.png", "b1.png");
        // Saves two documents; the clearance screen shows the second one saved when it opens.
        ZpaiUserIdcardController.saveUserIdcard(uid(), tok(), "张三丰", "310104199001015678", "f2.png", "b2.png");
        OrderDetailActivity detail = open(OrderDetailActivity.class, "id", no);
        waitForText(detail, "清关");
        tap(detail, "清关");
        ClearanceOrderActivity clearance = next(detail, ClearanceOrderActivity.class);
        waitForText(clearance, "310104199001015678");
        click(clearance, R.id.clearanceorder_bt_idcard);
        ListView cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // Item 1 of the popup list holds the first saved document, so picking it swaps the shown
        // number to ...1234.
        shadowOf(cards).performItemClick(1);
        waitForText(clearance, "310104199001011234");
        click(clearance, R.id.clearanceorder_bt_ok);
        answer("申请清关成功");
        assertTrue(clearance.isFinishing());
    }

    @Test
    public void claimApplyListDetailAndCancel() throws Exception {
        String no = shipWonOrder();
        ApplyClaimActivity apply = open(ApplyClaimActivity.class, "id", no, "img", "https://app.auction.example/img/2e86c1_300x400.png");
        waitForText(apply, "成交价：£1000");
        click(apply, R.id.applyclaim_bt_ok);
        // Submitting with no picture is refused with a prompt to upload one.
        answer("请上传相关图片");

        // applyclaim_bt_type2 chooses the reason that the list later shows as 商品遗失.
        click(apply, R.id.applyclaim_bt_type2);
        ((EditText) apply.findViewById(R.id.applyclaim_ed_ps)).setText("包裹未送达");
        pickPicture(apply);
        click(apply, R.id.applyclaim_bt_ok);
        answer("理赔申请成功");

        // Tab 1 lists claims still under review, where the new claim has its cancel button.
        MyClaimActivity claims = open(MyClaimActivity.class, "type", 1);
        waitForText(claims, "理赔理由：商品遗失");
        tap(claims, "理赔理由：商品遗失");
        ClaimDetailActivity detail = next(claims, ClaimDetailActivity.class);
        waitForText(detail, "商品遗失");
        // Cancels through the list row, not the detail screen; the list then drops the row.
        tap(claims, "取消申请");
        answer("确定要取消申请吗？");
        waitFor("the claim to go", () -> !texts(decor(claims)).contains("商品遗失"));
        // Page 1 of 20 from the server is empty once the only claim is cancelled.
        assertTrue(data(OrderController.claimOrdersAll(uid(), tok(), "1", "20")).getJSONArray("data").isEmpty());
    }

    @Test
    public void settledClaimShowsTheAnswerInItsTab() {
        String no = shipWonOrder();
        // Files a claim with reason code "0" and then rejects it with the given answer, so it
        // lands in tab 3.
        OrderController.claimsOrder(uid(), tok(), no, "0", "", "https://app.auction.example/img/000000_10x10.png");
        StubServer.settleClaim(no, false, "照片不清晰");
        MyClaimActivity claims = open(MyClaimActivity.class, "type", 3);
        waitForText(claims, "照片不清晰");
        // A settled claim offers no cancel button.
        assertFalse(texts(decor(claims)).contains("取消申请"));
    }

    @Test
    public void orderTabsLeftWhileTheirListLoads() {
        for (int type = 0; type < TABS.length; type++) {
            // Holds the list reply, so the activity is destroyed while every tab's request is
            // still pending.
            StubServer.hold("queryOrderPage");
            ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", type)).setup();
            orders.pause().stop().destroy();
            // Released replies reach fragments whose screen is gone; each tab's calls are then
            // awaited so that late handling has run.
            StubServer.release();
            for (Class<?> tab : TABS) {
                TestSupport.waitForCalls(tab);
            }
        }
    }

    @Test
    public void orderTabsSurviveRecreation() {
        ActivityController<MyOrderActivity> orders = null;
        for (int type : new int[]{4, 1}) { // each brings back its tab and the two beside it
            orders = Robolectric.buildActivity(MyOrderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", type)).setup();
            // Waits for the chosen tab before recreating, so recreation happens after its first
            // load.
            TestSupport.waitForCalls(TABS[type]);
            orders.recreate();
            for (Class<?> tab : TABS) {
                TestSupport.waitForCalls(tab);
            }
        }
        // After the last pass on type 1, the recreated list still shows the won order's total.
        waitForText(orders.get(), "货款总额：¥12670.00");
    }

    @Test
    public void orderTabsShowNoRowsForAFailedList() {
        for (String how : new String[]{"500", "502"}) { // an error without data, a page that is no JSON
            StubServer.failing("queryOrderPage", how);
            for (int type = 0; type < TABS.length; type++) {
                // Every tab is opened in turn with the failing list reply, and its calls are
                // awaited before the next type.
                Robolectric.buildActivity(MyOrderActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", type)).setup();
                TestSupport.waitForCalls(TABS[type]);
            }
        }
    }

    @Test
    public void cancelTwoClaimsWhileTheServerIsSlow() {
        String first = shipWonOrder();
        // Builds a second shipped order on lot 2006: bid, close the auction, pay goods and
        // freight, then ship.
        OrderController.createOrder(uid(), tok(), "2006", addressId(), "1800");
        StubServer.closeAuction("302");
        String second = StubServer.orderOf(DEMO_MOBILE, "2006");
        // Pays with the goods and freight amounts read back from the order detail, since this
        // order has no fixed totals as lot 2001 does.
        OrderController.setOrderPayMobile(uid(), tok(), second, "1", "4", "0.0", orderMess(second, "goodsAmountRmb"), "", "0");
        OrderController.setOrderPayMobile(uid(), tok(), second, "2", "4", "", orderMess(second, "freightRmb"), "", "0");
        assertTrue(StubServer.shipOrder(second));
        for (String no : new String[]{first, second}) {
            OrderController.claimsOrder(uid(), tok(), no, "0", "", "https://app.auction.example/img/000000_10x10.png");
        }
        // Tab 1, the under-review list, shows both claims, each with a cancel button.
        MyClaimActivity claims = claims(1).get();
        ListView list = claims.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyClaimFragmentApply).findFirst().get().getView().findViewById(R.id.myorder_lv);
        // Waits until both rows exist and the second row's button is inflated, so both buttons can
        // be clicked.
        waitFor("both claims", () -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.bt) != null);
        // Holding cancelClaim keeps both cancel requests unanswered until both dialogs have been
        // confirmed.
        StubServer.hold("cancelClaim");
        for (int i = 0; i < 2; i++) {
            click(list.getChildAt(i).findViewById(R.id.bt));
            answer("确定要取消申请吗？");
        }
        StubServer.release();
        TestSupport.waitForCalls(MyClaimFragmentApply.class);
        // Once both replies are handled, no row is left with a cancel button.
        assertFalse(texts(decor(claims)).contains("取消申请"));

        // Again on the all tab, where the first cancel's reply lands while the second row's dialog is open.
        for (String no : new String[]{first, second}) {
            // Files the claims again, so the all tab has two cancellable rows.
            OrderController.claimsOrder(uid(), tok(), no, "0", "", "https://app.auction.example/img/000000_10x10.png");
        }
        claims = claims(0).get();
        ListView all = claims.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyClaimFragmentAll).findFirst().get().getView().findViewById(R.id.myorder_lv);
        waitFor("both claims", () -> all.getChildCount() == 2 && all.getChildAt(1).findViewById(R.id.bt) != null);
        StubServer.hold("cancelClaim");
        click(all.getChildAt(0).findViewById(R.id.bt));
        answer("确定要取消申请吗？");
        click(all.getChildAt(1).findViewById(R.id.bt));
        StubServer.release();
        // The first reply removes its row while the second row's confirm box is still open; only
        // then is that box answered.
        waitFor("the first claim to go", () -> all.getCount() == 1);
        answer("确定要取消申请吗？");
        TestSupport.waitForCalls(MyClaimFragmentAll.class);
        assertFalse(texts(decor(claims)).contains("取消申请"));
    }

    @Test
    public void claimListPullAndScrollToEndTogether() {
        String no = shipWonOrder();
        // Files and rejects 22 claims, two more than the page size of 20 that the claim list uses.
        for (int i = 0; i < 22; i++) {
            OrderController.claimsOrder(uid(), tok(), no, "0", "", "https://app.auction.example/img/000000_10x10.png");
            StubServer.settleClaim(no, false, "照片不清晰");
        }
        MyClaimActivity claims = claims(0).get();
        MyClaimFragmentAll all = (MyClaimFragmentAll) claims.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyClaimFragmentAll).findFirst().get();
        ListenListView list = all.getView().findViewById(R.id.myorder_lv);
        // Starts a pull refresh and a scroll to the end together.
        TestSupport.pullAndScrollToEnd(list, "claimOrders", () -> all.doRefresh(false), MyClaimFragmentAll.class);
        waitForClaimLists();
        // The result is one page of 20 rows rather than 22.
        assertEquals(20, list.getCount());
    }

    @Test
    public void claimListsLeftWhileLoading() {
        // Holds the claim list reply while the all and rejected tabs, each with the tab beside it,
        // are created and destroyed.
        StubServer.hold("claimOrders");
        ActivityController<MyClaimActivity> all = claims(0);
        ActivityController<MyClaimActivity> rejected = claims(3);
        all.pause().stop().destroy();
        rejected.pause().stop().destroy();
        StubServer.release();
        waitForClaimLists();
    }

    @Test
    public void claimListsAndCancelTakeAGatewayPage() {
        String no = shipWonOrder();
        OrderController.claimsOrder(uid(), tok(), no, "0", "", "https://app.auction.example/img/000000_10x10.png");
        // The list replies are a 502 gateway page while the all and rejected tabs load.
        StubServer.failing("claimOrders", "502");
        claims(0);
        claims(3);
        waitForClaimLists();
        StubServer.failing("cancelClaim", "502");
        MyClaimActivity applied = claims(1).get();
        // Tab 1 loads normally here, because its list comes after the 502 failure of claimOrders
        // is replaced by the failure of cancelClaim.
        waitForText(applied, "理赔理由：商品破损");
        tap(applied, "取消申请");
        answer("确定要取消申请吗？");
        TestSupport.waitForCalls(MyClaimFragmentApply.class);
        // A failed cancel leaves the claim row in place.
        assertTrue(texts(decor(applied)).contains("理赔理由：商品破损"));
    }

    @Test
    public void claimListsRecreated() {
        claims(0).recreate();
        claims(3).recreate();
        waitForClaimLists();
    }

    @Test
    public void failedOrUnparseableRepliesOnOrderScreensEndWithAMessageOrNothing() throws Exception {
        String no = shipWonOrder();
        // A dropped reply for the logistics detail ends in the network error toast.
        StubServer.failing("getExpressDetail", "drop");
        open(LogDetailActivity.class, "id", no);
        toast("网络异常");

        StubServer.failing("getOrderDetail", "500");
        OrderDetailActivity detail = open(OrderDetailActivity.class, "id", no);
        TestSupport.waitForCalls(OrderDetailActivity.class);
        click(detail, R.id.orderdetail_bt_goods);
        // With the order detail failed, the goods button starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Each following block fails one action reply and expects the same toast, leaving the
        // screen open.
        StubServer.failing("completeBid", "502");
        OrderDetailActivity shipped = open(OrderDetailActivity.class, "id", no);
        waitForText(shipped, "完成");
        tap(shipped, "完成");
        answer("确定要完成订单吗？");
        toast("网络异常");
        OrderController.createOrder(uid(), tok(), "2006", addressId(), "1500");
        StubServer.failing("cancelBid", "502");
        OrderDetailActivity bid = open(OrderDetailActivity.class, "id", StubServer.orderOf(DEMO_MOBILE, "2006"));
        waitForText(bid, "取消出价");
        tap(bid, "取消出价");
        answer("确定要取消出价吗？");
        toast("网络异常");

        ZpaiUserIdcardController.saveUserIdcard(uid(), tok(), "张三", "310104199001011234", "f1.png", "b1.png");
        StubServer.failing("clearanceOrder", "502");
        ClearanceOrderActivity clearance = open(ClearanceOrderActivity.class, "id", no);
        waitForText(clearance, "310104199001011234");
        click(clearance, R.id.clearanceorder_bt_ok);
        toast("网络异常");

        ApplyClaimActivity apply = open(ApplyClaimActivity.class, "id", no, "img", "https://app.auction.example/img/2e86c1_300x400.png");
        pickPicture(apply);
        // The picture upload fails first, then the claim submit itself, each time with the same
        // toast.
        StubServer.failing("uploadingPic", "drop");
        click(apply, R.id.applyclaim_bt_ok);
        toast("网络异常");
        StubServer.failing("claimsOrder", "502");
        click(apply, R.id.applyclaim_bt_ok);
        toast("网络异常");
        // No screen closes after a failed action, so the user can try again.
        assertFalse(shipped.isFinishing() || bid.isFinishing() || clearance.isFinishing() || apply.isFinishing());
    }

    // ---- helpers ----

    private static CreatOrderActivity openBid(String lot) {
        // Enters the bid screen through the lot's detail page, the same path a user takes.
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, "id", lot);
        TestSupport.waitForCalls(GoodsDetailActivity.class);
        click(goods, R.id.goodsdetail_bt_pay);
        CreatOrderActivity bid = next(goods, CreatOrderActivity.class);
        // The opening-price label appears only once the lot data has loaded.
        waitForText(bid, "起拍价：");
        return bid;
    }

    /** Picks a picture for the claim form through the picker it opens. */
    private static void pickPicture(ApplyClaimActivity apply) throws Exception {
        // Item 0 of the picture grid opens the picker that is recorded below.
        GridView grid = apply.findViewById(R.id.applyclaim_gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        // Writes a small file into the cache, so the picker result points at a file that exists.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "claim.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Returns the file's URI as if the picker had succeeded.
        shadowOf(apply).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Starts a screen with the extras its caller gives (key, value, ...). */
    private static <T extends Activity> T open(Class<T> type, Object... extras) {
        // Extras come in key/value pairs: an odd count throws ArrayIndexOutOfBoundsException, and
        // a key that is not a String throws ClassCastException.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            // ints and booleans are boxed and stored through the Serializable overload of
            // putExtra.
            i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
        }
        return TestSupport.start(type, i);
    }

    /** Starts the claim list on a tab; the tab beside it loads too. */
    private static ActivityController<MyClaimActivity> claims(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyClaimActivity.class).putExtra("type", type);
        // setup() runs create, start and resume, so the tab's first load is already under way on
        // return.
        return Robolectric.buildActivity(MyClaimActivity.class, i).setup();
    }

    /**
     * Waits on all four claim tabs, because the two activities opened by a test may have loaded
     * any of them.
     */
    private static void waitForClaimLists() {
        TestSupport.waitForCalls(MyClaimFragmentAll.class);
        TestSupport.waitForCalls(MyClaimFragmentApply.class);
        TestSupport.waitForCalls(MyClaimFragmentFinish.class);
        TestSupport.waitForCalls(MyClaimFragmentReject.class);
    }

    /** Pays goods and freight of the demo's won order on lot 2001 from the balance. */
    private static String payWonOrder() {
        // The demo data holds a won order on lot 2001; its goods total of 12670 and freight of 380
        // are paid in two calls.
        String no = StubServer.orderOf(DEMO_MOBILE, "2001");
        OrderController.setOrderPayMobile(uid(), tok(), no, "1", "4", "0.0", "12670", "", "0");
        OrderController.setOrderPayMobile(uid(), tok(), no, "2", "4", "", "380", "", "0");
        return no;
    }

    private static String shipWonOrder() {
        String no = payWonOrder();
        // Shipping must succeed, because the callers need the order in tab 3.
        assertTrue(StubServer.shipOrder(no));
        return no;
    }

    /** The intent of the screen the app asked to open last. */
    private static Intent opened(Activity from, Class<?> type) {
        // Takes the next recorded started intent, so each call checks a new start; it throws
        // NullPointerException if nothing was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String orderDetail(String no) {
        return OrderController.getOrderDetail(uid(), tok(), no);
    }

    private static String orderMess(String no, String key) {
        // Reads a field of the orderMess object inside the detail reply's data.
        return data(orderDetail(no)).getJSONObject("orderMess").getString(key);
    }

    private static String uid() {
        // The user's id sits in a JSON string stored under "json" in the "user" preferences that
        // login writes.
        return JSON.parseObject(SPUtils.getInstance("user").getString("json")).getString("id");
    }

    /**
     * Read anew on each call, so it follows the most recent login.
     */
    private static String tok() {
        return SPUtils.getInstance("token").getString("tokenId");
    }

    private static JSONObject data(String body) {
        return JSON.parseObject(body).getJSONObject("data");
    }

    private static String addressId() {
        // The default address id, which orders need and the bail test deletes.
        return data(UserAddressController.selectDefaultaccAddress(uid(), tok())).getString("id");
    }

    private static View decor(Activity a) {
        // The window's root view, so text checks cover the whole screen.
        return a.getWindow().getDecorView();
    }

    /** Opens a tab of the order list; the pager scrolls there smoothly. */
    private static void tab(MyOrderActivity orders, int i) {
        ((ViewGroup) orders.findViewById(R.id.myorder_tab)).getChildAt(i).performClick();
        // Advances the main looper one second, so the pager's smooth scroll can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Settles the pager on the tab before the caller reads its rows.
        orders.findViewById(R.id.myorder_vp).computeScroll();
    }

    /** Waits for the app's message box with this text and presses its OK. */
    private static void answer(String message) {
        // Polls until the latest popup's content text is exactly this message.
        waitFor("message \"" + message + "\"", () -> {
            View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return message.equals(((TextView) box.findViewById(R.id.content)).getText().toString());
        });
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Boxes with a visible ll button row are dismissed with ok; the others with the hidden
        // button.
        box.findViewById(box.findViewById(R.id.ll).getVisibility() == View.VISIBLE ? R.id.ok : R.id.hidden).performClick();
        // Runs the work the button posted, so the next step sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
