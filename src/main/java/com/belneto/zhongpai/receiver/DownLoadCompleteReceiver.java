package com.belneto.zhongpai.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.blankj.utilcode.util.SPUtils;

/**
 * When the app's update download (SP "version" "download_id") has finished, keeps the apk's
 * file path in SP "version" "path" for BaseActivity to install.
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SPUtils sp = SPUtils.getInstance("version");
        if (id == -1 || id != sp.getLong("download_id", -1)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                == DownloadManager.STATUS_SUCCESSFUL) {
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (uri != null) {
                sp.put("path", Uri.parse(uri).getPath());
            }
        }
        cursor.close();
    }
}
