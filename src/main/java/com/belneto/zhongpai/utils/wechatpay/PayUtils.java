package com.belneto.zhongpai.utils.wechatpay;

import com.belneto.zhongpai.bean.WechatPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayUtils {

    /**
     * The WeChat Pay request for an order the pay bridge prepared.
     */
    public static PayReq getPayReq(WechatPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.sign = bean.getSign();
        return req;
    }
}
