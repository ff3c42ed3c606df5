/*
 * Holds the picUrl of an uploaded picture.
 */
package com.belneto.zhongpai.bean;

public class QiniuBean {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
