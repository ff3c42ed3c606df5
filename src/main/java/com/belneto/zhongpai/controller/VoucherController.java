/*
 * Wraps the voucher endpoints for activating a code, paging a user's vouchers and listing those
 * usable for an amount. Each is a blocking OkGo request that carries tokenId and userId and
 * returns the response body text, or null after an IOException.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class VoucherController {

    /**
     * 用户激活优惠券
     * @param tokenId 登录令牌
     * @param userId	用户Id
     * @param code	优惠券code
     * @param vouType	优惠券类型
     */
    public static String activateVoucher(String tokenId, String userId, String code,String vouType){
        String result = null;
        try {
            Response response = OkGo.post("https://app.auction.example/api/webapi/voucher/activateVoucher")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("code", code)
                    .params("vouType", vouType)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 用户查询优惠券
     * @param tokenId 登录令牌
     * @param userId	用户Id
     * @param current	页数
     * @param size	每页个数
     */

    public static String selectVoucher(String tokenId, String userId, String current,String size,String state){
        String result = null;
        try {
            // current and size are sent as pageNum and pageSize. state, which the Javadoc does not
            // list, is passed through unchanged.
            Response response = OkGo.post("https://app.auction.example/api/webapi/voucher/selectVoucher")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("pageNum",current)
                    .params("pageSize",size)
                    .params("state",state)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询可用优惠券
     * @param userId	用户Id
     * @param tokenId 登录令牌
     * @param payMoney	金额
     */

    public static String selectCouponsAvailable(String userId, String tokenId, String payMoney){
        // Takes userId before tokenId, unlike the two methods above.
        String result = null;
        try {
            // This is a GET, so payMoney travels in the query string exactly as the caller
            // formatted it, for example payMoney=100.00, and no number parsing happens here.
            Response response = OkGo.get("https://app.auction.example/api/webapi/voucher/selectCouponsAvailable")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("payMoney",payMoney)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }
}
