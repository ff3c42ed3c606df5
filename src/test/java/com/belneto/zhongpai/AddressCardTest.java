/*
 * Exercises the address, bank-card and ID-document screens against the stub server. setUp logs in,
 * starts MainActivity and selects the tab that holds the mine_bt_* menu rows. Each test opens a
 * list screen from one of those rows and drives its forms. The test picks up each form with next
 * and passes the form's result back to the opening list with returnTo, so the list reloads. The
 * test reads and answers popups with info and confirm, moves picker wheels with synthetic drags in
 * spin, and arms StubServer failures by call name to check that forms stay open.
 */
package com.belneto.zhongpai;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.mine.AddAddressActivity;
import com.belneto.zhongpai.activity.mine.AddBankCardActivity;
import com.belneto.zhongpai.activity.mine.AddClearanceActivity;
import com.belneto.zhongpai.activity.mine.BankCardActivity;
import com.belneto.zhongpai.activity.mine.EditAddressActivity;
import com.belneto.zhongpai.activity.mine.EditBankCardActivity;
import com.belneto.zhongpai.activity.mine.EditClearanceActivity;
import com.belneto.zhongpai.activity.mine.MyAddressActivity;
import com.belneto.zhongpai.activity.mine.MyClearanceActivity;
import com.belneto.zhongpai.activity.mine.VerifiedActivity;
import com.belneto.zhongpai.bean.AddressBean;
import com.belneto.zhongpai.bean.ClearanceBean;
import com.belneto.zhongpai.controller.ZpaiUserIdcardController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static com.belneto.zhongpai.TestSupport.click;
import static com.belneto.zhongpai.TestSupport.type;
import static com.belneto.zhongpai.TestSupport.text;
import static com.belneto.zhongpai.TestSupport.popup;
import static com.belneto.zhongpai.TestSupport.DEMO_MOBILE;
import static com.belneto.zhongpai.TestSupport.next;
import static com.belneto.zhongpai.TestSupport.start;
import static com.belneto.zhongpai.TestSupport.texts;
import static com.belneto.zhongpai.TestSupport.toast;
import static com.belneto.zhongpai.TestSupport.waitFor;
import static com.belneto.zhongpai.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses, bank cards and customs-clearance ID documents (issue 13). */
@RunWith(AppTestRunner.class)
public class AddressCardTest {

