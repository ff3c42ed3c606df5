/*
 * Pairs one OrderBean with one AddressBean through plain accessors. Both start null, and this
 * address is separate from the OrderBean's own addressMess.
 */
package com.belneto.zhongpai.bean;

public class OrderDetailBean {
    private OrderBean  orderMess;
    private AddressBean  addressMess;

    public OrderBean getOrderMess() {
        return orderMess;
    }

    public void setOrderMess(OrderBean orderMess) {
        this.orderMess = orderMess;
    }

    public AddressBean getAddressMess() {
        return addressMess;
    }

    public void setAddressMess(AddressBean addressMess) {
        this.addressMess = addressMess;
    }
}
