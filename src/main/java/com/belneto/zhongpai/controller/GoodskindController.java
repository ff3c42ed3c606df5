/*
 * GET wrappers for goods categories and countries: the categories under a parent code, the country
 * list, and content looked up by a code. Each one blocks on execute and returns the body text, or
 * null after an IOException.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class GoodskindController {



    /**
     * 种类筛选
     *
     * @param parentCode
     * @return
     */
    public static String getgoodsKindData(String parentCode) {
        // parentCode is the only query parameter, and the matching categories come back as raw
        // text.
        String string = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/goodsKind/getgoodsKindData")
                    .params("parentCode", parentCode)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }



    /**
     * 获取国别数据
     * @return
     */
    public static String getCountryPlace() {
        String string = null;
        try {
            // Sends no parameters and returns the country data body unparsed.
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/goodsKind/getCountryPlace")
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }


    /**
     * 根据编码查找内容
     * @param code
     * @return
     */
    public static String visAvisCodeGoodsKing(String code) {
        String string = null;
        try {
            // The code argument is sent as the code query parameter.
            Response response = OkGo.<String>get("https://app.auction.example/api/pubapi/goodsKind/visAvisCodeGoodsKing")
                    .params("code", code)
                    .execute();

            string = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return string;
    }






}
