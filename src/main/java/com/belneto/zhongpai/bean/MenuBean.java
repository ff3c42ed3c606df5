/*
 * Bundles three parts: a list of CountryBean items, a list of ClassifyBean items in kindList and
 * one more ClassifyBean in kingView, each returned as the same reference that was stored.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

public class MenuBean {
    private List<CountryBean> countryPlaceList;
    private List<ClassifyBean> kindList;
    /**
     * kingView has the same type as the kindList entries but is held apart from that list and is
     * not part of it.
     */
    private ClassifyBean kingView;

    public ClassifyBean getKingView() {
        return kingView;
    }

    public void setKingView(ClassifyBean kingView) {
        this.kingView = kingView;
    }

    public List<ClassifyBean> getKindList() {
        return kindList;
    }

    public void setKindList(List<ClassifyBean> kindList) {
        this.kindList = kindList;
    }

    public List<CountryBean> getCountryPlaceList() {
        return countryPlaceList;
    }

    public void setCountryPlaceList(List<CountryBean> countryPlaceList) {
        this.countryPlaceList = countryPlaceList;
    }
}
