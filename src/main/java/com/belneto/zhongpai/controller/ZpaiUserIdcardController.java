/*
 * Lists, fetches, adds, updates and deletes the user's payout accounts through five POST
 * endpoints. Each call blocks on execute() and returns the raw reply text. Every call carries
 * userId and tokenId, and the single-record calls also carry id to select one record. Save and
 * update send the same name, cardId, cardFront and cardBehind fields, with update adding id to
 * pick the existing record. An IOException is printed and gives null.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

/**
 * 收款方式API
 */

public class ZpaiUserIdcardController {
    /**
     * 收款方式列表包括微信，支付宝，银行卡
     * @param userId
     * @param tokenId
     * @return
     */
    public static String getUserIdcardList(String userId,String tokenId){
        String body=null;
        try {
            // Returns the list reply as text; null means the request or the body read failed, not
            // that the list is empty.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/zpaiUserIdcard/getUserIdcardList")
                    .params("userId",userId)
                    .params("tokenId",tokenId)
                    .execute();
            body=response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
    /**
     * 收款方式查询（具体）
     * @param userId
     * @param tokenId
     * @return
     */
    public static String getUserIdcard(String userId,String tokenId,String id){
        String body=null;
        try {
            // id picks the single record, and the other two values are the same as for the list
            // call.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/zpaiUserIdcard/getUserIdcard")
                    .params("tokenId",tokenId)
                    .params("userId",userId)
                    .params("id",id)
                    .execute();
            body=response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
    /**
     * 添加收款方式包括微信，支付宝，银行卡
     * @param userId
     * @param tokenId
     * @return
     */
    public static String saveUserIdcard(String userId,String tokenId,String name,String cardId,String cardFront,String cardBehind){
        String body=null;
        try {
            // cardFront and cardBehind are sent as form strings, not file parts, so whatever they
            // hold must already be text.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/zpaiUserIdcard/saveUserIdcard")
                    .params("tokenId",tokenId)
                    .params("userId",userId)
                   .params("name",name)
                    .params("cardId",cardId)
                    .params("cardFront",cardFront)
                    .params("cardBehind",cardBehind)
                    .execute();
            body=response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
    /**
     * 修改收款方式包括微信，支付宝，银行卡
     * @param userId
     * @param tokenId
     * @return
     */
    public static String updateUserIdcard(String userId,String tokenId,String id,String name,String cardId,String cardFront,String cardBehind){
        String body=null;
        try {
            // Sends the same fields as saveUserIdcard plus id, and all of them go on every call,
            // whether changed or not.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/zpaiUserIdcard/updateUserIdcard")
                    .params("tokenId",tokenId)
                    .params("userId",userId)
                    .params("id",id)
                    .params("name",name)
                    .params("cardId",cardId)
                    .params("cardFront",cardFront)
                    .params("cardBehind",cardBehind)
                    .execute();
            body=response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
    /**
     * 删除收款方式包括微信，支付宝，银行卡
     * @param userId
     * @param tokenId
     * @return
     */
    public static String delUserIdcard(String userId,String tokenId,String id){
        String body=null;
        try {
            // Sends only the session pair and id, and returns the reply text whether or not the
            // server accepted the delete.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/zpaiUserIdcard/delUserIdcard")
                    .params("userId",userId)
                    .params("tokenId",tokenId)
                    .params("id",id)
                    .execute();
            body=response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

}
