package com.belneto.zhongpai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.Utils;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.receiver.NetChangeReceiver;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open activities and sets up the libraries.
 */
public class ZhongPaiApplication extends Application {
    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        OkGo.getInstance().init(this);
        // Connectivity changes reach only receivers registered at run time.
        registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Called from onDestroy: drops the activity from the stack.
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every screen except the main one.
     */
    public void backToMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
