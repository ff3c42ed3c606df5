/*
 * One choosable bank: an id, two name strings and a list position.
 */
package com.belneto.zhongpai.bean;

public class BankBean {
    private String id;
    private String bankName;
    private String bank;
    /**
     * An int defaulting to 0, which matches the first row, so an unset position looks like a pick
     * of row 0.
     */
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
