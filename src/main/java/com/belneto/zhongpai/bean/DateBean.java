/*
 * Holds three text fields and two flags, with getters and setters that only assign and return.
 */
package com.belneto.zhongpai.bean;

public class DateBean {
    private String day;
    private String ti;
    private String fieldSize;
    /**
     * Both flags default to false; the setters drop the is prefix, so setToday and setSelect write
     * isToday and isSelect.
     */
    private boolean isToday;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public String getFieldSize() {
        return fieldSize;
    }

    public void setFieldSize(String fieldSize) {
        this.fieldSize = fieldSize;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
