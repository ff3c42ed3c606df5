/*
 * Pairs a state text with an int collectionSize; the size defaults to 0 when never set, and
 * nothing ties it to state.
 */
package com.belneto.zhongpai.bean;

public class CollectionBean {
    private String state;
    private int collectionSize;

    public int getCollectionSize() {
        return collectionSize;
    }

    public void setCollectionSize(int collectionSize) {
        this.collectionSize = collectionSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
