/*
 * Robolectric tests that drive the app's payment, wallet, recharge, withdrawal, ledger and coupon
 * screens against StubServer, asserting the texts, dialogs and toasts they show. Before each test
 * the user logs in and the order is fetched fresh, so tests do not share an order. Some tests set
 * up server state directly through the controllers before opening a screen. A WeChat payment is
 * simulated in three steps: wait until the app writes a type to the "WechatPay" preferences,
 * deliver a PayResp through WXPayEntryActivity, then pause and resume the paying screen so it
 * reacts to the answer. The balances used across tests fit together: balance 50000, bail 20000,
 * and bail in use 1086.
 */
package com.belneto.zhongpai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belneto.zhongpai.activity.mine.BusinessDetailActivity;
import com.belneto.zhongpai.activity.mine.MyCouponActivity;
import com.belneto.zhongpai.activity.mine.MyWalletActivity;
import com.belneto.zhongpai.activity.mine.OrderDetailActivity;
import com.belneto.zhongpai.activity.mine.PayFOrderActivity;
import com.belneto.zhongpai.activity.mine.PayFreightActivity;
import com.belneto.zhongpai.activity.mine.PayOOrderActivity;
import com.belneto.zhongpai.activity.mine.PayOrderActivity;
import com.belneto.zhongpai.activity.mine.RechargeActivity;
import com.belneto.zhongpai.activity.mine.WithdrawActivity;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.controller.RachargeController;
import com.belneto.zhongpai.controller.UserCardController;
import com.belneto.zhongpai.controller.VoucherController;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.fragment.mine.BusinessDetailFragment1;
import com.belneto.zhongpai.fragment.mine.BusinessDetailFragment2;
import com.belneto.zhongpai.fragment.mine.BusinessDetailFragment3;
import com.belneto.zhongpai.fragment.mine.MyCouponFragment;
import com.belneto.zhongpai.fragment.mine.RechargeFragment2;
import com.belneto.zhongpai.widget.ListenListView;
import com.belneto.zhongpai.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static com.belneto.zhongpai.TestSupport.DEMO_MOBILE;
import static com.belneto.zhongpai.TestSupport.start;
import static com.belneto.zhongpai.TestSupport.toast;
import static com.belneto.zhongpai.TestSupport.waitFor;
import static com.belneto.zhongpai.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying won lots and freight, WeChat Pay's answer, wallet, recharge, transfer, withdraw, ledgers, coupons. */
@RunWith(AppTestRunner.class)
public class PaymentWalletTest {

    /**
     * User id passed to every direct controller call; the stub server's balances for this user
     * give the amounts asserted in the tests.
     */
    private static final String UID = "10001";
    private String order;

    @Before
    public void setUp() {
        TestSupport.login();
        // Looked up again for every test, so each test starts from a fresh order for the demo
        // mobile.
        order = StubServer.orderOf(DEMO_MOBILE, "2001");
    }

    @Test
    public void payGoodsWithInsuranceCouponAndBalance() {
        // Activated through the controller before the screen opens, so the coupon popup has a row
        // to pick.
        VoucherController.activateVoucher(token(), UID, "DJQ100", "1");
        PayOrderActivity pay = start(PayOrderActivity.class, new Intent().putExtra("id", order));
        // The price loads asynchronously, so the test waits for it before tapping anything that
        // depends on the loaded order.
        waitText(pay, R.id.payorder_tv_p3, "¥12670.00");
        // The insurance value field opens a popup, and confirming it fills in the insurance fee
        // shown below.
        click(pay, R.id.payorder_ed_p5);
        click(popup().getContentView(), R.id.ok);
        assertEquals("130.0", text(pay, R.id.payorder_tv_p6));
        click(pay, R.id.payorder_bt_coupon);
        View coupons = popup().getContentView();
        ListView lv = coupons.findViewById(R.id.lv);
        lv.performItemClick(null, 0, 0);
        click(coupons, R.id.bt);
        // Picking row 0 and confirming with bt puts the coupon's rule text into the coupon field.
        assertEquals("满1000减100", text(pay, R.id.payorder_tv_coupon));
        ((Switch) pay.findViewById(R.id.payorder_switch)).setChecked(true);
        // With the balance switch on, the amount still due drops to 0.0, so the payment is taken
        // entirely from the balance.
        assertEquals("应付金额： ¥0.0", text(pay, R.id.payorder_tv_totalprice));
        click(pay, R.id.payorder_bt_pay);
        okInfo("支付成功");
        assertTrue(pay.isFinishing());
        // The freight screen only loads once goods are paid. The balance works out as 12670 + 130
        // insurance − 100 coupon = 12700 taken from 50000, leaving 37300.
        PayFreightActivity freight = start(PayFreightActivity.class, new Intent().putExtra("id", order));
        waitText(freight, R.id.payfreight_tv_p1, "¥380.00");
        assertEquals("¥37300", text(freight, R.id.payfreight_tv_yue));
    }

