package com.belneto.zhongpai.utils;

/**
 * Told by NetChangeReceiver when the connection comes or goes.
 */
public interface NetChangeListener {
    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
