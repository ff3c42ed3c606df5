/*
 * Plain holder for one coupon: two amounts, a code, a type, a state and a validity window. Nothing
 * is computed or checked here.
 */
package com.belneto.zhongpai.bean;

public class CouponBean {
    /**
     * actualMoney and minPrice are int, so only whole units fit. A fractional value in the source
     * cannot be held without loss.
     */
    private int actualMoney;
    private int minPrice;
    private String voucherCode;
    private String voucherType;
    /**
     * A state string with values not fixed by this class. Compare it by equals.
     */
    private String state;
    /**
     * startTime and endTime are unparsed text. Any test of whether the coupon is valid now must
     * parse them first.
     */
    private String startTime;
    private String endTime;

    public int getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(int actualMoney) {
        this.actualMoney = actualMoney;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
