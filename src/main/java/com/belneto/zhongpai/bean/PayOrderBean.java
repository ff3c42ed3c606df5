/*
 * Holds payment figures for an order and has no logic. Actual, balance, premium and voucher
 * amounts, pay state, payment state, pay type and recharge way are all ints, the order id and
 * premium service are Strings, and there is a skip flag. Accessors only store and return values.
 * No total is computed, so actualMoney is never checked against balanceMoney, voucherMoney or
 * premiumAmount.
 */
package com.belneto.zhongpai.bean;

public class PayOrderBean {
    private int actualMoney;
    private int balanceMoney;
    /**
     * Defaults to false. Under JavaBeans naming, isIsSkip and setIsSkip form a property called
     * isSkip, matching the field name.
     */
    private boolean isSkip;
    private String orderId;
    private int payRechargeWay;
    /**
     * payState and paymentState are two separate int fields, each defaulting to 0, and neither is
     * derived from the other.
     */
    private int payState;
    private int payType;
    /**
     * premiumAmount is an int here, while OrderBean keeps a field of the same name as a String, so
     * values moving between the two need converting.
     */
    private int premiumAmount;
    private String premiumService;
   private  int paymentState;
    private int voucherMoney;

    public boolean isIsSkip() {
        return isSkip;
    }

    public void setIsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getPayRechargeWay() {
        return payRechargeWay;
    }

    public void setPayRechargeWay(int payRechargeWay) {
        this.payRechargeWay = payRechargeWay;
    }

    public int getPremiumAmount() {
        return premiumAmount;
    }

    public void setPremiumAmount(int premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public int getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(int actualMoney) {
        this.actualMoney = actualMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(int balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getPremiumService() {
        return premiumService;
    }

    public void setPremiumService(String premiumService) {
        this.premiumService = premiumService;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    /**
     * voucherMoney defaults to 0, so an order with no voucher and one with an unset value read the
     * same.
     */
    public int getVoucherMoney() {
        return voucherMoney;
    }

    public void setVoucherMoney(int voucherMoney) {
        this.voucherMoney = voucherMoney;
    }
}
