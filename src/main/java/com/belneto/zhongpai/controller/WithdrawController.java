/*
 * Posts withdrawal requests and withdrawal-history queries to the wallet endpoints as blocking
 * OkGo calls. Each method sends tokenId and userId along with its own fields, then returns the
 * reply text, or null after printing an IOException. Nothing is stored between calls, and
 * execute() blocks, so callers run these off the main thread.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

/**
 * 钱包
 */

public class WithdrawController {
    /**
     * 添加提现记录
     *
     * @param tokenId
     * @param userId
     * @param actualMoney
     * @param rechargeType 充值类型
     * @param cardId       卡号
     * @return
     */
    public static String addWithdraw(String tokenId, String userId, String actualMoney, String rechargeType, String cardId) {
        // actualMoney is forwarded as the caller's string, with no local parsing or range check.
        String body = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/withdraw/addWithdraw")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("actualMoney", actualMoney)
                    .params("rechargeType", rechargeType)
                    .params("cardId", cardId)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 提现记录查询
     *
     * @param tokenId
     * @param userId
     * @return
     */
    public static String selectWithdraw(String tokenId, String userId, String pageNum, String pageSize) {
        String body = null;
        try {
            // Paging is done on the server; this method only forwards pageNum and pageSize as
            // strings.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/withdraw/selectWithdraw")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("pageNum", pageNum)
                    .params("pageSize", pageSize)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }


}
