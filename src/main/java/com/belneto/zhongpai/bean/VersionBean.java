/*
 * Describes an available app version: its number, whether updating is required, where to download
 * it, and notes.
 */
package com.belneto.zhongpai.bean;

public class VersionBean {
    private String versionNo;
    /**
     * A string flag with values set outside this class. Compare it by equals.
     */
    private String isUpdate;
    private String downloadUrl;
    private String remark;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
