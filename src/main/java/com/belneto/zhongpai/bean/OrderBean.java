/*
 * Holds one order's data as a flat set of fields with a plain getter and setter for each, and no
 * logic. The fields cover identifiers, prices and fees, state codes, timestamps, goods details,
 * receiver details and a coupon list. Most values, including amounts and times, are Strings, so
 * callers must parse or format them. Only a few counters and fees are int. An OrderBean can nest
 * another OrderBean through addressMess, and vouchers holds a list of CouponBean. Nothing is
 * validated or derived, and every field keeps its Java default until it is set.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

public class OrderBean {
    /**
     * The value is stored as given. Nothing here masks, checks or decodes it.
     */
    private String  mobileEncrypt;
    /**
     * Defaults to false. Under JavaBeans naming, isIfNotEnd and setIfNotEnd expose it as a
     * property called ifNotEnd.
     */
    private boolean  ifNotEnd;
    /**
     * orderNo, orderId, id, uid, goodsId and priceId are all separate fields. None is derived from
     * another, so each must be set on its own.
     */
    private String orderNo;
    /**
     * startPrice, priceUnit and the money fields that follow are Strings. Empty or non-numeric
     * text is stored without error, and any arithmetic needs parsing first.
     */
    private String startPrice;
    private String priceUnit;
    private String   sumAmountRmb;
    private String commissionReal;
    private String orderId;
    private String transPrice;
    /**
     * freightState, auctionState and orderState are free-form Strings. The bean accepts any text,
     * including null, and has no list of allowed states.
     */
    private String freightState;
    private String premiumAmount;
    private String transportMode;
    /**
     * completeTime, paySucTime, sendTime, startTime, freightSucTime and createTime are Strings
     * with no format enforced here. Comparing or sorting them needs parsing, not string order.
     */
    private String   completeTime;
    private String paySucTime;
    private String serviceFeeReal;
    private String   goodsAmount;
    private String   sendTime;
    private String  auctionState;
    private String  serviceFee;
    private String  startTime;
    private String  userName;
    private String  clientPrice;
    private String commission;
    private String  orderState;
    /**
     * usedMoney is an int that defaults to 0 when never set, so an unset value cannot be told
     * apart from a real 0.
     */
    private int usedMoney;
    private String  goodsRate;
    private String   goodsAmountRmb;
    private String   freightSucTime;
     /**
      * orderStateMc is stored apart from orderState. Updating one does not update the other.
      */
     private String  orderStateMc;
    /**
     * receiveTel and the receiver fields below sit directly on this bean. addressMess can carry
     * another set of the same fields, and the two sets are not kept in sync.
     */
    private String receiveTel;
    private String  addressId;   //地址ID
    private String  receiveName;  //收货人姓名
    private String  receiveAddress; //收获地址
    /**
     * This field has the same type as the class itself, so receiver data can be nested inside
     * another OrderBean. It is null until set, so callers must check getAddressMess() before using
     * it.
     */
    private OrderBean  addressMess;
    private String uid;

    private String   freightRmb;
     private String  id;

    private String  goodsId;

    /**
     * premiumServiceFee is an int, while premiumAmount and premiumService are Strings. All three
     * are set separately, and no sum or check links them.
     */
    private int premiumServiceFee;
    private String premiumService;
    private String goodsName;
    private String goodsUrl;
    private String thumbnailUrl;
    private String priceId;

    private String   createTime;
    /**
     * clinetPrice is a separate field from clientPrice, with its own accessors. Setting one leaves
     * the other unchanged.
     */
    private String   clinetPrice;
    /**
     * Defaults to 0 until set. The bean never compares it with any amount or fee.
     */
    private int   ginsengProtectValueMax;

    /**
     * Null until set. The getter returns the same list object the setter received, so changes made
     * through either reference show in both.
     */
    private List<CouponBean> vouchers;

    //订单异常状态
    private String stateRemark;
    /**
     * unusualState and stateRemark are plain Strings next to orderState, with no link between them
     * in this class.
     */
    private String unusualState;
  /**
   * valueBase is an int defaulting to 0, set only through setValueBase.
   */
  private int  valueBase;
    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getAuctionState() {
        return auctionState;
    }

    public void setAuctionState(String auctionState) {
        this.auctionState = auctionState;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getFreightState() {
        return freightState;
    }

    public void setFreightState(String freightState) {
        this.freightState = freightState;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClientPrice() {
        return clientPrice;
    }

    public void setClientPrice(String clientPrice) {
        this.clientPrice = clientPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getFreightRmb() {
        return freightRmb;
    }

    public void setFreightRmb(String freightRmb) {
        this.freightRmb = freightRmb;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSumAmountRmb() {
        return sumAmountRmb;
    }

    public void setSumAmountRmb(String sumAmountRmb) {
        this.sumAmountRmb = sumAmountRmb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransPrice() {
        return transPrice;
    }

    public void setTransPrice(String transPrice) {
        this.transPrice = transPrice;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getGoodsAmountRmb() {
        return goodsAmountRmb;
    }

    public void setGoodsAmountRmb(String goodsAmountRmb) {
        this.goodsAmountRmb = goodsAmountRmb;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCommissionReal() {
        return commissionReal;
    }

    public void setCommissionReal(String commissionReal) {
        this.commissionReal = commissionReal;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public void setPremiumAmount(String premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public String getPaySucTime() {
        return paySucTime;
    }

    public void setPaySucTime(String paySucTime) {
        this.paySucTime = paySucTime;
    }

    public String getPremiumService() {
        return premiumService;
    }

    public void setPremiumService(String premiumService) {
        this.premiumService = premiumService;
    }

    public String getServiceFeeReal() {
        return serviceFeeReal;
    }

    public void setServiceFeeReal(String serviceFeeReal) {
        this.serviceFeeReal = serviceFeeReal;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getFreightSucTime() {
        return freightSucTime;
    }

    public void setFreightSucTime(String freightSucTime) {
        this.freightSucTime = freightSucTime;
    }

    public String getGoodsRate() {
        return goodsRate;
    }

    public void setGoodsRate(String goodsRate) {
        this.goodsRate = goodsRate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOrderStateMc() {
        return orderStateMc;
    }

    public void setOrderStateMc(String orderStateMc) {
        this.orderStateMc = orderStateMc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getClinetPrice() {
        return clinetPrice;
    }

    public void setClinetPrice(String clinetPrice) {
        this.clinetPrice = clinetPrice;
    }

    public String getReceiveTel() {
        return receiveTel;
    }

    public void setReceiveTel(String receiveTel) {
        this.receiveTel = receiveTel;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public boolean isIfNotEnd() {
        return ifNotEnd;
    }

    public void setIfNotEnd(boolean ifNotEnd) {
        this.ifNotEnd = ifNotEnd;
    }

    public int getUsedMoney() {
        return usedMoney;
    }

    public void setUsedMoney(int usedMoney) {
        this.usedMoney = usedMoney;
    }

    /**
     * Returns the nested OrderBean as stored. It can be null, and it can even be this same
     * instance if a caller passes it in.
     */
    public OrderBean getAddressMess() {
        return addressMess;
    }

    public void setAddressMess(OrderBean addressMess) {
        this.addressMess = addressMess;
    }

    /**
     * Can return null when no list was set, so iterate only after a null check.
     */
    public List<CouponBean> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<CouponBean> vouchers) {
        this.vouchers = vouchers;
    }

    public int getPremiumServiceFee() {
        return premiumServiceFee;
    }

    public void setPremiumServiceFee(int premiumServiceFee) {
        this.premiumServiceFee = premiumServiceFee;
    }

    public String getStateRemark() {
        return stateRemark;
    }

    public void setStateRemark(String stateRemark) {
        this.stateRemark = stateRemark;
    }

    public String getMobileEncrypt() {
        return mobileEncrypt;
    }

    public void setMobileEncrypt(String mobileEncrypt) {
        this.mobileEncrypt = mobileEncrypt;
    }

    public int getGinsengProtectValueMax() {
        return ginsengProtectValueMax;
    }

    public void setGinsengProtectValueMax(int ginsengProtectValueMax) {
        this.ginsengProtectValueMax = ginsengProtectValueMax;
    }

    public int getValueBase() {
        return valueBase;
    }

    public void setValueBase(int valueBase) {
        this.valueBase = valueBase;
    }

    /**
     * Returns null until setUnusualState is called. An empty string and null are kept as different
     * values.
     */
    public String getUnusualState() {
        return unusualState;
    }

    public void setUnusualState(String unusualState) {
        this.unusualState = unusualState;
    }
}
