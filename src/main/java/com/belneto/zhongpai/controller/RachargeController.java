/*
 * Sends three recharge-related requests to the auction server as static blocking calls: adding a
 * recharge, changing balance or frozen amount, and paging the recharge record. Each method builds
 * a form POST with OkGo that carries tokenId and userId plus its own fields. It returns the raw
 * response body text for the caller to parse. No state is shared between the methods, so they may
 * be called in any order.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class RachargeController {

    /**
     * 用户充值
     * @param tokenId 登录令牌
     * @param userId	用户Id
     * @param actualMoney	实际金额
     * @param rechargeType	充值类型
     * @param rechargeWay	充值方式
     */
    public static String addRecharge(String tokenId, String userId, String actualMoney,String rechargeType,String rechargeWay){
        String result = null;
        try {
            // execute() runs synchronously, so the calling thread waits here until the server
            // replies, and the five values go out as form fields under the names shown.
            Response response = OkGo.post("https://app.auction.example/api/webapi/recharge/addRecharge")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("actualMoney", actualMoney)
                    .params("rechargeType", rechargeType)
                    .params("rechargeWay", rechargeWay)
                    .execute();
            // The status code is not inspected, so the body of whatever reply the server sends
            // becomes the result.
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        // Still null if the request or the body read threw an IOException, so callers must check
        // for null before parsing.
        return result;
    }

    /**
     * 支付添加余额或者冻结金额
     * @param tokenId 登录令牌
     * @param userId	用户Id
     * @param number	金额
     * @param type	类型
     */
    public static String updateMoneyAndBail(String tokenId, String userId, String number,String type){
        String result = null;
        try {
            Response response = OkGo.post("https://app.auction.example/api/webapi/recharge/updateMoneyAndBail")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("number", number)
                    .params("type", type)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 用户查询充值记录
     * @param tokenId 登录令牌
     * @param userId	用户Id
     * @param current  页数
     * @param size  条数
     */
    public static String selectRecharge(String tokenId, String userId,String current,String size){
        String result = null;
        try {
            // current and size go out under the names pageNum and pageSize, so passing "2" and
            // "10" sends pageNum=2 and pageSize=10.
            Response response = OkGo.post("https://app.auction.example/api/webapi/recharge/selectRecharge")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("pageNum", current)
                    .params("pageSize", size)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }
}
