/*
 * GET wrappers for auction sessions: a filtered page of sessions, a single session by id, and time
 * statistics. Each call blocks on OkGo's execute and returns the body as a string, or null when an
 * IOException is caught.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class AuctionController {


    /**
     * 获取场次的页面参数
     * @param pageNum
     * @param pageSize
     * @param tokenId
     * @param startTimes
     * @param site
     * @param auctionRoomId
     * @return
     */
    public static String getAuctionPage(String pageNum,String pageSize,String tokenId,String startTimes,String site,String auctionRoomId) {
        // The six arguments go out under their own names; string stays null only if the request or
        // the body read throws IOException.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/auction/getAuctionPage")
                    .params("pageNum", pageNum)
                    .params("pageSize", pageSize)
                    .params("tokenId", tokenId)
                    .params("startTimes", startTimes)
                    .params("site", site)
                    .params("auctionRoomId", auctionRoomId)
                    .execute();
            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }




    /**
     * 获取场次信息
     * @param id
     * @return
     */
    public static String getByIdAuction(String id) {
        // Fetches one session by id and keeps the same null-on-IOException rule as getAuctionPage.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/auction/getByIdAuction")
                    .params("id", id)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }


    /**
     * 取得场次时间统计
     * @param time
     * @return
     */
    public static String getTileStatistics(String time) {
        // Sends the time value unchanged and returns the statistics body as raw text for the
        // caller to parse.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/auction/getTileStatistics")
                    .params("time", time)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }




}
