/*
 * Holds six String fields, each with a plain getter and setter that only assign and return.
 */
package com.belneto.zhongpai.bean;

public class ExpressChildBean {

    /**
     * Date : string
     * Details : string
     * StatusDescription : string
     */

    private String Date;
    /**
     * Date, Details and StatusDescription keep the capitalised spelling of the keys above, while
     * their accessors use the usual bean form, so getDate reads the field Date; renaming a field
     * without its accessor, or the reverse, breaks that pairing.
     */
    private String Details;
    private String StatusDescription;
    private String checkpoint_status;
    /**
     * expressDate and expressRemark are separate from Date and Details, and nothing copies one
     * into the other.
     */
    private String expressDate;
    private String expressRemark;

    public String getExpressDate() {
        return expressDate;
    }

    public void setExpressDate(String expressDate) {
        this.expressDate = expressDate;
    }

    public String getExpressRemark() {
        return expressRemark;
    }

    public void setExpressRemark(String expressRemark) {
        this.expressRemark = expressRemark;
    }

    public String getCheckpoint_status() {
        return checkpoint_status;
    }

    public void setCheckpoint_status(String checkpoint_status) {
        this.checkpoint_status = checkpoint_status;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String Details) {
        this.Details = Details;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public void setStatusDescription(String StatusDescription) {
        this.StatusDescription = StatusDescription;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
