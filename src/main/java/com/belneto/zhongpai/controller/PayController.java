/*
 * Requests payment data from the public pay endpoints, one blocking OkGo POST per method, and
 * returns the raw body or null on IOException. None of the calls sends userId or tokenId; each
 * identifies its target only by busId, and three of the four add fixed type, code and isTest
 * fields.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

//支付模块
public class PayController {

    /**
     * Sends busId together with the constants type APP, code 1 and isTest test, which are written
     * here rather than read from configuration.
     */
    public static String rechargeUserPay(String busId) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/pubapi/rechargeUserPay")
                    .params("busId",busId)
                    .params("type","APP")
                    .params("code","1")
                    .params("isTest","test")

                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Sends busId alone, without the three fixed fields the other methods add.
     */
    public static String rechargeUserAliPay(String busId) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/pubapi/rechargeUserAliPay")
                    .params("busId",busId)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The order id is sent under the key busId, the same key the recharge methods use.
     */
    public static String orderPayWechat(String orderId) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/pubapi/wapPayrole")
                    .params("busId",orderId)
                    .params("type","APP")
                    .params("code","1")
                    .params("isTest","test")

                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same fixed fields as orderPayWechat, posted to the wapPayroleAliPay path.
     */
    public static String orderPayAli(String orderId) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/pubapi/wapPayroleAliPay")
                    .params("busId",orderId)
                    .params("type","APP")
                    .params("code","1")
                    .params("isTest","test")
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
}
