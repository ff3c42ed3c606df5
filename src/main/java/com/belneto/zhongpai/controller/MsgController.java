/*
 * Blocking POST wrappers for user notices: one page of the notice list, and marking a single
 * notice as read. Both send tokenId and userId and return the raw body text, or null after an
 * IOException.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class MsgController {

    /**
     * 通知列表
     */
    public static String getMessageList(String userId, String tokenId,String pagenum,String pagesize) {
        // pagenum and pagesize are sent under the names pageNum and pageSize.
        String string = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/api/webapi/zpaiMessage/getMessageList")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("pageNum", pagenum)
                    .params("pageSize", pagesize)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * 阅读通知
     */
    public static String updateMessage(String userId, String tokenId,String id) {
        // id names the notice to update, and the server's reply is returned unparsed.
        String string = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/api/webapi/zpaiMessage/updateMessage")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("id", id)
                    .execute();
            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }

}
