/*
 * Holds five money figures for an account as plain doubles, with no logic. A field that is never
 * set reads 0.0.
 */
package com.belneto.zhongpai.bean;

public class AccointBean {
    /**
     * All five amounts are double, so sums and differences of them can carry binary rounding.
     * Format them to two places before showing them.
     */
    private double accountBail;
    private double accountMoney;
    private double frozenBail;
    private double usedBail;
    private double usedMoney;

    public double getAccountBail() {
        return accountBail;
    }

    public void setAccountBail(double accountBail) {
        this.accountBail = accountBail;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public double getFrozenBail() {
        return frozenBail;
    }

    public void setFrozenBail(double frozenBail) {
        this.frozenBail = frozenBail;
    }

    public double getUsedBail() {
        return usedBail;
    }

    public void setUsedBail(double usedBail) {
        this.usedBail = usedBail;
    }

    public double getUsedMoney() {
        return usedMoney;
    }

    public void setUsedMoney(double usedMoney) {
        this.usedMoney = usedMoney;
    }
}
