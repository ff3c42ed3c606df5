/*
 * Holds two AccointBean references, a UserBean and an int message count behind plain getters and
 * setters with no logic. The object fields stay null and the count stays 0 until their setters
 * run.
 */
package com.belneto.zhongpai.bean;

public class MineBean {
    private AccointBean zp;
    private UserBean zpUser;
    /**
     * zpAccoint has the same type as zp but is a separate field, so setting one leaves the other
     * unchanged.
     */
    private AccointBean zpAccoint;
    private int zpMessageNumber;

    public AccointBean getZp() {
        return zp;
    }

    public void setZp(AccointBean zp) {
        this.zp = zp;
    }

    public UserBean getZpUser() {
        return zpUser;
    }

    public void setZpUser(UserBean zpUser) {
        this.zpUser = zpUser;
    }

    public AccointBean getZpAccoint() {
        return zpAccoint;
    }

    public void setZpAccoint(AccointBean zpAccoint) {
        this.zpAccoint = zpAccoint;
    }

    /**
     * The count is an int that defaults to 0, so an unset count reads the same as a count of zero.
     */
    public int getZpMessageNumber() {
        return zpMessageNumber;
    }

    public void setZpMessageNumber(int zpMessageNumber) {
        this.zpMessageNumber = zpMessageNumber;
    }
}
