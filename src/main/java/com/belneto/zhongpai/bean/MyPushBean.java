/*
 * Carries nine String values behind plain getters and setters with no checks: share link, app
 * link, share title, content and image link, a registration kind and code, a user image and a
 * share code. Every field starts as null, and each setter stores exactly what it is given, so
 * callers must handle null or empty strings themselves.
 */
package com.belneto.zhongpai.bean;

public class MyPushBean {
    private  String shareUrl;
    private  String appUrl;
    private  String shareContent;
    private  String shareTitle;
    private  String shareImgUrl;
    /**
     * regKind and regCode are free text. Nothing in this class restricts their values or ties them
     * to the share fields above.
     */
    private String regKind;
    private String regCode;
    private String  userImg;
    private String  shareCode;

    /**
     * The accessors are not in the same order as the fields. Each pair reads and writes only its
     * own field, so reordering them changes nothing.
     */
    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getRegKind() {
        return regKind;
    }

    public void setRegKind(String regKind) {
        this.regKind = regKind;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getRegCode() {
        return regCode;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }
}
