/*
 * Asks the public version endpoint about an app version with one blocking GET, sending the
 * caller's version and a fixed sourceMode, and returns the body text, or null on an IOException.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class VersionController {

    public static String getAppVersion(String version){
        String result = null;
        try {
            Response response = OkGo.get("https://app.auction.example/api/pubapi/VersionRedis/select")
                    .params("sourceMode", "2")
                    .params("version", version)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }
}
