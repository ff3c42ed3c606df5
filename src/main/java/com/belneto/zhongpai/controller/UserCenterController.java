/*
 * Calls the user-centre endpoints for account and profile lookups, paged lists, login settings,
 * avatar URL, password change and registration codes. Each method sends tokenId and userId plus
 * its own fields through OkGo, blocks on execute(), and returns the response body as text, or null
 * after an IOException. Parameter order varies: most methods take tokenId first, but getUserBase
 * and selectCheckReferencesPageList take userId first, and since both are strings a swap compiles
 * silently.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class UserCenterController {

    /**
     * 获取账号信息
     *
     * @param tokenId 登录令牌
     * @param userId  用户Id
     */
    public static String selectUserAndAccount(String tokenId, String userId) {
        String result = null;
        try {
            // Both values are form fields of a POST, and the returned body is left for the caller
            // to parse.
            Response response = OkGo.post("https://app.auction.example/api/webapi/userCentre/selectUserAndAccount")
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
     * 获取用户信息信息
     *
     * @param userId  用户Id
     * @param tokenId 登录令牌
     */
    public static String getUserBase(String userId, String tokenId) {
        String result = null;
        try {
            Response response = OkGo.post("https://app.auction.example/api/webapi/userCentre/getUserBase")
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
     * 获取审核警告记录
     *
     * @param userId   用户Id
     * @param tokenId  登录令牌
     * @param pageNum  页数
     * @param pageSize 每页展示条数
     */
    public static String selectCheckReferencesPageList(String userId, String tokenId, String pageNum, String pageSize) {
        String result = null;
        try {
            // This is the only GET in the class, so its four fields are appended to the URL as
            // query parameters instead of being sent in a form body.
            Response response = OkGo.get("https://app.auction.example/api/webapi/userCentre/selectCheckReferencesPageList")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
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
     * 获取用户权限信息
     */
    public static String getUserControl(String tokenId, String userId) {
        String result = null;
        try {
            Response response = OkGo.post("https://app.auction.example/api/webapi/userCentre/getUserControl")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String upUserLogin(String tokenId, String userId, String type, String openId) {
        String result = null;
        try {
            // type and openId are passed through unchanged, and neither is checked here.
            Response response = OkGo.post("https://app.auction.example/api/webapi/userCentre/upUserLogin")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("type", type)
                    .params("openId", openId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String updateImgUrl(String tokenId, String userId, String imgUrl) {
        String result = null;
        try {
            // The path lacks the userCentre segment the other calls use; it sits directly under
            // webapi.
            Response response = OkGo.post("https://app.auction.example/api/webapi/updateImgUrl")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("imgUrl", imgUrl)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String updatePassWord(String tokenId, String userId, String oldPassword,String newPassword,String cnewPassword) {
        String result = null;
        try {
            // Here the segment is spelled userCenter, not userCentre. The three password values go
            // out as form fields exactly as given, and newPassword is not compared with
            // cnewPassword on this side.
            Response response = OkGo.post("https://app.auction.example/api/webapi/userCenter/updatePassWord")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("oldPassword", oldPassword)
                    .params("newPassword", newPassword)
                    .params("cnewPassword", cnewPassword)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 用户查询注册码
     * @param tokenId   登录令牌
     * @param userId 用户id
     */
    public static String selectUserRegCode(String tokenId, String userId,String pageSize,String pageNum) {
        String result = null;
        try {
            // Takes pageSize before pageNum, the reverse of selectCheckReferencesPageList. Each
            // value is sent under its own field name, so only the argument order matters to
            // callers.
            Response response = OkGo.post("https://app.auction.example/api/webapi/userCentre/selectUserRegCode")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("pageSize", pageSize)
                    .params("pageNum", pageNum)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
