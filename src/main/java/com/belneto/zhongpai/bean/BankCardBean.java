/*
 * Plain holder for one saved bank card: its ids, bank name and code, owner, phone, a default flag
 * and three image links. It has no logic, and the getters return fields as stored.
 */
package com.belneto.zhongpai.bean;

/**
 * A bank card of the user; isDefault is "1" or "0".
 */
public class BankCardBean {
    /**
     * id names this card entry, and bankId names the bank it belongs to. The two are independent
     * strings.
     */
    private String id;
    private String bankId;
    private String bankName;
    private String bankCode;
    private String userName;
    /**
     * Stored as given. Nothing here masks or checks the number.
     */
    private String mobile;
    /**
     * Test it with "1".equals(getIsDefault()) so that a null flag reads as not default.
     */
    private String isDefault;
    /**
     * bankBackImg, bankWapListImg and bankWapImg are three separate picture links. A screen picks
     * the one that fits its layout.
     */
    private String bankBackImg;
    private String bankWapListImg;
    private String bankWapImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getBankBackImg() {
        return bankBackImg;
    }

    public void setBankBackImg(String bankBackImg) {
        this.bankBackImg = bankBackImg;
    }

    public String getBankWapListImg() {
        return bankWapListImg;
    }

    public void setBankWapListImg(String bankWapListImg) {
        this.bankWapListImg = bankWapListImg;
    }

    public String getBankWapImg() {
        return bankWapImg;
    }

    public void setBankWapImg(String bankWapImg) {
        this.bankWapImg = bankWapImg;
    }
}
