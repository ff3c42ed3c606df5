/*
 * Exposes the auction web API's order, claim, express and order-payment endpoints as static
 * methods. Each method sends one synchronous OkGo request and returns the raw response body. Every
 * method follows the same path: it builds a GET or POST to a fixed URL, attaches the caller's
 * userId and tokenId plus its own params, blocks in execute(), then reads the whole body as one
 * string. No fields or other state are shared, so the methods can be called in any order and from
 * several threads. Each returns null when the request throws IOException, so callers must check
 * for null before parsing.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Response;

//订单管理模块
public class OrderController {
    /**
     * Posts the five values as form fields and blocks the calling thread until the server answers,
     * so it must run on a thread that may wait on network I/O. The HTTP status is not checked: an
     * error response's body is returned just like a success body. Only a thrown IOException yields
     * null.
     */
    public static String createOrder(String userId, String tokenId, String goodsId, String addressId, String cPrice) {
        // Stays null unless the body is read in full, which is how callers see a failed request.
        String s = null;
        try {
            // execute() is synchronous: the call runs on this thread, and connect, timeout and
            // read failures surface as IOException.
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/createOrder")
                    .params("goodsId",goodsId)
                    .params("userId",userId)
                    .params("tokenId",tokenId)
                    .params("addressId",addressId)
                    .params("cPrice",cPrice)
                    .execute();
            // string() reads the entire body into memory and closes it, so the response needs no
            // separate close here.
            s = response.body().string();
        } catch (IOException e) {
            // The failure is only printed. The method falls through to return null rather than
            // rethrowing, while runtime exceptions still propagate to the caller.
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same request as the five-argument overload plus one isChange field. With equal other
     * arguments, the two overloads differ on the wire only by that key.
     */
    public static String createOrder(String userId, String tokenId, String goodsId, String addressId, String cPrice,String isChange) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/createOrder")
                    .params("goodsId",goodsId)
                    .params("userId",userId)
                    .params("tokenId",tokenId)
                    .params("addressId",addressId)
                    .params("cPrice",cPrice)
                    .params("isChange",isChange)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Fetches one page from queryOrderPageYcj. Because it is a GET, tokenId, userId, pageNum and
     * pageSize travel in the query string, not a body. pageNum and pageSize are forwarded as
     * strings with no parsing, so their base and limits are whatever the server accepts.
     */
    public static String queryOrderPageYcj(String userid, String token,String pageNum, String pageSize) {
        String s = null;
        try {
            // The argument named token goes out under the key tokenId, and userid under userId;
            // every list method below uses the same mapping.
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYcj")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Identical to queryOrderPageYcj except for the path segment. The six paged list methods
     * differ only in that segment, so a change to one, such as a new query key, must be repeated
     * in the others to keep them aligned.
     */
    public static String queryOrderPageJpcg(String userid, String token, String pageNum, String pageSize) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageJpcg")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same four query params as the other list methods, sent to queryOrderPageYfk.
     */
    public static String queryOrderPageYfk(String userid, String token, String pageNum, String pageSize) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYfk")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same four query params, sent to queryOrderPageYfh.
     */
    public static String queryOrderPageYfh(String userid, String token, String pageNum, String pageSize) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYfh")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same four query params, sent to queryOrderPageYwc.
     */
    public static String queryOrderPageYwc(String userid, String token, String pageNum, String pageSize) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYwc")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same four query params, sent to queryOrderPageJpsb.
     */
    public static String queryOrderPageJpsb(String userid, String token, String pageNum, String pageSize) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageJpsb")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Overload that adds a fifth query key, shareCode, to the same endpoint. The four-argument
     * version omits the key entirely rather than sending it empty, so the two are not
     * interchangeable when the server treats a missing key differently.
     */
    public static String queryOrderPageYcj(String userid, String token,String pageNum, String pageSize,String shareCode) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYcj")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("shareCode",shareCode)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * shareCode variant of queryOrderPageJpcg, built the same way as the other shareCode
     * overloads.
     */
    public static String queryOrderPageJpcg(String userid, String token, String pageNum, String pageSize,String shareCode) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageJpcg")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("shareCode",shareCode)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * shareCode variant of queryOrderPageYfk.
     */
    public static String queryOrderPageYfk(String userid, String token, String pageNum, String pageSize,String shareCode) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYfk")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("shareCode",shareCode)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * shareCode variant of queryOrderPageYfh.
     */
    public static String queryOrderPageYfh(String userid, String token, String pageNum, String pageSize,String shareCode) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYfh")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("shareCode",shareCode)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * shareCode variant of queryOrderPageYwc.
     */
    public static String queryOrderPageYwc(String userid, String token, String pageNum, String pageSize,String shareCode) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageYwc")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("shareCode",shareCode)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * shareCode variant of queryOrderPageJpsb.
     */
    public static String queryOrderPageJpsb(String userid, String token, String pageNum, String pageSize,String shareCode) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/queryOrderPageJpsb")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .params("shareCode",shareCode)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Reads one order with a GET keyed by id. The id is sent as given, with no check that it is
     * non-empty.
     */
    public static String getOrderDetail(String userid, String token, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/getOrderDetail")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * POSTs the order id to claimsApply, alongside the user credentials.
     */
    public static String claimsApply(String userid, String token, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/claimsApply")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * cardId precedes id in the signature, and both are plain strings, so swapped arguments
     * compile and are sent under the wrong keys without any error.
     */
    public static String clearanceOrder(String userid, String token,String cardId, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/clearanceOrder")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("cardId",cardId)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * POSTs the order id to clearanceApply with the same three fields as clearanceOrder minus
     * cardId.
     */
    public static String clearanceApply(String userid, String token, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/clearanceApply")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The array argument is sent as a single form value under the key picAr. Any list of pictures
     * must therefore already be joined or serialized by the caller.
     */
    public static String claimsOrder(String userid, String token, String id, String claimType, String remark, String array) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/claimsOrder")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("claimType",claimType)
                    .params("remark",remark)
                    .params("id",id)
                    .params("picAr",array)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * POSTs the order id to cancelBid.
     */
    public static String cancelBid(String userid, String token, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/cancelBid")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * POSTs the order id to completeBid, with the same fields as cancelBid.
     */
    public static String completeBid(String userid, String token, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/completeBid")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Uses GET, so tokenId, userId and id go in the query string.
     */
    public static String getExpressDetail(String userid, String token, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/getExpressDetail")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The only method here that posts under the express path instead of the order path. It sends
     * expressNo and expressCompany rather than an order id.
     */
    public static String getExpressMess(String userid, String token, String expressNo,String expressCompany) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/express/getExpressMess")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("expressNo",expressNo)
                    .params("expressCompany",expressCompany)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    //获取所有的索赔单
    public static String claimOrdersAll(String userid, String token, String pageNum, String pageSize) {
        // Uses POST, unlike the order list methods, which use GET, so pageNum and pageSize travel
        // as form fields.
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/claimOrdersAll")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    //审核中的索赔单
    public static String claimOrdersApply(String userid, String token, String pageNum, String pageSize) {
        // Same POST form as claimOrdersAll, sent to claimOrdersApply.
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/claimOrdersApply")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    //获取已完成索赔单
    public static String claimOrdersFinish(String userid, String token, String pageNum, String pageSize) {
        // Same POST form as claimOrdersAll, sent to claimOrdersFinish.
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/claimOrdersFinish")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same POST form as claimOrdersAll, sent to claimOrdersReject.
     */
    public static String claimOrdersReject(String userid, String token, String pageNum, String pageSize) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/claimOrdersReject")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("pageNum",pageNum)
                    .params("pageSize",pageSize)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Sends the key claimId, not id, so a claim's identifier must be passed here rather than an
     * order id.
     */
    public static String claimOrdersDetail(String userid, String token, String claimId) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/claimOrdersDetail")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("claimId",claimId)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Sends its argument under the key id, unlike claimOrdersDetail, which uses claimId.
     */
    public static String cancelClaim(String userid, String token, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/cancelClaim")
                    .params("tokenId",token)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * GET with the order id and payType added to the query string.
     */
    public static String getOrderPayMess(String userid,String tokenId,String id,String payType) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/getOrderPayMess")
                    .params("tokenId",tokenId)
                    .params("userId",userid)
                    .params("id",id)
                    .params("payType",payType)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * GET keyed by payId instead of an order id.
     */
    public static String getPayMess(String userid,String tokenId,String payId) {
        String s = null;
        try {
            Response response = OkGo.<String>get("https://app.auction.example/svc/webapi/order/getPayMess")
                    .params("tokenId",tokenId)
                    .params("userId",userid)
                    .params("payId",payId)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Takes nine positional strings. Amounts such as premiumAmount, balanceMoney and actualMoney
     * are forwarded as given, so their formatting is fixed by the caller. Swapped arguments of the
     * same type compile and post under the wrong keys.
     */
    public static String setOrderPayMobile(String userid, String tokenId, String id, String payType,String rechargeWay,String premiumAmount,String balanceMoney, String voucherCode,String actualMoney) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/setOrderPayMobile")
                    .params("tokenId",tokenId)
                    .params("userId",userid)
                    .params("id",id)
                    .params("payType",payType)
                    .params("rechargeWay",rechargeWay)
                    .params("premiumAmount",premiumAmount)
                    .params("balanceMoney",balanceMoney)
                    .params("voucherCode",voucherCode)
                    .params("actualMoney",actualMoney)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * POSTs the order id to cancelOrderPay with the user credentials.
     */
    public static String cancelOrderPay(String userid, String tokenId, String id) {
        String s = null;
        try {
            Response response = OkGo.<String>post("https://app.auction.example/svc/webapi/order/cancelOrderPay")
                    .params("tokenId",tokenId)
                    .params("userId",userid)
                    .params("id",id)
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
}
