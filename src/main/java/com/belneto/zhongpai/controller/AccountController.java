/*
 * Blocking wrappers for the account endpoints: each method posts its form parameters through
 * OkGo's synchronous execute and returns the raw response body as text.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class AccountController {

    /**
     * 我的账户
     *
     * @param tokenId 用户token
     * @param userId  用户id
     * @return
     */
    public static String selectAccount(String tokenId, String userId) {
        // s stays null when the request or the body read throws IOException, so callers must treat
        // null as failure; for an HTTP error status the error body is returned.
        String s = null;
        try {
            // execute blocks the calling thread until the response arrives.
            Response response = OkGo.<String>post("https://app.auction.example/api/webapi/account/selectAccount")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .execute();

            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return s;
    }


    /**
     * 我的账户流水
     *
     * @param tokenId 用户token
     * @param userId  用户id
     * @return
     */
    public static String selectAccountLog(String tokenId, String userId, String pageNum, String pageSize) {
        // pageNum and pageSize are passed as text, next to the token and user id, so the server
        // can page the log.
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/api/webapi/accountLog/selectAccountLog")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("pageNum", pageNum)
                    .params("pageSize", pageSize)
                    .execute();

            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return s;
    }


}
