/*
 * Carries one delivery address as plain strings, plus a count and a second set of recipient
 * fields. None of the getters combines or checks fields. Each returns only its own value, so any
 * joining of province, city, area and detailAddress into one line happens in the caller.
 */
package com.belneto.zhongpai.bean;

/**
 * A delivery address; province, city and area hold AreaBean ids, isDefault is "Y" or "N".
 */
public class AddressBean {
    private String id;
    private String recipientName;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    private String zipCode;
    /**
     * Compare it as "Y".equals(getIsDefault()) so that a null value counts as not default instead
     * of throwing.
     */
    private String isDefault;
    /**
     * This single string sits beside province, city, area and detailAddress. Nothing here builds
     * it from them or keeps them in step.
     */
    private String address;
    /**
     * An int, so an address that never had the count set reads 0.
     */
    private int myAddressSize;
    /**
     * receiveName, receiveTel and receiveAddress are separate fields from recipientName, phone and
     * address. Setting one of a pair leaves the other unchanged.
     */
    private String receiveName;
    private String receiveTel;
    private String receiveAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getMyAddressSize() {
        return myAddressSize;
    }

    public void setMyAddressSize(int myAddressSize) {
        this.myAddressSize = myAddressSize;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveTel() {
        return receiveTel;
    }

    public void setReceiveTel(String receiveTel) {
        this.receiveTel = receiveTel;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
