/*
 * One banner slide: the picture link to show and the web link that goes with it.
 */
package com.belneto.zhongpai.bean;

public class BannerBean {
    private String picUrl;
    private String webUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
