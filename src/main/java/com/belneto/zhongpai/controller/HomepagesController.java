/*
 * Blocking GET wrappers for home page content: recommended goods, banners, search keywords and
 * keyword search results. Each one returns the raw body text, or null when an IOException is
 * caught.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class HomepagesController {

    /**
     * 请求推荐拍品数据
     */
    public static String getRemdData(String tokenId) {
        // This overload sends tokenId; the overload with no arguments calls the same endpoint
        // without it.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/homepages/getRemdData")
                    .params("tokenId",tokenId)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }



    /**
     * 请求推荐拍品数据
     */
    public static String getRemdData() {
        String string = null;
        try {
            // Same request as getRemdData(tokenId), but no token parameter is sent at all.
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/homepages/getRemdData")
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }



    /**
     * 请求banner数据
     */
    public static String getBannerData() {
        String string = null;
        try {
            // showMode is always sent as android, whoever calls this method.
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/homepages/getBannerData")
                    .params("showMode", "android")
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }


    /**
     * 读取用户搜索关键字
     */
    public static String keyWrod() {
        String string = null;
        try {
            // Sends no parameters and returns the keyword list as raw text.
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/homepages/keyWrod")
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * 请求搜索关键字相关物品
     * @param keyword 关键字
     * @param tokenId 用户token
     * @param pageNum 页码
     * @param pageSize 每页条数
     * @return
     */
    public static String searchGoodsData(String keyword,String tokenId,String pageNum,String pageSize) {
        String string = null;
        try {
            // keyword is sent as keyWord, and priceSort and sortType always go out as empty
            // strings, so callers cannot choose a sort through this method.
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/homepages/searchGoodsData")
                    .params("keyWord",keyword)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("tokenId",tokenId)
                    .params("priceSort","")
                    .params("sortType","")
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }






}