    /**
     * The one MainActivity every test starts from; open taps its menu rows and picks up the screen
     * they start.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Login comes before the activity starts, so MainActivity comes up for a signed-in user.
        TestSupport.login();
        main = start(MainActivity.class, null);
        click(main, R.id.main_bt5);
    }

    @Test
    public void addresses() {
        MyAddressActivity list = open(R.id.mine_bt_m5, MyAddressActivity.class);
        // The stub's seeded address must be listed before the form is opened, so the later reload
        // is not confused with the first load.
        waitForText(list, "上海市徐汇区漕溪北路1号");
        click(list, R.id.myaddress_bt_new);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        type(add, R.id.addaddress_ed_name, "李四");
        type(add, R.id.addaddress_ed_tel, "13900000001");
        type(add, R.id.addaddress_ed_detailadd, "世纪大道100号");
        click(add, R.id.addaddress_bt_city);
        // The city picker popup holds two wheels: pp is dragged one row and ap two rows, and ok
        // applies the choice shown in the city text below.
        View pop = popup().getContentView();
        spin(pop.findViewById(R.id.pp), 1);
        spin(pop.findViewById(R.id.ap), 2);
        pop.findViewById(R.id.ok).performClick();
        assertEquals("上海市上海市浦东新区", text(add, R.id.addaddress_tv_city));
        click(add, R.id.addaddress_bt_ok);
        // The list only reloads once the form's result reaches it, which returnTo does by hand.
        returnTo(add, list);
        ListView lv = list.findViewById(R.id.myaddress_lv);
        // The list row shows the picked district followed by the detail text typed above.
        waitForText(list, "上海市浦东新区世纪大道100号");

        // Row 1 is the new address, listed under the seeded one at row 0.
        row(lv, 1, R.id.bt_edit);
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        // Waiting for the loaded city text means the form has been filled from the server before
        // the name is typed over.
        waitForText(edit, "上海市上海市浦东新区");
        type(edit, R.id.addaddress_ed_name, "王五");
        click(edit, R.id.addaddress_bt_ok);
        returnTo(edit, list);
        waitForText(list, "王五");

        row(lv, 1, R.id.bt_default);
        // The success popup has to be dismissed before the next row button can be tapped.
        waitFor("default set", () -> "设置默认地址成功".equals(info()));
        confirm();
        // Once the new address is the default it is listed first, so row 1 now holds the seeded
        // address; the wait below checks that it is gone.
        row(lv, 1, R.id.bt_delete);
        assertEquals("您确定要删除该地址？", info());
        confirm();
        waitFor("deleted", () -> !texts(lv).contains("漕溪北路1号"));

        // Started with isChoose, the list acts as a chooser: tapping a row's content finishes it
        // with that address as JSON under the json extra, which is parsed back here.
        MyAddressActivity choose = start(MyAddressActivity.class, new Intent().putExtra("isChoose", true));
        waitForText(choose, "王五");
        row(choose.findViewById(R.id.myaddress_lv), 0, R.id.content);
        AddressBean chosen = JsonHelper.parseObject(shadowOf(choose).getResultIntent().getStringExtra("json"), AddressBean.class);
        // Name, phone, address and default flag are joined into one string; the trailing Y shows
        // the edited address became the default.
        assertEquals("王五 13900000001 上海市浦东新区世纪大道100号 Y", chosen.getRecipientName() + " " + chosen.getPhone() + " "
                + chosen.getAddress() + " " + chosen.getIsDefault());
        // Only the chosen address remains after the deletion above.
        assertEquals(1, ((ListView) choose.findViewById(R.id.myaddress_lv)).getCount());
    }

    @Test
    public void bankCards() {
        BankCardActivity list = open(R.id.mine_bt_m2, BankCardActivity.class);
        click(list, R.id.bt_add);
        // Adding a card before real-name verification answers with this prompt; confirming it
        // opens VerifiedActivity.
        assertEquals("请先实名认证", info());
        confirm();
        VerifiedActivity verify = next(list, VerifiedActivity.class);
        type(verify, R.id.verified_ed_realname, "张三");
        type(verify, R.id.verified_ed_idcard, "11010519491231002X");
        type(verify, R.id.verified_ed_tel, DEMO_MOBILE);
        click(verify, R.id.verified_bt_code);
        waitFor("sms", () -> "短信发送成功".equals(info()));
        confirm();
        // StubServer.smsCode reads back the code the stub issued for that mobile when the code
        // button was tapped.
        type(verify, R.id.verified_ed_code, StubServer.smsCode(DEMO_MOBILE));
        click(verify, R.id.verified_bt_ok);
        waitFor("verified", () -> "认证成功".equals(info()));
        confirm();
        returnTo(verify, list);

        // rows -1 lets the stub recognise the first number's bank; the second number is unknown,
        // so its bank is picked two rows down the wheel.
        addCard(list, "6222020000001111", -1);
        addCard(list, "6000000000002222", 2);
        ListView lv = list.findViewById(R.id.bankcard_lv);
        waitFor("two cards", () -> texts(lv).contains("**** **** **** 2222"));
        // Each row's texts are joined: bank, masked last four digits, either the set-default
        // button or the default label, then unbind. The newer card comes first and the first card
        // is still the default.
        assertEquals("招商银行\n**** **** **** 2222\n设为默认\n解绑\n中国工商银行\n**** **** **** 1111\n默认银行卡\n解绑\n", texts(lv));
        row(lv, 0, R.id.bt_default);
        waitFor("default set", () -> "设置默认银行卡成功".equals(info()));
        confirm();

        // The edit form is started directly with the JSON of row 1, the first card, so the same
        // object the list shows is edited.
        EditBankCardActivity edit = start(EditBankCardActivity.class,
                new Intent().putExtra("json", JsonHelper.toJson(lv.getAdapter().getItem(1))));
        // The number field starts with only the last four digits of the stored number.
        assertEquals("1111", text(edit, R.id.addbankcard_ed_cardnum));
        type(edit, R.id.addbankcard_ed_cardnum, "6222020000003333");
        pickBank(edit, 3);
        click(edit, R.id.addbankcard_bt_ok);
        // No result is passed back here, so the list is not reloaded until it is opened again
        // below.
        waitFor("edited", edit::isFinishing);

        // Row 0 is still the 2222 card; unbinding asks for confirmation first.
        row(lv, 0, R.id.bt_delete);
        assertEquals("确定要解绑该银行卡吗？", info());
        confirm();
        waitFor("deleted", () -> !texts(lv).contains("2222"));
        // Reopening from the menu loads the list fresh, which shows the edited number in place of
        // 1111.
        BankCardActivity again = open(R.id.mine_bt_m2, BankCardActivity.class);
        waitForText(again, "**** **** **** 3333");
        ListView lv2 = again.findViewById(R.id.bankcard_lv);
        assertEquals("中国银行\n**** **** **** 3333\n设为默认\n解绑\n", texts(lv2));
        EditBankCardActivity leave = start(EditBankCardActivity.class,
                new Intent().putExtra("json", JsonHelper.toJson(lv2.getAdapter().getItem(0))));
        // The back button finishes the form without saving.
        click(leave, R.id.bt_back);
        assertTrue(leave.isFinishing());
    }

    @Test
    public void clearanceDocuments() throws Exception {
        // Granting these permissions lets the picture slots start the picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyClearanceActivity list = open(R.id.mine_bt_m6, MyClearanceActivity.class);
        click(list, R.id.myclearance_bt_new);
        AddClearanceActivity add = next(list, AddClearanceActivity.class);
        type(add, R.id.addclearance_ed_name, "赵六");
        type(add, R.id.addclearance_ed_idcard, "310104198001011239");
        pick(add, R.id.addclearance_iv1);
        pick(add, R.id.addclearance_iv2);
        click(add, R.id.addclearance_bt_save);
        waitFor("saved", () -> "新增证件成功".equals(info()));
        confirm();
        returnTo(add, list);
        ListView lv = list.findViewById(R.id.myclearance_lv);
        waitForText(list, "310104198001011239");
        ClearanceBean saved = (ClearanceBean) lv.getAdapter().getItem(0);
        // The front picture's URL points under the stub's upload path, so the picture was uploaded
        // before the document was saved.
        assertTrue(saved.getFrontUrl().startsWith("https://app.auction.example/upload/"));

        row(lv, 0, R.id.bt_edit);
        EditClearanceActivity edit = next(list, EditClearanceActivity.class);
        waitForText(edit, "赵六");
        type(edit, R.id.editclearance_ed_name, "钱七");
        // Only the front picture is replaced, so below the front URL changes and the back URL
        // stays.
        pick(edit, R.id.editclearance_iv1);
        click(edit, R.id.editclearance_bt_save);
        waitFor("edited", () -> "编辑证件成功".equals(info()));
        confirm();
        returnTo(edit, list);
        waitForText(list, "钱七");
        ClearanceBean edited = (ClearanceBean) lv.getAdapter().getItem(0);
        assertNotEquals(saved.getFrontUrl(), edited.getFrontUrl());
        assertEquals(saved.getBackUrl(), edited.getBackUrl());

        row(lv, 0, R.id.bt_delete);
        assertEquals("确定要删除该证件？", info());
        confirm();
        waitFor("deleted", () -> !texts(lv).contains("钱七"));
        ListView again = open(R.id.mine_bt_m6, MyClearanceActivity.class).findViewById(R.id.myclearance_lv);
        // getItem(0) throws IndexOutOfBoundsException only once the server's empty list is in
        // place; until then the wait keeps polling.
        waitFor("an empty list from the server", () -> {
            try {
                again.getAdapter().getItem(0); // null until the server answers
                return false;
            } catch (IndexOutOfBoundsException empty) {
                return true;
            }
        });
    }

    @Test
    public void emptyFieldsAnswerWithTheCodesMessage() {
        // Each empty-field check answers in the info popup without any server call.
        AddAddressActivity address = start(AddAddressActivity.class, null);
        click(address, R.id.addaddress_bt_ok);
        assertEquals("请先输入收货人姓名", info());
        type(address, R.id.addaddress_ed_name, "李四");
        click(address, R.id.addaddress_bt_ok);
        assertEquals("请先输入手机电话", info());
        // A seven-digit number passes the empty check but fails the format check, which answers
        // with a toast instead of a popup; the toast's text is read from its message view.
        type(address, R.id.addaddress_ed_tel, "1390000");
        click(address, R.id.addaddress_bt_ok);
        waitFor("toast", () -> "请填写正确的手机号码".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString()));

        AddBankCardActivity card = start(AddBankCardActivity.class, null);
        click(card, R.id.addbankcard_bt_ok);
        assertEquals("请先输入持卡人姓名", info());
        type(card, R.id.addbankcard_ed_realname, "张三");
        type(card, R.id.addbankcard_ed_tel, DEMO_MOBILE);
        // A bank is picked so that the card number is the only missing field.
        pickBank(card, 0);
        click(card, R.id.addbankcard_bt_ok);
        assertEquals("请先输入银行卡号", info());

        AddClearanceActivity id = start(AddClearanceActivity.class, null);
        click(id, R.id.addclearance_bt_save);
        assertEquals("请先输入真实姓名", info());
        type(id, R.id.addclearance_ed_name, "赵六");
        // Fourteen digits are rejected; the saved documents above use eighteen.
        type(id, R.id.addclearance_ed_idcard, "31010419800101");
        click(id, R.id.addclearance_bt_save);
        assertEquals("请先输入正确的身份证号", info());
    }

    @Test
    public void failedLoadsAndUploadsLeaveTheFormsWithAMessage() throws Exception {
        MyAddressActivity addresses = open(R.id.mine_bt_m5, MyAddressActivity.class);
        waitForText(addresses, "上海市徐汇区漕溪北路1号");
        // With selectAddressById dropped, the edit form gets no address and its name field stays
        // empty once its calls are done.
        StubServer.failing("selectAddressById", "drop");
        row(addresses.findViewById(R.id.myaddress_lv), 0, R.id.bt_edit);
        EditAddressActivity address = next(addresses, EditAddressActivity.class);
        TestSupport.waitForCalls(EditAddressActivity.class);
        assertEquals("", text(address, R.id.addaddress_ed_name));
        // Arming updateAddress instead lets the next form load its address, so only saving fails.
        StubServer.failing("updateAddress", "502");
        row(addresses.findViewById(R.id.myaddress_lv), 0, R.id.bt_edit);
        EditAddressActivity filled = next(addresses, EditAddressActivity.class);
        waitFor("the address", () -> !text(filled, R.id.addaddress_ed_name).isEmpty());
        click(filled, R.id.addaddress_bt_ok);
        toast("网络异常");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A document is saved directly through the controller with the stored user id and token,
        // so the list has a row to edit after the add attempts below fail.
        ZpaiUserIdcardController.saveUserIdcard(JSON.parseObject(SPUtils.getInstance("user").getString("json")).getString("id"),
                SPUtils.getInstance("token").getString("tokenId"), "赵六", "310104198001011239", "f1.png", "b1.png");
        MyClearanceActivity list = open(R.id.mine_bt_m6, MyClearanceActivity.class);
        click(list, R.id.myclearance_bt_new);
        AddClearanceActivity add = next(list, AddClearanceActivity.class);
        type(add, R.id.addclearance_ed_name, "钱七");
        type(add, R.id.addclearance_ed_idcard, "310104198001011239");
        pick(add, R.id.addclearance_iv1);
        pick(add, R.id.addclearance_iv2);
        // First the picture upload is dropped, then the save call answers 502; each attempt must
        // leave a network-error toast.
        StubServer.failing("uploadingPic", "drop");
        click(add, R.id.addclearance_bt_save);
        toast("网络异常");
        StubServer.failing("saveUserIdcard", "502");
        click(add, R.id.addclearance_bt_save);
        toast("网络异常");

        // The row listed is the one saved directly above, not one from the failed form.
        waitForText(list, "310104198001011239");
        row(list.findViewById(R.id.myclearance_lv), 0, R.id.bt_edit);
        EditClearanceActivity edit = next(list, EditClearanceActivity.class);
        waitForText(edit, "赵六");
        pick(edit, R.id.editclearance_iv1);
        StubServer.failing("uploadingPic", "500");
        click(edit, R.id.editclearance_bt_save);
        toast("网络异常");
        StubServer.failing("updateUserIdcard", "502");
        click(edit, R.id.editclearance_bt_save);
        toast("网络异常");
        // None of the three forms closed after its failures.
        assertTrue(!filled.isFinishing() && !add.isFinishing() && !edit.isFinishing());
    }

    /** Adds a card from the list: the bank is found from the number, or picked (rows down the wheel) when rows >= 0. */
    private static void addCard(BankCardActivity list, String number, int rows) {
        click(list, R.id.bt_add);
        AddBankCardActivity add = next(list, AddBankCardActivity.class);
        type(add, R.id.addbankcard_ed_realname, "张三");
        type(add, R.id.addbankcard_ed_tel, DEMO_MOBILE);
        add.findViewById(R.id.addbankcard_ed_cardnum).requestFocus();
        type(add, R.id.addbankcard_ed_cardnum, number);
        click(add, R.id.addbankcard_bt_bank);
        // A negative rows value waits for the bank recognised from the number; otherwise the
        // unknown-bank popup is dismissed and the bank is picked by hand.
        if (rows < 0) {
            waitFor("bank found", () -> "中国工商银行".equals(text(add, R.id.addbankcard_tv_bank)));
        } else {
            waitFor("bank unknown", () -> "无法识别该卡号所属银行，请手动选择".equals(info()));
            confirm();
            pickBank(add, rows);
        }
        click(add, R.id.addbankcard_bt_ok);
        // Passing the result back makes the list reload and show the new card.
        returnTo(add, list);
    }

