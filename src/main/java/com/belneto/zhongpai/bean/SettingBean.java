/*
 * Plain holder for account settings: picture, phone, real name, ID card, cno and three social open
 * ids. Each field is independent, and nothing here validates or masks them.
 */
package com.belneto.zhongpai.bean;

public class SettingBean {
    private String userImg;
    private String userMobile;
    private String userRealName;
    /**
     * Stored as given. This class neither masks nor checks the number.
     */
    private String userIdCard;
    /**
     * Kept and returned as is. The class gives it no meaning of its own.
     */
    private String cno;
    /**
     * wxOpenId, qqOpenId and wbOpenId are separate strings. A screen must test each one itself to
     * show whether that account is linked.
     */
    private String wxOpenId;
    private String qqOpenId;
    private String wbOpenId;

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getWbOpenId() {
        return wbOpenId;
    }

    public void setWbOpenId(String wbOpenId) {
        this.wbOpenId = wbOpenId;
    }
}
