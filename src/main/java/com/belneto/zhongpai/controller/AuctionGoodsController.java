/*
 * Blocking OkGo wrappers for auction goods: lookup by id, base details, order details, a filtered
 * page of goods and transport details. Calls that concern a user add userId and tokenId.
 * getOrderGoodsMess uses POST and the others use GET. Each method returns the raw response text,
 * or null when an IOException is caught.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class AuctionGoodsController {


    /**
     * 通过id查询拍品
     * @param auctionId
     * @param tokenId
     * @return
     */
    public static String getByIdAuctionGoods(String auctionId,String tokenId) {
        // The auctionId argument is sent under the parameter name id, along with tokenId.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/auctionGoods/getByIdAuctionGoods")
                    .params("id", auctionId)
                    .params("tokenId", tokenId)
                    .execute();

            // The whole body is read into a string, and for a failed HTTP status the error body is
            // returned the same way.
            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }



    /**
     * 查询拍品的基本信息
     * @param userId
     * @param tokenId
     * @param auctionGoodsId
     * @return
     */
    public static String getAuctionGoodsBase(String userId,String tokenId,String auctionGoodsId) {
        // auctionGoodsId is sent as id, next to userId and tokenId.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/webapi/auctionGoods/getAuctionGoodsBase")
                    .params("id", auctionGoodsId)
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }



    /**
     * 查看拍品订单信息
     * @param userId
     * @param tokenId
     * @param orderId
     * @return
     */
    public static String getOrderGoodsMess(String userId,String tokenId,String orderId) {
        // Unlike the other methods in this class, this one sends its three values with POST.
        String string = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/api/webapi/auctionGoods/getOrderGoodsMess")
                    .params("orderId", orderId)
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }


    /**
     * 拍品列表筛选
     * @param pageNum 页码
     * @param pageSize 一页的分页数
     * @param tokenId  tokenId
     * @param startTimes 场次时间
     * @param priceUnit  币种类型
     * @param auctionId  场次Id
     * @param priceSort  价格条件设置
     * @param sortType   时间设置条件
     * @param codeOne    国别数据
     * @param codeTwo    种类筛选
     * @return
     */
    public static String getAuctionGoodsPage(String pageNum, String pageSize, String tokenId, String startTimes, String priceUnit, String auctionId, String priceSort, String sortType, String codeOne, String codeTwo ) {
        // All ten filters are forwarded unchanged; codeOne goes out under the name codeKing, and
        // every other argument under its own name.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/auctionGoods/getAuctionGoodsPage")
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("tokenId",tokenId)
                    .params("startTimes",startTimes)
                    .params("priceUnit",priceUnit)
                    .params("auctionId",auctionId)
                    .params("priceSort",priceSort)
                    .params("sortType",sortType)
                    .params("codeKing",codeOne)
                    .params("codeTwo",codeTwo)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }


    /**
     * 拍品运输信息
     * @param goodsId
     * @return
     */
    public static String getGoodsTransMess(String goodsId) {
        // Only goodsId is sent, with no token, and the body text comes back as is or null after an
        // IOException.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/auctionGoods/getGoodsTransMess")
                    .params("goodsId",goodsId)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }






}
