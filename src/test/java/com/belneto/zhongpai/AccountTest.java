/*
 * Runs the account screens end to end under Robolectric, with StubServer answering the app's
 * requests. Tests start activities, type and click by view id, then wait for popups and toasts by
 * their exact text, so changing a message string breaks a test. mine() keeps its MainActivity
 * controller in a field, so a test can pause and resume it and make the Mine tab reload after a
 * child screen closes. Fault cases first arm StubServer.failing with an endpoint name and a mode
 * such as "drop" or "502". They then check that the screen shows the network-error toast and stays
 * open.
 */
package com.belneto.zhongpai;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.WebActivity;
import com.belneto.zhongpai.activity.mine.BankCardActivity;
import com.belneto.zhongpai.activity.mine.ChangePwdActivity;
import com.belneto.zhongpai.activity.mine.CheckPhoneActivity;
import com.belneto.zhongpai.activity.mine.FindpwdActivity;
import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.activity.mine.MsgDetailActivity;
import com.belneto.zhongpai.activity.mine.MsgListActivity;
import com.belneto.zhongpai.activity.mine.MyAddressActivity;
import com.belneto.zhongpai.activity.mine.MyClearanceActivity;
import com.belneto.zhongpai.activity.mine.MyCouponActivity;
import com.belneto.zhongpai.activity.mine.MyNewPushActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.MyPushActivity;
import com.belneto.zhongpai.activity.mine.MyWalletActivity;
import com.belneto.zhongpai.activity.mine.OtherRegisterActivity;
import com.belneto.zhongpai.activity.mine.PushHisActivity;
import com.belneto.zhongpai.activity.mine.RechargeActivity;
import com.belneto.zhongpai.activity.mine.RegisterActivity;
import com.belneto.zhongpai.activity.mine.SettingActivity;
import com.belneto.zhongpai.activity.mine.VerifiedActivity;
import com.belneto.zhongpai.controller.WebuserConteoller;
import com.belneto.zhongpai.utils.MD5;
import com.belneto.zhongpai.widget.ListenListView;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;

import stubserver.StubServer;

import static com.belneto.zhongpai.TestSupport.click;
import static com.belneto.zhongpai.TestSupport.type;
import static com.belneto.zhongpai.TestSupport.text;
import static com.belneto.zhongpai.TestSupport.popup;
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

