/*
 * Plain holder for the signed-in user: id, token, phone, real name, user code, head image and a
 * phone-binding flag. It only stores and returns values, so sign-in state is whatever the caller
 * infers from id.
 */
package com.belneto.zhongpai.bean;

/**
 * The signed-in user; an empty id means nobody is signed in.
 */
public class UserBean {
    /**
     * A newly built UserBean has id null, not empty. A check for the empty string alone would not
     * treat it as signed out.
     */
    private String id;
    /**
     * Stored as text and returned unchanged. Nothing here refreshes or expires it.
     */
    private String tokenId;
    private String mobile;
    private String realName;
    private String userCode;
    private String wxHeadImage;
    /**
     * A string flag whose values are not fixed here. Compare it by equals so that null does not
     * throw.
     */
    private String isBindingMobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getWxHeadImage() {
        return wxHeadImage;
    }

    public void setWxHeadImage(String wxHeadImage) {
        this.wxHeadImage = wxHeadImage;
    }

    public String getIsBindingMobile() {
        return isBindingMobile;
    }

    public void setIsBindingMobile(String isBindingMobile) {
        this.isBindingMobile = isBindingMobile;
    }
}
