/*
 * Wraps the user-account endpoints of the auction service as static blocking calls: login, captcha
 * fetch, SMS code, pre-certification, real-name certification, third-party login, password
 * recovery, registration and a registration check. Each method builds an OkGo request with its
 * form fields, runs it synchronously with execute(), and returns the raw reply text for the caller
 * to parse. No state is kept between calls, so values such as userId, tokenId and captchaId are
 * passed in on every call. Any IOException is printed and becomes a null return, so callers must
 * check for null before parsing.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

public class WebuserConteoller {

    /**
     * Posts mobile and pwd as form fields and returns the reply text. An HTTP error status still
     * yields its body, because OkHttp's execute() throws only on transport failure; a network or
     * read failure yields null.
     */
    public static String loginUser(String mobile, String pwd) {
        String body = null;
        try {
            // execute() blocks the calling thread until the reply arrives, so this must run off
            // Android's main thread.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/pubapi/webUser/loginUser")
                    .params("mobile", mobile)
                    .params("pwd", pwd)
                    .execute();
            // string() reads the whole body into memory, and a failure while reading is caught
            // below just like a connection failure.
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return body;
    }


    /**
     * 获取生成的验证码
     *
     * @return
     */
    public static String getCodeImg() {
        String body = null;
        try {
            // A plain GET with no parameters; the reply comes back as text and any further
            // decoding is up to the caller.
            Response response = OkGo.<String>get("https://app.auction.example/zpai/pubapi/captcha/0").execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }


    /**
     * 发送短信
     *
     * @param mobile 手机号码
     * @param smsType 短信类型
     * @param captchaId id
     * @param code  验证码
     * @return
     */
    public static String sendCode(String mobile, String smsType, String captchaId, String code) {
        String body = null;
        try {
            // All four values go into the form body as given, and a null argument is handed to
            // OkGo without any check.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/pubapi/webUser/sendCode")
                    .params("mobile", mobile)
                    .params("smsType", smsType)
                    .params("captchaId", captchaId)
                    .params("code", code)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }


    /**
     * 预认证
     * @param userId
     * @param tokenId
     * @param phone
     * @return
     */
    public static String setSMS(String userId,String tokenId, String phone) {
        String body = null;
        try {
            // Unlike the pubapi calls above, this webapi endpoint needs the caller's userId and
            // tokenId as well as the phone.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/Certification/setSMS")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .params("phone", phone)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 补充实名认证信息
     * @param userId
     * @param tokenId
     * @param phoneNumber
     * @param name
     * @param cardId
     * @param code
     * @return
     */
    public static String certification(String userId,String tokenId, String phoneNumber, String name, String cardId, String code) {
        String body = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/zpai/webapi/Certification/certification")
                    .params("userId", userId)
                    .params("tokenId", tokenId)
                    .params("phoneNumber", phoneNumber)
                    .params("name", name)
                    .params("cardId", cardId)
                    .params("code", code)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 第三方登录
     * @param terraceType
     * @param openid
     * @return
     */
    public static String WxTerraceLogin(String terraceType, String openid) {
        String body = null;
        try {
            // code is always sent as the fixed string "1", so only terraceType and openid vary
            // from call to call.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/pubapi/WxTerraceLogin")
                    .params("terraceType", terraceType)
                    .params("openid", openid)
                    .params("code", "1")
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 找回密码
     * @param mobile
     * @param mobileCode
     * @param pwd
     * @return
     */
    public static String backPwd(String mobile, String mobileCode, String pwd) {
        String body = null;
        try {
            // The same pwd is sent as both pwd and cpwd, so the two fields always match.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/pubapi/webUser/backPwd")
                    .params("mobile", mobile)
                    .params("mobileCode", mobileCode)
                    .params("pwd", pwd)
                    .params("cpwd", pwd)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 第三方注册
     * @param mobile
     * @param mobileCode
     * @param pwd
     * @param regCode
     * @param terraceType 类型
     * @param openid 三方账号
     * @return
     */
    public static String regUser(String mobile, String mobileCode, String pwd,String regCode,String terraceType,String openid) {
        String body = null;
        try {
            // regSource is fixed at "3" here and at "1" in the overload below. Both overloads post
            // to the same endpoint and differ in this value and in whether terraceType and openid
            // are sent.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/pubapi/webUser/regUser")
                    .params("mobile", mobile)
                    .params("mobileCode", mobileCode)
                    .params("regSource", "3")
                    .params("pwd", pwd)
                    .params("regCode", regCode)
                    .params("terraceType", terraceType)
                    .params("openid", openid)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 安卓注册
     * @param mobile
     * @param mobileCode
     * @param pwd  密码
     * @param regCode 推荐代码
     * @param img 生成的验证码
     * @return
     */
    public static String regUser(String mobile, String mobileCode, String pwd,String regCode,String img) {
        String body = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/zpai/pubapi/webUser/regUser")
                    .params("mobile", mobile)
                    .params("mobileCode", mobileCode)
                    .params("regSource", "1")
                    .params("pwd", pwd)
                    .params("regCode", regCode)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 用户是否注册了
     * @param mobile
     * @param mobileCode
     * @param openid
     * @param terraceType
     * @return
     */
    public static String checkoutMobileUser(String mobile, String mobileCode, String openid,String terraceType) {
        String body = null;
        try {
            // Sends the SMS code together with the third-party openid and terraceType, and returns
            // the reply text unparsed.
            Response response = OkGo.<String>post("https://app.auction.example/zpai/pubapi/userCenter/checkoutMobileUser")
                    .params("mobile", mobile)
                    .params("mobileCode", mobileCode)
                    .params("openid", openid)
                    .params("terraceType", terraceType)
                    .execute();
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

}
