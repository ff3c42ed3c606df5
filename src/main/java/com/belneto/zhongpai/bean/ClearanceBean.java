/*
 * Holds nine String fields, including front and back image links and several card numbers, each
 * with a getter and setter that only assign and return.
 */
package com.belneto.zhongpai.bean;

public class ClearanceBean {

    /**
     * backPhotoUrl : string
     * backUrl : string
     * cardId : string
     * cardNum : string
     * frontPhotoUrl : string
     * frontUrl : string
     * id : string
     * idCardNum : string
     * realName : string
     */

    private String backPhotoUrl;
    /**
     * backUrl and backPhotoUrl, like frontUrl and frontPhotoUrl, are independent fields; setting
     * one never fills the other, so a caller that reads only one may find null.
     */
    private String backUrl;
    /**
     * cardId, cardNum and idCardNum are three separate values with no link between them here; all
     * of them default to null.
     */
    private String cardId;
    private String cardNum;
    private String frontPhotoUrl;
    private String frontUrl;
    private String id;
    private String idCardNum;
    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getBackPhotoUrl() {
        return backPhotoUrl;
    }

    public void setBackPhotoUrl(String backPhotoUrl) {
        this.backPhotoUrl = backPhotoUrl;
    }

    public String getFrontPhotoUrl() {
        return frontPhotoUrl;
    }

    public void setFrontPhotoUrl(String frontPhotoUrl) {
        this.frontPhotoUrl = frontPhotoUrl;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
