package com.belneto.zhongpai.bean;

/**
 * One page of a list: data is the page's List, current the page number, total the row count.
 */
public class ListBean<T> {
    private T data;
    private int current;
    private int total;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
