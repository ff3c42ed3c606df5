/*
 * Holds only the busId string returned for a payment.
 */
package com.belneto.zhongpai.bean;

public class PayBean {
    private String busId;

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }
}
