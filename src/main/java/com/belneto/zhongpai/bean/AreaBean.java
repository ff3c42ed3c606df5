/*
 * A node of a region tree. Each node's juniorList holds the next level down as the same type, so
 * province, city and area share one class.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

/**
 * A province, city or area of assets/address.json; position is the picker row it was chosen at.
 */
public class AreaBean {
    private String id;
    private String areaName;
    private String zipCode;
    /**
     * The list is null until set. Callers walking down the levels must handle a node with no
     * juniorList.
     */
    private List<AreaBean> juniorList;
    /**
     * Defaults to 0, which is also the first picker row. An unset position cannot be told apart
     * from a pick of row 0.
     */
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public List<AreaBean> getJuniorList() {
        return juniorList;
    }

    public void setJuniorList(List<AreaBean> juniorList) {
        this.juniorList = juniorList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
