/*
 * Wraps the bank card endpoints: paged card list, supported banks, add, number check, edit, set
 * default, delete and default lookup. Every method is a blocking OkGo form POST that carries
 * userId and tokenId plus its own fields. It returns the server's body text, or null when an
 * IOException is caught. The update, set-default and delete calls select a card by busId. No state
 * is kept between calls, so the methods can be used in any order.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class UserCardController {

    /**
     * 获取银行卡信息
     * @param userId	用户Id
     * @param tokenId	登录令牌
     * @param pageNum	页数
     * @param pageSize	每页个数
     */

    public static String selectUserCardAll(String userId, String tokenId,String pageNum,String pageSize) {
        String result = null;
        try {
            // pageNum and pageSize pass through unchanged as strings, so the caller formats them;
            // for example "1" and "20" send pageNum=1 and pageSize=20.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/selectUserCardAll")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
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
     * 查询支持的银行信息
     * @param userId	用户Id
     * @param tokenId	登录令牌
     */

    public static String findBank(String userId, String tokenId) {
        String result = null;
        try {
            // Needs no card fields; only tokenId and userId are sent.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/findBank")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 添加银行卡
     */

    public static String addUserCard(String userId, String tokenId,String bankId,String realName,String bankCode,String isDefault,String mobile) {
        String result = null;
        try {
            // Seven caller values become seven form fields with matching names. isDefault is
            // passed through as given, so the caller decides its string form.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/addUserCard")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("bankId", bankId)
                    .params("realName", realName)
                    .params("bankCode", bankCode)
                    .params("mobile", mobile)
                    .params("isDefault", isDefault)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检验银行卡号是否正确
     */

    public static String verificationCardCode(String userId, String tokenId,String bankCode) {
        String result = null;
        try {
            // The caller's bankCode is sent under the field name cardCode, not bankCode as in
            // addUserCard and updateUserCard.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/verificationCardCode")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("cardCode", bankCode)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改银行卡信息
     */

    public static String updateUserCard(String userId, String tokenId,String bankId,String realName,String bankCode,String isDefault,String mobile,String busId) {
        String result = null;
        try {
            // Sends the same fields as addUserCard plus busId, which selects the card whose
            // details are replaced.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/updateUserCard")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("bankId", bankId)
                    .params("realName", realName)
                    .params("bankCode", bankCode)
                    .params("mobile", mobile)
                    .params("isDefault", isDefault)
                    .params("busId", busId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置默认银行卡
     */

    public static String setUserCardisDef(String userId, String tokenId,String busId) {
        String result = null;
        try {
            // Only busId identifies the card, and no isDefault value is sent, unlike the add and
            // update calls.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/setUserCardisDef")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("busId", busId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除银行卡
     */

    public static String delUserCard(String userId, String tokenId,String busId) {
        String result = null;
        try {
            // Sends the same three fields as setUserCardisDef, and only the path differs, so a
            // wrong path here would quietly run the other action.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/delUserCard")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .params("busId", busId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 获取默认银行卡
     */

    public static String selectUserCardisDef(String userId, String tokenId) {
        String result = null;
        try {
            // isDefault and busId are fixed values rather than caller input, so every call sends
            // the same two extra fields whatever the caller passes.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/usercard/selectUserCardisDef")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .params("isDefault", "1")
                    .params("busId", "")
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
