/*
 * Wraps the user collection endpoints: removing a collected item and paging through collected
 * auctions and collected auction goods. Each method sends userId and tokenId plus its own fields
 * through a blocking OkGo call and returns the response text, or null if an IOException is thrown.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class UserCollectionController {

    // 取消关注
    public static String collectionToCancel(String userId, String tokenID, String colleType, String busId) {
        String result = null;
        try {
            // The parameter is named tokenID but is sent as the tokenId field. colleType and busId
            // pass through unchanged.
            Response response = OkGo.post("https://app.auction.example/api/webapi/userCollection/collectionToCancel")
                    .params("userId", userId)
                    .params("tokenId", tokenID)
                    .params("colleType", colleType)
                    .params("busId", busId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 分页查询用户收藏的拍卖
     */
    public static String getCollectioniAuctionPage(String userId, String tokenID, String pageNum, String pageSize) {
        String result = null;
        try {
            // The two page methods differ only in path. Both use GET, so the paging fields ride in
            // the query string, for example pageNum=1&pageSize=10.
            Response response = OkGo.get("https://app.auction.example/api/webapi/userCollection/getCollectioniAuctionPage")
                    .params("userId", userId)
                    .params("tokenId", tokenID)
                    .params("pageNum", pageNum)
                    .params("pageSize", pageSize)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 分页查询用户收藏拍品
     */
    public static String getCollectioniAuctionGoodsPage(String userId, String tokenID, String pageNum, String pageSize) {
        String result = null;
        try {
            // Sends the same four query fields as getCollectioniAuctionPage.
            Response response = OkGo.get("https://app.auction.example/api/webapi/userCollection/getCollectioniAuctionGoodsPage")
                    .params("userId", userId)
                    .params("tokenId", tokenID)
                    .params("pageNum", pageNum)
                    .params("pageSize", pageSize)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
