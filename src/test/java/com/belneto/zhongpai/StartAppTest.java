package com.belneto.zhongpai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.belneto.zhongpai.TestSupport.texts;
import static com.belneto.zhongpai.TestSupport.waitForText;

/** The start: the manifest's launcher activity shows the home tab with data from stubs/server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsHomeWithRecommendedLots() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Activity activity = TestSupport.start(
                (Class<Activity>) Class.forName(launcher.activityInfo.name), main);

        waitForText(activity, "Lot 1:Harbour at Dusk, Oil on Canvas");
        TestSupport.snapshot(activity, new File("target/start.png"));
        System.out.println("== start screen texts:\n" + texts(activity.getWindow().getDecorView()));
    }
}