    @Test
    public void payFreightWithAlipayAndResumeIt() {
        // Marks the goods as paid directly on the server, so the test can start at the freight
        // step.
        OrderController.setOrderPayMobile(UID, token(), order, "1", "4", "0.0", "12670", "", "0");
        PayFreightActivity freight = start(PayFreightActivity.class, new Intent().putExtra("id", order));
        waitText(freight, R.id.payfreight_tv_p1, "¥380.00");
        click(freight, R.id.payfreight_bt_alipay);
        click(freight, R.id.payfreight_bt_pay);
        // pending("2") returns the payOrderNo of an unfinished freight payment, and it is
        // non-empty once the Alipay attempt has reached the server.
        waitFor("pending freight payment", () -> !pending("2").isEmpty());
        freight = start(PayFreightActivity.class, new Intent().putExtra("id", order));
        // Reopening the page finds the unfinished payment, and confirming the dialog moves to the
        // screen that resumes it.
        okInfo("对不起，当前订单存在待支付订单！点击确认前往完成支付，点击取消继续当前支付");
        PayFOrderActivity resume = TestSupport.next(freight, PayFOrderActivity.class);
        waitText(resume, R.id.payforder_tv_totalprice, "应付金额： ¥380");
        click(resume, R.id.payforder_bt_pay);
        // The stub marks the resumed pay order as paid. After that, the order detail is expected
        // to show the next status.
        assertTrue(StubServer.confirmPayment(resume.getIntent().getStringExtra("id")));
        waitText(start(OrderDetailActivity.class, new Intent().putExtra("id", order)), R.id.orderdetail_tv_status, "待发货");
    }

    @Test
    public void wechatAnswerCompletesPendingGoodsPayment() {
        PayOrderActivity pay = start(PayOrderActivity.class, new Intent().putExtra("id", order));
        waitText(pay, R.id.payorder_tv_p3, "¥12670.00");
        // An insurance choice is required before paying; payRulesAndPendingOrderCancel shows the
        // dialog raised without one.
        click(pay, R.id.payorder_bt_no);
        click(pay, R.id.payorder_bt_pay);
        // The app writes type 1 to the WechatPay preferences when it issues a goods payment
        // request. That value is the only signal the test has that the request went out.
        waitFor("WeChat Pay request", () -> SPUtils.getInstance("WechatPay").getInt("type") == 1);
        pay = start(PayOrderActivity.class, new Intent().putExtra("id", order));
        okInfo("对不起，当前订单存在待支付订单！点击确认前往完成支付，点击取消继续当前支付");
        // open() builds the exact intent that the pay screen started, so its extras reach the
        // resume screen.
        ActivityController<PayOOrderActivity> resume = open(pay, PayOOrderActivity.class);
        waitText(resume.get(), R.id.payorder_tv_totalprice, "应付金额： ¥12670");
        View use = resume.get().findViewById(R.id.ll_use);
        // The resume screen shows the balance row with ¥0 used, because this payment took nothing
        // from the balance.
        assertTrue(use.isShown() && "¥0".equals(text(use, R.id.payorder_tv_use)));
        click(resume.get(), R.id.payorder_bt_pay);
        waitFor("WeChat Pay request", () -> SPUtils.getInstance("WechatPay").getInt("type") == 1);
        // The server must record the payment before the WeChat answer arrives, or the success path
        // would find the order still unpaid.
        assertTrue(StubServer.confirmPayment(resume.get().getIntent().getStringExtra("id")));
        wechatAnswers(0);
        // The answer is only acted on when the screen resumes, so the controller is cycled through
        // pause and resume.
        resume.pause().resume();
        okInfo("支付成功");
        assertTrue(resume.get().isFinishing());
        // The freight screen loading its amount confirms that the goods payment was recorded.
        waitText(start(PayFreightActivity.class, new Intent().putExtra("id", order)), R.id.payfreight_tv_p1, "¥380.00");
    }