/** The account jobs: Mine tab, log in/out, third-party sign-in, register, passwords, settings, real name, messages, referrals. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * Set by each call to mine(); tests use it only after that call.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void mineTabShowsMyFiguresAndOpensEachScreen() {
        // Logging in before the main screen is built lets the Mine tab load the demo account's
        // figures.
        TestSupport.login();
        MainActivity m = mine();
        waitForText(m, DEMO_MOBILE);
        assertEquals("20000", text(m, R.id.mine_tv_baozhengjin));
        assertEquals("50000.00", text(m, R.id.mine_tv_yue));
        assertEquals("3", text(m, R.id.mine_tv_msg));
        // Pairs each button id with the activity its click must start.
        Object[][] menu = {{R.id.mine_bt_setting, SettingActivity.class}, {R.id.mine_bt_msg, MsgListActivity.class},
                {R.id.mine_iv_head, SettingActivity.class}, {R.id.mine_bt_renzheng, VerifiedActivity.class},
                {R.id.mine_bt_chongzhi, RechargeActivity.class}, {R.id.mine_bt_o3, MyOrderActivity.class},
                {R.id.mine_bt_m1, MyWalletActivity.class}, {R.id.mine_bt_m2, BankCardActivity.class},
                {R.id.mine_bt_m3, MyCouponActivity.class}, {R.id.mine_bt_m5, MyAddressActivity.class},
                {R.id.mine_bt_m6, MyClearanceActivity.class}, {R.id.mine_bt_m7, WebActivity.class},
                {R.id.mine_bt_m8, MyNewPushActivity.class}};
        for (Object[] entry : menu) {
            click(m, (Integer) entry[0]);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // intent its own click started.
            Intent i = shadowOf(m).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), i.getComponent().getClassName());
            if (entry[1] == MyOrderActivity.class) {
                assertEquals(2, i.getIntExtra("type", -1));
            }
        }
        // This button starts nothing; it switches the main screen to tab index 3.
        click(m, R.id.mine_bt_m4);
        assertEquals(3, m.getCurrent());
        // With CALL_PHONE granted, confirming the dialog goes straight to a dial intent with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(m, R.id.mine_bt_m9);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Uri.parse("tel:4001234567"), shadowOf(m).getNextStartedActivity().getData());
    }

    @Test
    public void logInFromMineTabAndLogOutInSettings() {
        MainActivity m = mine();
        click(m, R.id.mine_tv_phone);
        LoginActivity login = next(m, LoginActivity.class);
        type(login, R.id.login_ed_username, DEMO_MOBILE);
        type(login, R.id.login_ed_pwd, "123456");
        click(login, R.id.login_bt_ok);
        // Login finishes from a network callback, so the test polls rather than checking at once.
        waitFor("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Pausing and resuming makes the Mine tab read the new login state in onResume.
        main.pause().resume();
        waitForText(m, DEMO_MOBILE);

        click(m, R.id.mine_bt_setting);
        SettingActivity setting = next(m, SettingActivity.class);
        click(setting, R.id.setting_bt_ok);
        info("您确定要退出登录?");
        toast("退出成功");
        assertTrue(setting.isFinishing());
        next(setting, LoginActivity.class);
        // Logging out clears tokenId to an empty string.
        assertEquals("", SPUtils.getInstance("token").getString("tokenId"));
        main.pause().resume();
        // After logout the main screen is back on tab 0, and opening Mine again shows the log-in
        // prompt.
        assertEquals(0, m.getCurrent());
        click(m, R.id.main_bt5);
        waitForText(m, "登录/注册");
    }

    @Test
    public void thirdPartySignInIsNotInstalledThenWeChatOpenIdBindsANewPhone() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        // None of the three third-party buttons may start an activity or close the login screen.
        click(login, R.id.login_bt_wechat);
        click(login, R.id.login_bt_qq);
        click(login, R.id.login_bt_sina);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // what WXEntryActivity leaves once WeChat has granted the sign-in
        SPUtils.getInstance("wx").put("openid", "wx-openid-7");
        // The resume is what makes the login screen read the openid written just before.
        c.pause().resume();
        waitFor("CheckPhoneActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        CheckPhoneActivity check = next(login, CheckPhoneActivity.class);
        assertEquals("1", check.getIntent().getStringExtra("type"));
        String mobile = "13900000003";
        type(check, R.id.checkphone_ed_username, mobile);
        click(check, R.id.checkphone_bt_msgcode);
        info("短信发送成功");
        type(check, R.id.checkphone_ed_msgcode, StubServer.smsCode(mobile));
        click(check, R.id.checkphone_bt_ok);
        waitFor("OtherRegisterActivity", () -> shadowOf(check).peekNextStartedActivity() != null);
        OtherRegisterActivity reg = next(check, OtherRegisterActivity.class);
        waitForText(reg, mobile);
        type(reg, R.id.otherregister_ed_pwd, "abc123");
        click(reg, R.id.otherregister_bt_ok);
        // Registration shows two popups in a row, and each must be dismissed in turn.
        info("注册成功");
        info("注册成功");
        assertTrue(reg.isFinishing() && check.isFinishing() && login.isFinishing());
        assertTrue(SPUtils.getInstance("user").getString("json").contains(mobile));
        // Calling the same sign-in directly now returns the new user, which shows the openid was
        // bound to this phone.
        assertTrue(WebuserConteoller.WxTerraceLogin("1", "wx-openid-7").contains(mobile));
    }

    @Test
    public void registerWithSmsCodeImageCaptchaAndTerms() {
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.login_bt_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        String mobile = "13900000004";
        type(reg, R.id.register_ed_username, mobile);
        // Each pass sends a code and then advances the main looper by 61 seconds so the button's
        // countdown ends. It also tells StubServer that a minute has passed.
        for (int i = 0; i < 2; i++) {
            click(reg, R.id.register_bt_msgcode);
            info("短信发送成功");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            StubServer.smsMinutePassed(mobile);
        }
        assertEquals("重新获取", text(reg, R.id.register_bt_msgcode));
        // A third request makes the image-captcha row appear. A click with that field empty gives
        // a toast instead of sending.
        click(reg, R.id.register_bt_msgcode);
        waitFor("image captcha", () -> reg.findViewById(R.id.register_ll_imgcode).getVisibility() == View.VISIBLE);
        click(reg, R.id.register_bt_msgcode);
        toast("请输入图片验证码");
        type(reg, R.id.register_ed_imgcode, StubServer.lastCaptchaAnswer());
        click(reg, R.id.register_bt_msgcode);
        info("短信发送成功");
        assertEquals(View.GONE, reg.findViewById(R.id.register_ll_imgcode).getVisibility());
        type(reg, R.id.register_ed_msgcode, StubServer.smsCode(mobile));
        type(reg, R.id.register_ed_pwd, "abc123");
        click(reg, R.id.register_iv_xieyi);
        click(reg, R.id.register_bt_ok);
        info("注册成功，请使用手机号登录");
        info("注册成功");
        assertTrue(reg.isFinishing());
        // Logging in with the new phone and password proves the account was created.
        TestSupport.login(mobile, "abc123");
    }

    @Test
    public void findLostPasswordThenChangeIt() {
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.login_bt_forget);
        FindpwdActivity find = next(login, FindpwdActivity.class);
        type(find, R.id.findpwd_ed_username, DEMO_MOBILE);
        click(find, R.id.findpwd_bt_msgcode);
        info("短信发送成功");
        type(find, R.id.findpwd_ed_msgcode, StubServer.smsCode(DEMO_MOBILE));
        type(find, R.id.findpwd_ed_pwd, "abc654");
        click(find, R.id.findpwd_bt_ok);
        info("找回密码成功");
        assertTrue(find.isFinishing());

        // Logging in with the new password proves the reset took effect.
        TestSupport.login(DEMO_MOBILE, "abc654");
        SettingActivity setting = TestSupport.start(SettingActivity.class, null);
        click(setting, R.id.setting_bt_safe);
        ChangePwdActivity change = next(setting, ChangePwdActivity.class);
        // Fields 1 to 3 take the current password, the new one and its repeat.
        type(change, R.id.changepwd_ed_pwd1, "abc654");
        type(change, R.id.changepwd_ed_pwd2, "xyz987");
        type(change, R.id.changepwd_ed_pwd3, "xyz987");
        click(change, R.id.changepwd_bt_ok);
        info("密码修改成功");
        assertTrue(change.isFinishing());
        TestSupport.login(DEMO_MOBILE, "xyz987");
    }

    @Test
    public void settingsPictureCacheAndVersion() throws Exception {
        TestSupport.login();
        MainActivity m = mine();
        waitForText(m, DEMO_MOBILE);
        click(m, R.id.mine_iv_head);
        final SettingActivity setting = next(m, SettingActivity.class);
        waitFor("version", () -> "已是最新版本".equals(text(setting, R.id.setting_tv_update)));
        String shown = texts(setting.getWindow().getDecorView());
        // The expected block assumes the labels appear in this order, with 无 for the real name and
        // ID number when none is set.
        assertTrue(shown, shown.contains("手机号码\n" + DEMO_MOBILE + "\n真实姓名\n无\n身份证号\n无"));

        File junk = new File(setting.getCacheDir(), "junk");
        // 3 << 20 is 3,145,728 bytes, so the cache is about 3 MB before clearing.
        new RandomAccessFile(junk, "rw").setLength(3 << 20);
        click(setting, R.id.setting_bt_cache);
        assertFalse(junk.exists());
        // After clearing, the size label must be non-empty and no longer end in MB.
        assertFalse(text(setting, R.id.setting_tv_cache).isEmpty() || text(setting, R.id.setting_tv_cache).endsWith("MB"));

        click(setting, R.id.setting_bt_update);
        toast("当前已是最新版本");

        click(setting, R.id.setting_bt_head);
        popup().getContentView().findViewById(R.id.bt_file).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        // An 8×8 solid red PNG is handed back as the picked file's Uri.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        info("修改头像成功");
        final ImageView head = setting.findViewById(R.id.setting_iv_head);
        // The centre pixel turning red shows the picked picture is now displayed.
        waitFor("the picture shown", () -> {
            Bitmap b = ((BitmapDrawable) head.getDrawable()).getBitmap();
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == Color.RED;
        });
    }

    @Test
    public void settingsWithoutTheirDataAndAFailedPictureUpload() throws Exception {
        TestSupport.login();
        // A 500 from getUserControl must raise the server-error popup. The test then clicks the
        // binding buttons with no binding data loaded.
        StubServer.failing("getUserControl", "500");
        SettingActivity setting = TestSupport.start(SettingActivity.class, null);
        info("服务器内部错误");
        click(setting, R.id.setting_bt_wx);
        click(setting, R.id.setting_bt_qq);
        click(setting, R.id.setting_bt_sina);

        StubServer.failing("uploadingPic", "drop");
        click(setting, R.id.setting_bt_head);
        popup().getContentView().findViewById(R.id.bt_file).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        toast("网络异常");
        // The same pick is delivered again so the upload runs once more, this time with
        // updateImgUrl answering 502.
        StubServer.failing("updateImgUrl", "502");
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.waitForCalls(SettingActivity.class);
    }

    @Test
    public void realNameVerificationWithSmsCode() {
        TestSupport.login();
        MainActivity m = mine();
        waitForText(m, DEMO_MOBILE);
        click(m, R.id.mine_bt_renzheng);
        VerifiedActivity v = next(m, VerifiedActivity.class);
        // The verification form is pre-filled with the logged-in phone number.
        assertEquals(DEMO_MOBILE, text(v, R.id.verified_ed_tel));
        click(v, R.id.verified_bt_code);
        info("短信发送成功");
        type(v, R.id.verified_ed_realname, "张三");
        type(v, R.id.verified_ed_idcard, "11010519491231002X");
        type(v, R.id.verified_ed_code, StubServer.smsCode(DEMO_MOBILE));
        click(v, R.id.verified_bt_ok);
        info("认证成功");
        assertTrue(v.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        main.pause().resume();
        // After the resume, the verified mark replaces the verify button.
        waitFor("verified mark", () -> m.findViewById(R.id.mine_tv_renzheng).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, m.findViewById(R.id.mine_bt_renzheng).getVisibility());
    }

    @Test
    public void messagesListUnreadAndDetailMarksRead() {
        TestSupport.login();
        MainActivity m = mine();
        waitForText(m, DEMO_MOBILE);
        click(m, R.id.mine_bt_msg);
        // The screen is built from the intent MainActivity started, so its controller can be
        // paused and resumed later.
        ActivityController<MsgListActivity> c = Robolectric.buildActivity(MsgListActivity.class,
                shadowOf(m).getNextStartedActivity()).setup();
        final ListView lv = c.get().findViewById(R.id.msg_lv);
        // The wait covers both the adapter count and the laid-out rows, so getChildAt is valid
        // afterwards.
        waitFor("3 messages", () -> lv.getAdapter().getCount() == 3 && lv.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, lv.getChildAt(i).findViewById(R.id.unread).getVisibility());
        }
        String title = ((TextView) lv.getChildAt(0).findViewById(R.id.title)).getText().toString();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        MsgDetailActivity detail = next(c.get(), MsgDetailActivity.class);
        waitForText(detail, title);
        c.pause().resume();
        // Opening a message sets only that row's unread mark to INVISIBLE, not GONE; the other
        // rows stay unread.
        waitFor("read mark", () -> lv.getChildAt(0).findViewById(R.id.unread).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.unread).getVisibility());
    }

    @Test
    public void referralPageShareQrCodeAndHistory() {
        String fan = "13900000005";
        // A new user is registered directly with referral code ZP10001 before login, so the demo
        // account has one referral.
        WebuserConteoller.sendCode(fan, "01", "", "");
        WebuserConteoller.regUser(fan, StubServer.smsCode(fan), MD5.get32MD5Str("abc123"), "ZP10001", "");
        TestSupport.login();
        MainActivity m = mine();
        waitForText(m, DEMO_MOBILE);
        click(m, R.id.mine_bt_m8);
        MyNewPushActivity push = next(m, MyNewPushActivity.class);
        waitForText(push, "我的推荐：1人");
        String shown = texts(push.getWindow().getDecorView());
        // The referral's number is shown masked as 139****0005.
        assertTrue(shown, shown.contains("我的推荐码：ZP10001") && shown.contains("联系方式：139****0005"));
        click(push, R.id.mynewpush_bt2);
        assertTrue(((ImageView) push.findViewById(R.id.mynewpush_iv_2wm)).getDrawable() instanceof BitmapDrawable);
        click(push, R.id.bt_share);
        // The sixth share button copies the referral link to the clipboard.
        popup().getContentView().findViewById(R.id.sharepop_bt6).performClick();
        toast("链接已复制");
        ClipboardManager cm = (ClipboardManager) push.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().endsWith("/register?regCode=ZP10001"));

        MyPushActivity my = TestSupport.start(MyPushActivity.class, null);
        waitForText(my, "ZP10001");
        assertTrue(((ImageView) my.findViewById(R.id.iv_2wm)).getDrawable() instanceof BitmapDrawable);
        // The history opens from the second-level menu item.
        click(my, R.id.bt_menu);
        click(my, R.id.bt_menu1);
        PushHisActivity his = next(my, PushHisActivity.class);
        waitForText(his, "139****0005");
    }

    @Test
    public void referralHistoryWithAnUnreadableReply() {
        TestSupport.login();
        StubServer.failing("selectUserRegCode", "502");
        TestSupport.start(PushHisActivity.class, null);
        // The test passes if the screen takes the 502 without crashing.
        TestSupport.waitForCalls(PushHisActivity.class);
    }

    @Test
    public void referralHistoryRefreshedWhileMoreIsLoading() throws Exception {
        // i from 10 to 30 registers 21 users, 13900000110 to 13900000130, which is one more than
        // the first page of 20.
        for (int i = 10; i < 31; i++) {
            String fan = "139000001" + i;
            WebuserConteoller.sendCode(fan, "01", "", "");
            WebuserConteoller.regUser(fan, StubServer.smsCode(fan), MD5.get32MD5Str("abc123"), "ZP10001", "");
        }
        TestSupport.login();
        PushHisActivity his = TestSupport.start(PushHisActivity.class, null);
        ListenListView lv = his.findViewById(R.id.pushhis_lv);
        waitFor("the first page", () -> lv.getAdapter().getCount() == 20);
        lv.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selecting the last row and reporting an idle scroll triggers loading the next page.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The loop polls for up to 500 × 20 ms = 10 s until the main looper has queued work, which
        // means the load-more reply has arrived.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        // The refresh's own request is held, so only the already queued work runs before the first
        // count check.
        StubServer.hold("selectUserRegCode");
        his.doRefresh(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, lv.getAdapter().getCount());
        StubServer.release();
        TestSupport.waitForCalls(PushHisActivity.class);
        // Even after the held refresh completes, the list shows exactly one page of 20.
        assertEquals(20, lv.getAdapter().getCount());
    }

    @Test
    public void loginChecksAndServerRefusal() {
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        // Each row holds the phone, the password and the expected toast. The last row passes the
        // local checks, and the server rejects it.
        String[][] cases = {{"", "", "请填写手机号码"}, {DEMO_MOBILE, "", "请输入密码"}, {DEMO_MOBILE, "12345", "请输入6位密码"},
                {DEMO_MOBILE, "密码密码密码", "请输入数字和字母组成的密码"}, {DEMO_MOBILE, "654321", "密码错误"}};
        for (String[] c : cases) {
            type(login, R.id.login_ed_username, c[0]);
            type(login, R.id.login_ed_pwd, c[1]);
            click(login, R.id.login_bt_ok);
            toast(c[2]);
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerAndPasswordChecks() {
        RegisterActivity reg = TestSupport.start(RegisterActivity.class, null);
        // A seven-digit number fails the phone-format check before any code is sent.
        type(reg, R.id.register_ed_username, "1380000");
        click(reg, R.id.register_bt_msgcode);
        toast("请填写正确的手机号码");
        click(reg, R.id.register_bt_ok);
        // The terms box is checked before any other field.
        info("请先勾选同意协议");
        click(reg, R.id.register_iv_xieyi);
        type(reg, R.id.register_ed_username, "13900000006");
        click(reg, R.id.register_bt_ok);
        info("请先输入短信验证码");
        type(reg, R.id.register_ed_msgcode, "000000");
        click(reg, R.id.register_bt_ok);
        info("请先输入密码");
        type(reg, R.id.register_ed_pwd, "abc123");
        click(reg, R.id.register_bt_ok);
        // "000000" reaches the server and is refused as a wrong or expired code.
        info("短信验证码错误或已过期");

        TestSupport.login();
        ChangePwdActivity change = TestSupport.start(ChangePwdActivity.class, null);
        // Each row holds the old, new and repeated password, then the expected popup.
        String[][] cases = {{"12345", "", "", "请输入不低于6位原密码"}, {"123456", "abc123", "abc124", "新密码与确认密码不一致"},
                {"654321", "abc123", "abc123", "原密码错误"}};
        for (String[] c : cases) {
            type(change, R.id.changepwd_ed_pwd1, c[0]);
            type(change, R.id.changepwd_ed_pwd2, c[1]);
            type(change, R.id.changepwd_ed_pwd3, c[2]);
            click(change, R.id.changepwd_bt_ok);
            info(c[3]);
        }
    }

    @Test
    public void registerAndRealNameReportRequestsThatFail() {
        // Both forms are filled so every click passes the local checks and reaches the failing
        // endpoint.
        RegisterActivity reg = TestSupport.start(RegisterActivity.class, null);
        type(reg, R.id.register_ed_username, "13900000007");
        type(reg, R.id.register_ed_msgcode, "000000");
        type(reg, R.id.register_ed_pwd, "abc123");
        click(reg, R.id.register_iv_xieyi);
        TestSupport.login();
        VerifiedActivity v = TestSupport.start(VerifiedActivity.class, null);
        type(v, R.id.verified_ed_realname, "张三");
        type(v, R.id.verified_ed_idcard, "11010519491231002X");
        type(v, R.id.verified_ed_code, "000000");
        Object[][] cases = {{"sendCode", reg, R.id.register_bt_msgcode}, {"captcha/0", reg, R.id.register_iv_imgcode},
                {"regUser", reg, R.id.register_bt_ok}, {"setSMS", v, R.id.verified_bt_code},
                {"captcha/0", v, R.id.verified_bt_imgcode}, {"certification", v, R.id.verified_bt_ok}};
        // Each endpoint is failed twice, once by dropping the request and once with a 502. Both
        // must show the network-error toast.
        for (String how : new String[]{"drop", "502"}) {
            for (Object[] c : cases) {
                StubServer.failing((String) c[0], how);
                click((Activity) c[1], (Integer) c[2]);
                toast("网络异常");
            }
        }
    }

    @Test
    public void expiredTokenOffersLoginAndLoggedOutMenuAsksToLogIn() {
        TestSupport.login();
        // The reset happens after login, so the settings screen's first call reports a timeout.
        // Confirming the popup starts LoginActivity for a result.
        StubServer.reset();
        SettingActivity setting = TestSupport.start(SettingActivity.class, null);
        info("登录超时,去重新登录？");
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Clearing SP "user" logs the app out, so a menu button asks for login instead of opening
        // its screen.
        SPUtils.getInstance("user").clear();
        MainActivity m = mine();
        click(m, R.id.mine_bt_m1);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，请登录", d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedOrUnparseableRepliesEndTheLoadingWithoutCrashing() {
        TestSupport.login();
        ChangePwdActivity change = TestSupport.start(ChangePwdActivity.class, null);
        type(change, R.id.changepwd_ed_pwd1, "123456");
        type(change, R.id.changepwd_ed_pwd2, "abc123");
        type(change, R.id.changepwd_ed_pwd3, "abc123");
        StubServer.failing("updatePassWord", "drop");
        click(change, R.id.changepwd_bt_ok);
        toast("网络异常");

        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        type(login, R.id.login_ed_username, DEMO_MOBILE);
        type(login, R.id.login_ed_pwd, "123456");
        StubServer.failing("loginUser", "drop");
        click(login, R.id.login_bt_ok);
        toast("网络异常");
        // The loading dialog must be gone after the failed login.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SPUtils.getInstance("wx").put("openid", "wx-openid-8");
        StubServer.failing("WxTerraceLogin", "drop");
        // The resume makes the login screen try the stored openid, and that request is dropped.
        c.pause().resume();
        toast("网络异常");

        // Two sends per number and code type, each followed by a passed minute, make the next send
        // from these screens need an image captcha first.
        for (String[] m : new String[][]{{DEMO_MOBILE, "02"}, {"13900000007", "03"}}) {
            for (int i = 0; i < 2; i++) {
                WebuserConteoller.sendCode(m[0], m[1], "", "");
                StubServer.smsMinutePassed(m[0]);
            }
        }
        FindpwdActivity find = TestSupport.start(FindpwdActivity.class, null);
        type(find, R.id.findpwd_ed_username, DEMO_MOBILE);
        StubServer.failing("captcha", "drop");
        click(find, R.id.findpwd_bt_msgcode);
        toast("网络异常");
        StubServer.failing("sendCode", "drop");
        click(find, R.id.findpwd_bt_msgcode);
        toast("网络异常");
        type(find, R.id.findpwd_ed_msgcode, "123456");
        type(find, R.id.findpwd_ed_pwd, "abc654");
        StubServer.failing("backPwd", "drop");
        click(find, R.id.findpwd_bt_ok);
        toast("网络异常");

        CheckPhoneActivity check = TestSupport.start(CheckPhoneActivity.class,
                new Intent().putExtra("openid", "wx-openid-8").putExtra("type", "1"));
        type(check, R.id.checkphone_ed_username, "13900000007");
        StubServer.failing("captcha", "502");
        click(check, R.id.checkphone_bt_msgcode);
        toast("网络异常");
        StubServer.failing("sendCode", "502");
        click(check, R.id.checkphone_bt_msgcode);
        toast("网络异常");
        type(check, R.id.checkphone_ed_msgcode, "123456");
        StubServer.failing("checkoutMobileUser", "drop");
        click(check, R.id.checkphone_bt_ok);
        toast("网络异常");

        OtherRegisterActivity reg = TestSupport.start(OtherRegisterActivity.class, new Intent().putExtra("openid", "wx-openid-8")
                .putExtra("type", "1").putExtra("mobile", "13900000007").putExtra("code", "123456"));
        type(reg, R.id.otherregister_ed_pwd, "abc123");
        StubServer.failing("regUser", "drop");
        click(reg, R.id.otherregister_bt_ok);
        toast("网络异常");
        // None of the screens that hit a failure may have closed.
        assertFalse(change.isFinishing() || login.isFinishing() || find.isFinishing() || check.isFinishing() || reg.isFinishing());

        StubServer.failing("getUserBase", "502");
        TestSupport.start(MyNewPushActivity.class, null);
        TestSupport.waitForCalls(MyNewPushActivity.class);
        StubServer.failing("selectCheckReferencesPageList", "502");
        TestSupport.start(MyNewPushActivity.class, null);
        toast("网络异常");
        StubServer.failing("getMessageList", "502");
        MsgListActivity messages = TestSupport.start(MsgListActivity.class, null);
        TestSupport.waitForCalls(MsgListActivity.class);
        assertFalse(messages.isFinishing());
    }

    // ---- helpers ----

    private MainActivity mine() {
        // A fresh MainActivity is built on each call, and the Mine tab is selected.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.main_bt5);
        return main.get();
    }

    /** Waits for the app's info popup with this text, then presses its OK. */
    private static void info(final String s) {
        // Polls until the popup is showing and its content text equals s exactly.
        waitFor("info \"" + s + "\"", () -> popup() != null && popup().isShowing()
                && s.equals(((TextView) popup().getContentView().findViewById(R.id.content)).getText().toString()));
        View c = popup().getContentView();
        View hidden = c.findViewById(R.id.hidden);
        (hidden.getVisibility() == View.VISIBLE ? hidden : c.findViewById(R.id.ok)).performClick();
        // Runs what the press posted, so the caller sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
