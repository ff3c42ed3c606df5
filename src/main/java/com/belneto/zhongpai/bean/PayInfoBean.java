/*
 * Groups an error code, an OrderBean, a PayOrderBean and a pay order number behind plain accessors
 * with no logic. Every field stays null until set.
 */
package com.belneto.zhongpai.bean;

public class PayInfoBean {
    private String errCode;
    private OrderBean  order;
    private PayOrderBean payData;
    /**
     * payOrderNo is held apart from payData and order, so it is never read from either of them.
     */
    private String payOrderNo;

    public PayOrderBean getPayData() {
        return payData;
    }

    public void setPayData(PayOrderBean payData) {
        this.payData = payData;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}
