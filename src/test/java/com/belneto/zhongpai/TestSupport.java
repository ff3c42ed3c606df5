package com.belneto.zhongpai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.widget.ListenListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting for the app's background calls, starting screens, reading them. */
public final class TestSupport {

    public static final String DEMO_MOBILE = "13800000000";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (the app's calls run on their own threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(final Activity activity, final String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /**
     * Waits until no background call of the screen (a thread running its code, or one just started)
     * is left, then lets the main looper show their answers: for screens whose loads overlap.
     */
    public static void waitForCalls(final Class<?> screen) {
        waitFor("the calls of " + screen.getSimpleName() + " to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    if (e.getKey() == Thread.currentThread()) {
                        continue;
                    }
                    if (e.getValue().length == 0 && e.getKey().getName().startsWith("Thread-")) {
                        return false;
                    }
                    for (StackTraceElement frame : e.getValue()) {
                        if (frame.getClassName().startsWith(screen.getName())) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked Android to open last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail(type.getSimpleName() + " was not started, but " + intent);
        }
        return start(type, intent);
    }

    /** Logs in through the app's login screen; the demo user of stubs/server unless another is given. */
    public static void login(String mobile, String password) {
        final LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_ed_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_ed_pwd)).setText(password);
        login.findViewById(R.id.login_bt_ok).performClick();
        waitFor("login of " + mobile, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    public static void login() {
        login(DEMO_MOBILE, "123456");
    }

    /** Clicks and lets the app answer (ButterKnife takes one click a turn of the main looper). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row and stops there, which asks for the next page. */
    public static void scrollToEnd(ListenListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Waits for both pages of a 22-row list, then pulls it (refresh) and scrolls to its end while
     * the reply for page 1, whose path holds part, is held; returns when the screen's calls end.
     */
    public static void pullAndScrollToEnd(ListenListView list, String part, Runnable refresh, Class<?> screen) {
        waitFor("the first page", () -> list.getCount() == 20);
        scrollToEnd(list);
        waitFor("the second page", () -> list.getCount() == 22);
        StubServer.hold(part);
        refresh.run();
        scrollToEnd(list); // asks for no page while page 1 loads
        StubServer.release();
        waitForCalls(screen);
    }

    /** Waits for the toast with this text (a plain or a custom view), then forgets it. */
    public static void toast(final String s) {
        waitFor("toast \"" + s + "\"", () -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && (s.equals(ShadowToast.getTextOfLatestToast())
                    || t.getView() != null && s.equals(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString()));
        });
        ShadowToast.reset();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown text: the first view holding it, or the list row, that takes a click. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("\"" + text + "\" not shown in\n" + texts(root));
        }
        for (; v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) v.getParent();
                int pos = av.getPositionForView(v);
                av.performItemClick(v, pos, av.getItemIdAtPosition(pos));
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void snapshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
