/*
 * A generic page: the rows for the current page under records, the page number and the overall
 * count.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

/**
 * One page of a list whose rows come under "records".
 */
public class RecordsBean<T> {
    /**
     * Null until set. An empty page and a missing page look different, so guard for both.
     */
    private List<T> records;
    private int current;
    /**
     * total is the overall count, not records.size(). For example, a second page of 10 rows out of
     * 35 has total 35.
     */
    private int total;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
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
