/*
 * Carries one money-movement record as plain fields, each with a getter and setter that only store
 * or return it, with no validation, conversion or shared state. The fields fall into three groups
 * that one instance may hold together: the recharge entries in the key list above, withdrawal and
 * card entries (applyTime to withdrawTypeMc), and balance-change entries (bailBalance to
 * moneyBalanceEnd). Which group is filled depends on whoever sets the values, and the class never
 * checks that fields agree with each other.
 */
package com.belneto.zhongpai.bean;

public class BusinessDetailBean {

    /**
     * accountId : string
     * actualMoney : 0
     * applyUser : string
     * businessName : string
     * businessUserid : string
     * channelId : string
     * createBy : string
     * createTime : string
     * id : string
     * mobile : string
     * operateTime : string
     * operateUser : string
     * paymentNo : string
     * paymentState : string
     * realName : string
     * rechargeNo : string
     * rechargeSource : string
     * rechargeTime : string
     * rechargeType : string
     * rechargeWay : string
     * rechargeWayMc : string
     * remark : string
     * state : string
     * stateMc : string
     * successTime : string
     * updateBy : string
     * updateTime : string
     * userId : string
     */

    private String accountId;
    /**
     * actualMoney is the only int in the documented block, so an unset amount reads as 0 and looks
     * the same as a real zero, and unlike the double balance fields further down it cannot hold
     * fractions.
     */
    private int actualMoney;
    private String applyUser;
    private String businessName;
    private String businessUserid;
    private String channelId;
    private String createBy;
    private String createTime;
    private String id;
    private String mobile;
    private String operateTime;
    private String operateUser;
    private String paymentNo;
    private String paymentState;
    private String realName;
    private String rechargeNo;
    private String rechargeSource;
    private String rechargeTime;
    private String rechargeType;
    private String rechargeWay;
    /**
     * rechargeWayMc sits beside rechargeWay, as stateMc does beside state, withdrawTypeMc beside
     * withdrawType and changeTypeMc beside changeType; each pair is two independent fields, so
     * setting one never updates its partner.
     */
    private String rechargeWayMc;
    private String remark;
    /**
     * state itself is declared further down among the withdrawal fields, not here, and its
     * accessors work the same regardless of where it is declared.
     */
    private String stateMc;
    private String successTime;
    private String updateBy;
    private String updateTime;
    /**
     * userId, businessUserid and the later busId are three separate strings; nothing here links
     * them, so a caller must read the one its data actually filled.
     */
    private String userId;
    /**
     * The fields from here on are not in the key list above; they are stored and returned in the
     * same way as the listed ones.
     */
    private String applyTime;
    private String cardAdds;
    private String cardCode;
    private String cardId;
    private String confirmCode;
    private String merOrderNum;
    private String state;
    private String withdrawAccount;
    private String withdrawType;
    private String withdrawTypeMc;
    /**
     * bailBalance and bailBalanceEnd are doubles, while moneyBalance and moneyBalanceEnd below are
     * Strings, so the two balance pairs need different handling: the money values must be parsed
     * before any arithmetic, and the bail values carry double rounding.
     */
    private double bailBalance;
    private double bailBalanceEnd;
    private String busId;
    private double changeNum;
    /**
     * changeSource and changeType are int codes that default to 0, so a record without them cannot
     * be told apart from one coded 0.
     */
    private int changeSource;
    private int changeType;
    private String changeTypeMc;
    /**
     * createdTime is a field separate from createTime above; getCreateTime and getCreatedTime read
     * different values, and one may be null while the other is set.
     */
    private String createdTime;
    private String moneyBalance;
    private String moneyBalanceEnd;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(int actualMoney) {
        this.actualMoney = actualMoney;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessUserid() {
        return businessUserid;
    }

    public void setBusinessUserid(String businessUserid) {
        this.businessUserid = businessUserid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the record's own id; busId, accountId and channelId are kept apart and never stand
     * in for it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    public String getRechargeSource() {
        return rechargeSource;
    }

    public void setRechargeSource(String rechargeSource) {
        this.rechargeSource = rechargeSource;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeWay() {
        return rechargeWay;
    }

    public void setRechargeWay(String rechargeWay) {
        this.rechargeWay = rechargeWay;
    }

    public String getRechargeWayMc() {
        return rechargeWayMc;
    }

    public void setRechargeWayMc(String rechargeWayMc) {
        this.rechargeWayMc = rechargeWayMc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStateMc() {
        return stateMc;
    }

    public void setStateMc(String stateMc) {
        this.stateMc = stateMc;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCardAdds() {
        return cardAdds;
    }

    public void setCardAdds(String cardAdds) {
        this.cardAdds = cardAdds;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public String getMerOrderNum() {
        return merOrderNum;
    }

    public void setMerOrderNum(String merOrderNum) {
        this.merOrderNum = merOrderNum;
    }

    /**
     * Reads the state field declared among the withdrawal fields; paymentState is a separate field
     * with its own accessors.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getWithdrawTypeMc() {
        return withdrawTypeMc;
    }

    public void setWithdrawTypeMc(String withdrawTypeMc) {
        this.withdrawTypeMc = withdrawTypeMc;
    }

    public double getBailBalance() {
        return bailBalance;
    }

    public void setBailBalance(double bailBalance) {
        this.bailBalance = bailBalance;
    }

    public double getBailBalanceEnd() {
        return bailBalanceEnd;
    }

    public void setBailBalanceEnd(double bailBalanceEnd) {
        this.bailBalanceEnd = bailBalanceEnd;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    /**
     * Returns the change amount exactly as set; the class does not compute it from the balance
     * fields or keep it consistent with them.
     */
    public double getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(double changeNum) {
        this.changeNum = changeNum;
    }

    public int getChangeSource() {
        return changeSource;
    }

    public void setChangeSource(int changeSource) {
        this.changeSource = changeSource;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getChangeTypeMc() {
        return changeTypeMc;
    }

    public void setChangeTypeMc(String changeTypeMc) {
        this.changeTypeMc = changeTypeMc;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Returns the text as set, or null if never set; converting it with Double.parseDouble throws
     * on null or non-numeric text, so guard before parsing.
     */
    public String getMoneyBalance() {
        return moneyBalance;
    }

    public void setMoneyBalance(String moneyBalance) {
        this.moneyBalance = moneyBalance;
    }

    public String getMoneyBalanceEnd() {
        return moneyBalanceEnd;
    }

    /**
     * Stores the text unchanged, with no trimming or format check, so "12.50" and "12.5" stay
     * different strings.
     */
    public void setMoneyBalanceEnd(String moneyBalanceEnd) {
        this.moneyBalanceEnd = moneyBalanceEnd;
    }
}
