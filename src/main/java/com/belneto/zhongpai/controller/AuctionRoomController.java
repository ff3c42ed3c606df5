package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

/**
 * Blocking GET through execute(), so call it off the main thread. Returns the body text, or null
 * on IOException.
 */
public class AuctionRoomController {

    /**
     * 获取拍卖行列表
     * @return
     */
    public static String getAuctionRoomPage() {
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/auctionRoom/getAuctionRoomPage")
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }
}