    private static void pickBank(Activity form, int rows) {
        // The picker needs the bank list, which loads in the background: tap again until it opens.
        waitFor("bank picker", () -> {
            click(form, R.id.addbankcard_bt_bank);
            return popup().getContentView().findViewById(R.id.bp) != null;
        });
        // bp is the bank wheel; ok applies the row it settles on.
        View pop = popup().getContentView();
        spin(pop.findViewById(R.id.bp), rows);
        pop.findViewById(R.id.ok).performClick();
    }

    /** Taps a picture slot and answers the picker it starts with a small picture file. */
    private static void pick(Activity form, int slot) throws Exception {
        click(form, slot);
        // Tapping the slot must start an ACTION_GET_CONTENT picker, whose intent is needed to
        // answer it.
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // nanoTime gives each pick its own file, so a replaced picture is a different file from
        // the one it replaces.
        File file = new File(form.getCacheDir(), "id" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker is answered with RESULT_OK and the file's Uri, as a picked image would be.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private <T extends Activity> T open(int menuRow, Class<T> type) {
        // The menu row starts the screen from main, and next returns it as the given type.
        click(main, menuRow);
        return next(main, type);
    }

    /** Waits for the form to close, then hands its result to the screen that opened it. */
    private static void returnTo(Activity form, Activity caller) {
        waitFor(form.getClass().getSimpleName() + " closed", form::isFinishing);
        // The form's own intent stands in as the request, and its result code and data are handed
        // to the caller.
        shadowOf(caller).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Idling the main looper runs the caller's result handling before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void row(ListView lv, int position, int button) {
        // ListView children are indexed from the first visible row, so position 1 with first
        // visible 0 is child 1; the wait lasts until that row has been laid out.
        waitFor("row " + position, () -> lv.getChildAt(position - lv.getFirstVisiblePosition()) != null);
        lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a wheel up by the given number of rows, lets go and waits for it to settle. */
    private static void spin(View wheel, int rows) {
        // Measuring unspecified gives the wheel's natural height, which it divides by five to get
        // one row.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int step = wheel.getMeasuredHeight() / 5; // its own height shows five rows
        long t = SystemClock.uptimeMillis();
        // Example: height 250 gives a step of 50; for rows 2 the drag starts at y 110, moves up
        // 12.5 px every 50 ms over eight moves, and lifts at y 10 at t + 700. With rows 0 there
        // are no moves and down and up fall on one point.
        int y = 10 + rows * step;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= rows * 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 20, y - i * step / 4f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + rows * 200 + 300, MotionEvent.ACTION_UP, 20, y - rows * step, 0));
        // Half a second of looper time lets the wheel finish settling on its row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The text of the app's info popup while it is shown. */
    private static String info() {
        PopupWindow p = popup();
        // Gives null when no popup exists, it is not showing, or it has no content view.
        View content = p == null || !p.isShowing() ? null : p.getContentView().findViewById(R.id.content);
        return content == null ? null : ((TextView) content).getText().toString();
    }

    private static void confirm() {
        View v = popup().getContentView();
        // Popups with a single button keep ok hidden; the button with id hidden is tapped in that
        // case.
        v.findViewById(v.findViewById(R.id.ok).isShown() ? R.id.ok : R.id.hidden).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
