/*
 * One invited user: head image link, phone, user id and registration time, all kept as strings.
 */
package com.belneto.zhongpai.bean;

public class FansBean {
    private String wxHeadImage;
    private String mobile;
    private String userId;
    /**
     * Unparsed text. Sorting or formatting by date needs it parsed first.
     */
    private String regTime;

    public String getWxHeadImage() {
        return wxHeadImage;
    }

    public void setWxHeadImage(String wxHeadImage) {
        this.wxHeadImage = wxHeadImage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }
}
