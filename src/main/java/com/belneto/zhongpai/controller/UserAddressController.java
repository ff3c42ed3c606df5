/*
 * Wraps the user address endpoints: list, fetch one, add, edit, mark default, delete and read the
 * default address. Every method sends userId and tokenId with its own fields, blocks on OkGo's
 * synchronous execute(), and hands back the response body as a string, or null if an IOException
 * is thrown. Reads use GET, so their fields become query parameters. Writes go as form bodies,
 * with adding done by PUT and the other changes by POST. Nothing is shared between the methods, so
 * no call order is enforced here.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class UserAddressController {

    public static String getAddressList(String userId, String tokenId) {
        String result = null;
        try {
            // userId and tokenId are appended to the URL as query parameters. This class takes
            // userId before tokenId in every signature, the reverse of RachargeController, and
            // since both are strings a swap still compiles.
            Response response = OkGo.get("https://app.auction.example/api/webapi/userAddress/getAddressList")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String selectAddressById(String userId, String tokenId,String id){
        String result = null;
        try {
            // The address is picked by the id field, the same name defaultArea and delectAddress
            // use, while updateAddress names it pkId.
            Response response =  OkGo.get("https://app.auction.example/api/webapi/userAddress/selectAddressById")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("id", id)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 添加新地址
     */
    public static String addAddress(String userId, String tokenId,String recipientName,String zipCode,String isDefault,String phone,String province,String city,String area,String detailAddress) {
        String result = null;
        try {
            // This is the only PUT in the class. The fields go out as named key-value pairs, so
            // sending isDefault last, out of signature order, does not change what is sent.
            Response response =  OkGo.put("https://app.auction.example/api/webapi/userAddress/addAddress")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("recipientName", recipientName)
                    .params("zipCode", zipCode)
                    .params("phone", phone)
                    .params("province", province)
                    .params("city", city)
                    .params("area", area)
                    .params("detailAddress", detailAddress)
                    .params("isDefault", isDefault)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改地址
     * @param userId	用户id
     * @param tokenId	登录令牌
     * @param pkId	地址id
     * @param recipientName	收件人姓名
     * @param zipCode	邮编
     * @param isDefault	是否默认
     * @param phone	手机号
     * @param province	省
     * @param city	市
     * @param area	区
     * @param detailAddress	详细地址
     */
    public static String updateAddress(String userId, String tokenId, String pkId, String recipientName, String zipCode, String isDefault, String phone, String province, String city, String area, String detailAddress) {
        String result = null;
        try {
            // Sends the same field set as addAddress plus pkId, which selects the address to
            // overwrite, and uses POST instead of PUT.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/userAddress/updateAddress")
                    .params("tokenId", tokenId)
                    .params("userId", userId)
                    .params("pkId", pkId)
                    .params("recipientName", recipientName)
                    .params("zipCode", zipCode)
                    .params("phone", phone)
                    .params("province", province)
                    .params("city", city)
                    .params("area", area)
                    .params("detailAddress", detailAddress)
                    .params("isDefault", isDefault)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }
    public static String defaultArea(String userId, String tokenId, String id){
        String result = null;
        try {
            // Sends only the address id, with no isDefault field, unlike addAddress and
            // updateAddress.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/userAddress/defaultArea")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .params("id", id)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    public static String delectAddress(String userId, String tokenId, String id){
        String result = null;
        try {
            // Identical in shape to defaultArea, with the same three fields and POST, differing
            // only in the endpoint path, so a wrong path here would still compile and send a
            // well-formed request.
            Response response =  OkGo.post("https://app.auction.example/api/webapi/userAddress/delectAddress")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .params("id", id)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    public static String selectDefaultaccAddress(String userId, String tokenId){
        //默认地址
        String result = null;
        try {
            // Takes no address id; only userId and tokenId go out as query parameters.
            Response response = OkGo.get("https://app.auction.example/api/webapi/userAddress/selectDefaultaccAddress")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .execute();
            result = response.body().string();
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }
}
