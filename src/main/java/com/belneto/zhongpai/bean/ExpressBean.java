/*
 * Groups the parcels of one shipment under a single transport mode.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

public class ExpressBean {
    private String transportMode;
    /**
     * The per-parcel records. Null until set, so guard before iterating.
     */
    private List<ExpressDetailBean> expressDetail;

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public List<ExpressDetailBean> getExpressDetail() {
        return expressDetail;
    }

    public void setExpressDetail(List<ExpressDetailBean> expressDetail) {
        this.expressDetail = expressDetail;
    }
}
