package com.belneto.zhongpai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belneto.zhongpai.utils.NetChangeListener;
import com.belneto.zhongpai.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE and tells every listener added here.
 */
public class NetChangeReceiver extends BroadcastReceiver {
    private static final List<NetChangeListener> listeners = new ArrayList<>();

    public static void addListener(NetChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtils.NetType type = NetUtils.getNetType(context);
        for (NetChangeListener listener : new ArrayList<>(listeners)) {
            if (type == NetUtils.NetType.NONE) {
                listener.onNetDisConnect();
            } else {
                listener.onNetConnected(type);
            }
        }
    }
}
