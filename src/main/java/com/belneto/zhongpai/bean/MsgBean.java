/*
 * Plain holder for one message: id, title, body text, creation time and a read state, all as
 * strings. It has no behaviour beyond get and set.
 */
package com.belneto.zhongpai.bean;

public class MsgBean {
    private String id;
    private String title;
    private String content;
    /**
     * Unparsed text. Parse it before ordering messages by time.
     */
    private String createTime;
    /**
     * A state string with values not defined here. Compare it by equals against constants.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
