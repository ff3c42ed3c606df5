/*
 * Holds one parcel's company, number, date, remark and detail text, and its tracking entries in
 * info. The open flag lets a list row fold and unfold per parcel without a separate state map.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

/**
 * One parcel; open is the list row's unfolded state, kept on the client only.
 */
public class ExpressDetailBean {
    private String expressNo;
    private String expressCompany;
    private String expressDate;
    private String expressRemark;
    /**
     * A single string here, while ExpressBean has a list under the same name expressDetail. Check
     * which type you are reading.
     */
    private String expressDetail;
    /**
     * info is null until set. Guard before using size or indexing.
     */
    private List<ExpressChildBean> info;
    /**
     * It defaults to false, so each parcel starts folded. The flag is kept only on this object, so
     * it is lost when the list is reloaded with new objects.
     */
    private boolean open;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressDate() {
        return expressDate;
    }

    public void setExpressDate(String expressDate) {
        this.expressDate = expressDate;
    }

    public String getExpressRemark() {
        return expressRemark;
    }

    public void setExpressRemark(String expressRemark) {
        this.expressRemark = expressRemark;
    }

    public String getExpressDetail() {
        return expressDetail;
    }

    public void setExpressDetail(String expressDetail) {
        this.expressDetail = expressDetail;
    }

    public List<ExpressChildBean> getInfo() {
        return info;
    }

    public void setInfo(List<ExpressChildBean> info) {
        this.info = info;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
