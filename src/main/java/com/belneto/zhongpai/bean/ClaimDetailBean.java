/*
 * Holds the detail of one claim: order number, state, goods, prices, money totals, claim type, a
 * reply text and the claim pictures. Every amount is a string, so the class does no arithmetic.
 * Any total shown comes from the stored text, not from a sum computed here.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

public class ClaimDetailBean {
    private String orderNo;
    /**
     * A state string whose values are not defined in this class. Compare it by equals against the
     * constants the screen uses.
     */
    private String claimState;
    private String picUrl;
    private String goodsName;
    /**
     * priceUnit goes with clientPrice and transPrice. Those two are bare numbers as text, and the
     * unit is kept apart.
     */
    private String priceUnit;
    private String clientPrice;
    private String transPrice;
    /**
     * Unparsed text. Parse it before comparing or reformatting it.
     */
    private String startTime;
    /**
     * goodsAmountRmb, premiumService, freightRmb and sumAmountRmb are each stored as received.
     * sumAmountRmb is not recomputed from the other three, so it shows whatever the reply carried.
     */
    private String goodsAmountRmb;
    private String premiumService;
    private String freightRmb;
    private String sumAmountRmb;
    /**
     * claimType is a free string like claimState. Nothing here limits its values.
     */
    private String claimType;
    /**
     * backMess is text shown as it arrives. It may be null when no reply exists.
     */
    private String backMess;
    /**
     * The picture list is null until set. Check for null and for empty before indexing into it.
     */
    private List<String> claimPics;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getClaimState() {
        return claimState;
    }

    public void setClaimState(String claimState) {
        this.claimState = claimState;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getClientPrice() {
        return clientPrice;
    }

    public void setClientPrice(String clientPrice) {
        this.clientPrice = clientPrice;
    }

    public String getTransPrice() {
        return transPrice;
    }

    public void setTransPrice(String transPrice) {
        this.transPrice = transPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getGoodsAmountRmb() {
        return goodsAmountRmb;
    }

    public void setGoodsAmountRmb(String goodsAmountRmb) {
        this.goodsAmountRmb = goodsAmountRmb;
    }

    public String getPremiumService() {
        return premiumService;
    }

    public void setPremiumService(String premiumService) {
        this.premiumService = premiumService;
    }

    public String getFreightRmb() {
        return freightRmb;
    }

    public void setFreightRmb(String freightRmb) {
        this.freightRmb = freightRmb;
    }

    public String getSumAmountRmb() {
        return sumAmountRmb;
    }

    public void setSumAmountRmb(String sumAmountRmb) {
        this.sumAmountRmb = sumAmountRmb;
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public String getBackMess() {
        return backMess;
    }

    public void setBackMess(String backMess) {
        this.backMess = backMess;
    }

    public List<String> getClaimPics() {
        return claimPics;
    }

    public void setClaimPics(List<String> claimPics) {
        this.claimPics = claimPics;
    }
}
