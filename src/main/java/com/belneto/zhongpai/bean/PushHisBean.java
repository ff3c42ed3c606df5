/*
 * A paged list of invited users. It reuses the generic RecordsBean for records, current and total,
 * and fixes the row type to the nested class below.
 */
package com.belneto.zhongpai.bean;

/**
 * One page of the users registered with my invitation code.
 */
public class PushHisBean extends com.belneto.zhongpai.bean.RecordsBean<PushHisBean.RecordsBean> {

    /**
     * This nested class is also named RecordsBean and shadows the outer generic one inside
     * PushHisBean. That is why the extends clause above spells out the full package name.
     */
    public static class RecordsBean {
        private String mobile;
        private String regTime;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }
    }
}
