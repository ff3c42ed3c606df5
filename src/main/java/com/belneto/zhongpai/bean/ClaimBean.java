/*
 * Stores one claim record as eleven String fields with getters and setters that just assign and
 * return; no field is typed as a number or a flag.
 */
package com.belneto.zhongpai.bean;

public class ClaimBean {

    /**
     * backMess : string
     * claimId : string
     * claimState : string
     * claimType : string
     * createTime : string
     * goodsId : string
     * goodsName : string
     * orderId : string
     * picUrl : string
     * priceUnit : string
     * transPrice : string
     */

    private String backMess;
    private String claimId;
    /**
     * claimState and claimType are kept as text, so callers test them by string comparison; they
     * are null when unset, and calling equals on them then throws a NullPointerException.
     */
    private String claimState;
    private String claimType;
    private String createTime;
    /**
     * goodsId and orderId link the claim to other records only by value; nothing here loads or
     * checks them.
     */
    private String goodsId;
    private String goodsName;
    private String orderId;
    private String picUrl;
    /**
     * priceUnit and transPrice are separate strings; transPrice is text rather than a number, so
     * it must be parsed before any arithmetic and is otherwise shown as it is.
     */
    private String priceUnit;
    private String transPrice;

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getClaimState() {
        return claimState;
    }

    public void setClaimState(String claimState) {
        this.claimState = claimState;
    }

    public String getBackMess() {
        return backMess;
    }

    public void setBackMess(String backMess) {
        this.backMess = backMess;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getTransPrice() {
        return transPrice;
    }

    public void setTransPrice(String transPrice) {
        this.transPrice = transPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
