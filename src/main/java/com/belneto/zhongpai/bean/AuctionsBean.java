/*
 * Plain holder for one auction entry: names, times, a cover picture, a follow flag and share data.
 * Every value is kept as a string except shareMess. Nothing is parsed or checked here.
 */
package com.belneto.zhongpai.bean;

public class AuctionsBean {
    /**
     * id and auctionId are separate strings. The class does not tie one to the other, so read the
     * one the calling screen expects.
     */
    private String id;
    private String auctionId;
    private String name;
    private String auctionThumPic;
    private String auctionCompany;
    /**
     * Kept as text, unparsed. Any time comparison or formatting must parse it first.
     */
    private String startTime;
    private String address;
    /**
     * A string flag. Its allowed values are not fixed by this class, so compare with equals on a
     * constant rather than by reference.
     */
    private String isAttention;
    /**
     * A count stored as a string. Integer.parseInt it before any arithmetic, and expect
     * NumberFormatException on empty or non-numeric text.
     */
    private String numberOfItems;
    /**
     * This reuses the nested ShareMessBean type from GoodsBean, so a change to that class changes
     * what this field holds.
     */
    private GoodsBean.ShareMessBean shareMess;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuctionThumPic() {
        return auctionThumPic;
    }

    public void setAuctionThumPic(String auctionThumPic) {
        this.auctionThumPic = auctionThumPic;
    }

    public String getAuctionCompany() {
        return auctionCompany;
    }

    public void setAuctionCompany(String auctionCompany) {
        this.auctionCompany = auctionCompany;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(String numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public GoodsBean.ShareMessBean getShareMess() {
        return shareMess;
    }

    public void setShareMess(GoodsBean.ShareMessBean shareMess) {
        this.shareMess = shareMess;
    }
}
