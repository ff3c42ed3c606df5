package com.belneto.zhongpai.bean;

/**
 * Reply envelope: code "200" is success, message is shown to the user, data is the payload.
 */
public class OkGoBean<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
