/*
 * One picture held as two links, a large one and a small one.
 */
package com.belneto.zhongpai.bean;

public class PicBean {
    private String bigPicUrl;
    private String smallPicUrl;

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }
}
