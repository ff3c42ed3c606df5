package com.belneto.zhongpai.bean;

/**
 * An image captcha; captcha is the picture as Base64.
 */
public class ImgCodeBean {
    private String captchaId;
    private String captcha;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
