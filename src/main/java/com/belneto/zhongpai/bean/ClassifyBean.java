/*
 * A kind with a code and a display name. Its list holds child kinds of the same type, so kinds
 * nest to any depth.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

public class ClassifyBean {
    private String code;
    private String name;
    /**
     * This is null for a leaf. MenuClassifyAdapter reads only getName, so the children matter only
     * where a caller walks them.
     */
    private List<ClassifyBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ClassifyBean> getList() {
        return list;
    }

    public void setList(List<ClassifyBean> list) {
        this.list = list;
    }
}