    @Test
    public void walletShowsBalanceAndBail() {
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent().putExtra("isReal", true));
        // Available bail of 18914 is 20000 bail minus 1086 in use. Waiting for it shows the
        // account has loaded.
        waitForText(wallet, "18914");
        assertEquals("50000.00", text(wallet, R.id.mywallet_tv_yue1));
        assertEquals("1086", text(wallet, R.id.mywallet_tv_bzj0));
        assertEquals("20000", text(wallet, R.id.mywallet_tv_bzj2));
        click(wallet, R.id.mywallet_bt2);
        // The isReal extra is passed on to the withdraw screen.
        assertTrue(TestSupport.next(wallet, WithdrawActivity.class).getIntent().getBooleanExtra("isReal", false));
    }

    @Test
    public void rechargeBailByWechatThenMoveItToBalance() {
        MyWalletActivity wallet = start(MyWalletActivity.class, null);
        click(wallet, R.id.mywallet_bt1);
        ActivityController<RechargeActivity> recharge = open(wallet, RechargeActivity.class);
        RechargeActivity r = recharge.get();
        // 20000 is the current bail total, and it appears once the account has loaded.
        waitForText(r, "20000");
        ((EditText) r.findViewById(R.id.recharge_ed_jine)).setText("2000");
        click(r, R.id.recharge_bt_ok);
        // Type 2 marks a recharge request, as opposed to type 1 for goods.
        waitFor("WeChat Pay request", () -> SPUtils.getInstance("WechatPay").getInt("type") == 2);
        // The first record returned by selectRecharge gives the business id that the stub must
        // confirm.
        String busId = JSON.parseObject(RachargeController.selectRecharge(token(), UID, "1", "20"))
                .getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("id");
        assertTrue(StubServer.confirmPayment(busId));
        wechatAnswers(0);
        recharge.pause().resume();
        okInfo("支付成功");
        // The bail total rises by the 2000 recharged, from 20000 to 22000.
        waitForText(r, "22000");
        // After a successful recharge the screen has also started the ledger screen.
        TestSupport.next(r, BusinessDetailActivity.class);
        click(r, R.id.recharge_bt2);
        View transfer = page(r, RechargeFragment2.class);
        // The transfer page offers 20914 available bail, which is 18914 plus the 2000 just
        // recharged.
        assertEquals("20914", text(transfer, R.id.recharge_tv_now));
        ((EditText) transfer.findViewById(R.id.recharge_ed_jine)).setText("2000");
        click(transfer, R.id.recharge_bt_ok);
        okInfo("转换成功");
        assertTrue(r.isFinishing());
        wallet = start(MyWalletActivity.class, null);
        // Moving 2000 from bail adds it to the balance, 50000 to 52000, and available bail returns
        // to 18914.
        waitForText(wallet, "52000.00");
        assertEquals("18914", text(wallet, R.id.mywallet_tv_bzj1));
    }

    @Test
    public void withdrawBalanceToDefaultCard() {
        // Withdrawal needs a verified user with a default card; without one the screen asks for a
        // card to be added.
        addCard();
        WithdrawActivity w = start(WithdrawActivity.class, new Intent().putExtra("isReal", true));
        waitForText(w, "中国工商银行（1234）");
        // The screen first shows available bail. The bt_yue button switches the source to the
        // balance.
        assertEquals("18914元", text(w, R.id.withdraw_tv_now));
        click(w, R.id.withdraw_bt_yue);
        assertEquals("50000.00元", text(w, R.id.withdraw_tv_now));
        ((EditText) w.findViewById(R.id.withdraw_ed_price)).setText("1000");
        click(w, R.id.withdraw_bt_ok);
        okInfo("申请提现成功");
        // The 1000 withdrawn is deducted at once, leaving 49000.00.
        waitForText(w, "49000.00元");
        BusinessDetailActivity ledger = TestSupport.next(w, BusinessDetailActivity.class);
        waitForText(ledger, "余额提现");
        waitForText(ledger, "处理中");
    }

    @Test
    public void withdrawWithUnreadableReplies() {
        addCard();
        for (String path : new String[]{"account/selectAccount", "selectUserCardisDef", "addWithdraw"}) {
            StubServer.failing(path, "502");
            WithdrawActivity w = start(WithdrawActivity.class, null);
            TestSupport.waitForCalls(WithdrawActivity.class);
            ((EditText) w.findViewById(R.id.withdraw_ed_price)).setText("1000");
            click(w, R.id.withdraw_bt_ok);
            TestSupport.waitForCalls(WithdrawActivity.class);
        }
    }

    @Test
    public void ledgersShowRechargesWithdrawalsAndOthers() {
        // A 4000 Alipay recharge fills the recharge ledger, and updateMoneyAndBail records a 500
        // move from balance into bail in the other log.
        String busId = JSON.parseObject(RachargeController.addRecharge(token(), UID, "4000", "2", "2"))
                .getJSONObject("data").getString("busId");
        StubServer.confirmPayment(busId);
        RachargeController.updateMoneyAndBail(token(), UID, "500", "1");
        BusinessDetailActivity ledger = start(BusinessDetailActivity.class, null);
        waitForText(ledger, "支付宝支付");
        waitForText(ledger, "充值成功");
        waitForText(ledger, "¥4000");
        View others = tab(ledger, R.id.businessdetail_tab, 2);
        // The log shows the move as −500.0 with both transfer texts. Tab index 2 holds that log.
        waitFor("account log", () -> shows(others, "转入保证金") && shows(others, "¥-500.0") && shows(others, "由余额转入"));
        TestSupport.waitForCalls(BusinessDetailFragment2.class);
        // No withdrawals exist, so the withdrawal page shows its empty text once its calls are
        // done.
        assertTrue(shows(page(ledger, BusinessDetailFragment2.class), "暂无数据"));
    }

    @Test
    public void activateCouponAndSeeItByState() {
        MyCouponActivity coupons = start(MyCouponActivity.class, null);
        click(coupons, R.id.bt_right);
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.ed)).setText("DJQ100");
        click(pop, R.id.bt);
        okInfo("激活成功");
        // Activation adds the voucher and its rule text to the first page.
        waitForText(coupons, "代金券");
        waitForText(coupons, "1.单笔定金金额满1000元使用\n2.仅用于抵扣货款使用，不能支付运费和提现。");
        View active = tab(coupons, R.id.mycoupon_tab, 1);
        waitFor("active coupons", () -> shows(active, "代金券"));
        View used = tab(coupons, R.id.mycoupon_tab, 2);
        TestSupport.waitForCalls(MyCouponFragment.class);
        // The used tab stays empty, because activation alone does not use the voucher.
        assertTrue(shows(used, "暂无数据"));
        PayOrderActivity pay = start(PayOrderActivity.class, new Intent().putExtra("id", order));
        // With a voucher that is active but not chosen, the pay screen shows the "no voucher used"
        // text instead of the "none available" text seen in payRulesAndPendingOrderCancel.
        waitText(pay, R.id.payorder_tv_coupon, "不使用代金券");
    }

    @Test
    public void ledgerPullAndScrollToEndTogether() {
        // Eleven account moves give the other log more than one page of entries to load.
        for (int i = 0; i < 11; i++) {
            RachargeController.updateMoneyAndBail(token(), UID, "100", "1");
        }
        // Extra c = 2 opens the ledger on its third page, whose fragment is then found among those
        // the manager holds.
        BusinessDetailActivity ledger = start(BusinessDetailActivity.class, new Intent().putExtra("c", 2));
        BusinessDetailFragment3 others = (BusinessDetailFragment3) ledger.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BusinessDetailFragment3).findFirst().get();
        ListenListView log = others.getView().findViewById(R.id.businessdetail_lv);
        // Starts a pull refresh and a scroll to the end together, to check that the list settles
        // on 20 rows and does not double them.
        TestSupport.pullAndScrollToEnd(log, "selectAccountLog", () -> others.doRefresh(false), BusinessDetailFragment3.class);
        assertEquals(20, log.getCount());
        TestSupport.scrollToEnd(log);
        // A further scroll to the end loads the rest, giving 22 rows.
        waitFor("second page again", () -> log.getCount() == 22);
    }

    // ---- rules and error paths ----

    @Test
    public void ledgersAndCouponsLeftWhileLoading() {
        // Replies to the listing requests are held until the activities are destroyed. Releasing
        // them then delivers the replies to fragments that are already gone, and the final wait
        // checks that all their calls complete.
        StubServer.hold("/select");
        ActivityController<BusinessDetailActivity> ledger = Robolectric.buildActivity(BusinessDetailActivity.class).setup();
        ActivityController<MyCouponActivity> coupons = Robolectric.buildActivity(MyCouponActivity.class).setup();
        ledger.pause().stop().destroy();
        coupons.pause().stop().destroy();
        StubServer.release();
        waitForLedgersAndCoupons();
    }

    @Test
    public void ledgersAndCouponsTakeAGatewayPage() {
        // Every listing request gets a gateway page instead of data. The test passes once each
        // fragment's calls finish.
        StubServer.failing("/select", "502");
        start(BusinessDetailActivity.class, null);
        start(MyCouponActivity.class, null);
        waitForLedgersAndCoupons();
    }

    @Test
    public void ledgersAndCouponsRecreated() {
        // Recreating the activities creates new fragments while the first requests may still be
        // running.
        Robolectric.buildActivity(BusinessDetailActivity.class).setup().recreate();
        Robolectric.buildActivity(MyCouponActivity.class).setup().recreate();
        waitForLedgersAndCoupons();
    }

    @Test
    public void payRulesAndPendingOrderCancel() {
        PayOrderActivity pay = start(PayOrderActivity.class, new Intent().putExtra("id", order));
        // The order has no usable voucher at this point, so the coupon field shows the "none
        // available" text.
        waitText(pay, R.id.payorder_tv_coupon, "无可用代金券");
        click(pay, R.id.payorder_bt_pay);
        // Paying without choosing yes or no for insurance is refused with this dialog.
        okInfo("请确认保险货值");
        click(pay, R.id.payorder_bt_no);
        click(pay, R.id.payorder_bt_pay);
        // pending("1") holds the unfinished goods payment once the attempt reaches the server.
        waitFor("pending goods payment", () -> !pending("1").isEmpty());
        pay = start(PayOrderActivity.class, new Intent().putExtra("id", order));
        PopupWindow p = popup();
        // The dialog is read from the popup directly, because this test cancels it rather than
        // confirming it.
        waitFor("pending dialog", () -> info(p).startsWith("对不起，当前订单存在待支付订单"));
        click(p.getContentView(), R.id.cancel);
        // Cancelling removes the pending goods payment on the server.
        waitFor("pay order cancelled", () -> pending("1").isEmpty());
    }

    @Test
    public void payScreensReportAFailedLoadAndIgnoreTapsThatNeedTheOrder() {
        // A 500 status on the payment info request makes each pay screen show the server error
        // dialog.
        StubServer.failing("PayMess", "500");
        PayFreightActivity freight = start(PayFreightActivity.class, new Intent().putExtra("id", order));
        okInfo("服务器内部错误");
        ((Switch) freight.findViewById(R.id.payfreight_switch)).setChecked(true);
        click(freight, R.id.payfreight_bt_goods);
        click(freight, R.id.payfreight_bt_pay);
        PayOrderActivity pay = start(PayOrderActivity.class, new Intent().putExtra("id", order));
        okInfo("服务器内部错误");
        ((Switch) pay.findViewById(R.id.payorder_switch)).setChecked(true);
        // Each of these taps needs the loaded order. Failing to load must not crash the screen or
        // leave a loading dialog behind.
        for (int id : new int[]{R.id.payorder_bt_yes, R.id.payorder_bt_no, R.id.payorder_ed_p5, R.id.payorder_bt_coupon,
                R.id.payorder_bt_goods, R.id.payorder_bt_pay}) {
            click(pay, id);
        }
        // Two seconds of idle time lets any delayed loading dialog appear before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("loading left by a pay tap", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        for (Class<? extends Activity> type : Arrays.asList(PayOOrderActivity.class, PayFOrderActivity.class)) {
            // The resume screens are given a placeholder pay order id, because only the failed
            // load is under test.
            Activity resume = start(type, new Intent().putExtra("id", "PO1"));
            okInfo("服务器内部错误");
            click(resume, type == PayOOrderActivity.class ? R.id.payoorder_bt_goods : R.id.payforder_bt_goods);
            click(resume, type == PayOOrderActivity.class ? R.id.payorder_bt_pay : R.id.payforder_bt_pay);
        }
        // A 502 status is reported as a network error toast, not as a dialog.
        StubServer.failing("PayMess", "502");
        start(PayOrderActivity.class, new Intent().putExtra("id", order));
        toast("网络异常");
    }

    @Test
    public void rechargeTransferWithdrawAndCouponChecks() {
        RechargeActivity r = start(RechargeActivity.class, null);
        waitForText(r, "20000");
        EditText amount = r.findViewById(R.id.recharge_ed_jine);
        View ok = r.findViewById(R.id.recharge_bt_ok);
        click(ok);
        toast("请先输入金额");
        amount.setText("0");
        click(ok);
        // Recharges are checked in order: the amount must be present, then above 0, then a
        // multiple of 2000 for bail.
        toast("充值金额必须大于0");
        amount.setText("3000");
        click(ok);
        toast("保证金充值金额必须是2000的倍数");
        View transfer = page(r, RechargeFragment2.class);
        click(transfer, R.id.recharge_bt_ok);
        toast("请先输入转换金额");
        ((EditText) transfer.findViewById(R.id.recharge_ed_jine)).setText("20000");
        click(transfer, R.id.recharge_bt_ok);
        // 20000 exceeds the 18914 of available bail.
        okInfo("可用保证金不足");

        WithdrawActivity w = start(WithdrawActivity.class, null);
        // Without a default card the screen shows this prompt. Withdrawing then asks for an amount
        // first and a card second.
        waitForText(w, "未设置默认银行卡，请添加");
        click(w, R.id.withdraw_bt_ok);
        toast("请先输入提现金额");
        ((EditText) w.findViewById(R.id.withdraw_ed_price)).setText("100");
        click(w, R.id.withdraw_bt_ok);
        toast("请先添加银行卡");

        MyCouponActivity coupons = start(MyCouponActivity.class, null);
        click(coupons, R.id.bt_right);
        View pop = popup().getContentView();
        click(pop, R.id.bt);
        toast("请输入券码");
        ((EditText) pop.findViewById(R.id.ed)).setText("BZJ2000");
        click(pop, R.id.bt);
        // BZJ2000 does not match the voucher type selected in the popup.
        okInfo("券码与所选券类型不符");
    }

    @Test
    public void wechatCancelAndFailureAnswers() {
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity r = recharge.get();
        waitForText(r, "20000");
        ((EditText) r.findViewById(R.id.recharge_ed_jine)).setText("2000");
        // −2 is the cancel answer and −1 the failure answer. Each pass issues a new request with
        // the same amount.
        for (int code : new int[]{-2, -1}) {
            click(r, R.id.recharge_bt_ok);
            waitFor("WeChat Pay request", () -> SPUtils.getInstance("WechatPay").getInt("type") == 2);
            wechatAnswers(code);
            recharge.pause().resume();
            // The dialog is confirmed each time, so the next pass can tap recharge again.
            okInfo(code == -2 ? "取消支付" : "支付失败");
        }
    }

    @Test
    public void rechargePagesSurviveRecreation() {
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class).setup();
        waitForText(recharge.get(), "20000");
        // The recreated activity must load its pages again and show the bail total.
        recharge.recreate();
        waitForText(recharge.get(), "20000");
    }

    @Test
    public void bailPaidForABidClosesBeforeTheAccountReloads() {
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("bzj", "2000")).setup();
        RechargeActivity r = recharge.get();
        waitForText(r, "20000");
        click(r, R.id.recharge_bt_ok);
        waitFor("WeChat Pay request", () -> SPUtils.getInstance("WechatPay").getInt("type") == 2);
        wechatAnswers(0);
        // The account reload that follows success is held until after the activity finishes and is
        // destroyed. The final wait checks that the late reply is absorbed.
        StubServer.hold("account/selectAccount");
        recharge.pause().resume();
        okInfo("支付成功");
        assertTrue(r.isFinishing());
        recharge.pause().stop().destroy();
        StubServer.release();
        TestSupport.waitForCalls(RechargeActivity.class);
    }

    // ---- helpers ----

    private static String token() {
        // Reads the session token from the "token" preferences for the direct controller calls.
        return SPUtils.getInstance("token").getString("tokenId");
    }

    private String pending(String payType) {
        // Asks the server for the order's unfinished pay order of that type: "1" for goods, "2"
        // for freight. The result is empty when there is none.
        return JSON.parseObject(OrderController.getOrderPayMess(UID, token(), order, payType))
                .getJSONObject("data").getString("payOrderNo");
    }

    private static void waitForLedgersAndCoupons() {
        // Waits for the calls of each ledger page fragment and of the coupon fragment to finish.
        TestSupport.waitForCalls(BusinessDetailFragment1.class);
        TestSupport.waitForCalls(BusinessDetailFragment2.class);
        TestSupport.waitForCalls(BusinessDetailFragment3.class);
        TestSupport.waitForCalls(MyCouponFragment.class);
    }

    private static void waitText(Activity a, int id, String expected) {
        // The resource entry name makes the wait's failure message name the view.
        waitFor(expected + " in " + a.getResources().getResourceEntryName(id), () -> expected.equals(text(a, id)));
    }

    private static String text(Activity a, int id) {
        // Searches from the decor view so that views anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view under root (on screen or on a page beside it) has that text. */
    private static boolean shows(View v, String text) {
        // Only the visibility flags of v and its children are checked, not those of its parents,
        // so text on an unselected page still counts.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps a tab and returns the page it brings up. */
    private static View tab(FragmentActivity a, int tabsId, int index) {
        // Tab index counts the direct children of the tab container.
        click(((ViewGroup) a.findViewById(tabsId)).getChildAt(index));
        // Returns the first fragment with a true user-visible hint, or null if none has it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getUserVisibleHint()) return f.getView();
        return null;
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Clicks and lets the main looper run (ButterKnife takes further clicks only after that). */
    private static void click(View v) {
        // performClick returns false when no listener took the click, so the assertion catches a
        // view with no listener.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(FragmentActivity a, Class<?> type) {
        // Returns the view of the first fragment of that type, or null if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    private static PopupWindow popup() {
        // Waits until the most recent popup is showing.
        waitFor("a popup", () -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        // The shadow application tracks the most recently created popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String info(PopupWindow p) {
        TextView content = p.getContentView().findViewById(R.id.content);
        // Popups without a content text view give "", so waits that match on the text just keep
        // polling.
        return content == null ? "" : content.getText().toString();
    }

    /** Waits for the app's info dialog with that text and confirms it. */
    private static void okInfo(final String text) {
        waitFor("dialog " + text, () -> latestPopup().isShowing() && text.equals(info(latestPopup())));
        View content = latestPopup().getContentView();
        // Dialogs whose ll row is visible have an ok button. The others are confirmed through
        // their hidden view.
        View ok = content.findViewById(R.id.ll).getVisibility() == View.VISIBLE
                ? content.findViewById(R.id.ok) : content.findViewById(R.id.hidden);
        click(ok);
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the activity last started by from is the expected type, and consumes that
        // intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Idling lets the new screen's first posted work run before the test reads from it.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** WeChat answers a payment the way it calls the app back: an intent to WXPayEntryActivity. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The errCode travels in the bundle produced by PayResp.toBundle, which is how the entry
        // activity reads it.
        resp.toBundle(b);
        String content = "weixin://sendresp";
        // The extras give the callback the form the WeChat SDK checks: token key, sender package,
        // content and checksum.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0, "com.tencent.mm"));
        // The entry activity finishes itself after handling the answer.
        assertTrue(start(WXPayEntryActivity.class, i).isFinishing());
    }

    private static void addCard() {
        // An SMS code is requested first, because certification reads it back from the stub.
        WebuserConteoller.setSMS(UID, token(), DEMO_MOBILE);
        WebuserConteoller.certification(UID, token(), DEMO_MOBILE, "张三", "110101199001011234",
                StubServer.smsCode(DEMO_MOBILE));
        // The card is added after certification so that it can become the default withdrawal card.
        UserCardController.addUserCard(UID, token(), "1", "张三", "6222020200001234", "1", DEMO_MOBILE);
    }
}
