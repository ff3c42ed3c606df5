/*
 * Holds one auction room's display data as seven private fields, each with a getter and setter
 * that only assign and return, so an instance is filled by setters and read back by getters with
 * no other logic.
 */
package com.belneto.zhongpai.bean;

public class AuctionRoomBean {

    /**
     * auctionCover : string
     * auctionRoomName : string
     * id : string
     */

    private String auctionCover;
    private String auctionRoomName;
    private String id;
    /**
     * letter, auctionSite, auctionGoodsNum and auctionNum are not in the key list above.
     * auctionGoodsNum is an int, so an unset count reads as 0, while auctionNum is held as a
     * String.
     */
    private String letter;
    private String auctionSite;
    private int auctionGoodsNum;
    private String auctionNum;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getAuctionCover() {
        return auctionCover;
    }

    public void setAuctionCover(String auctionCover) {
        this.auctionCover = auctionCover;
    }

    public String getAuctionRoomName() {
        return auctionRoomName;
    }

    public void setAuctionRoomName(String auctionRoomName) {
        this.auctionRoomName = auctionRoomName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuctionSite() {
        return auctionSite;
    }

    public void setAuctionSite(String auctionSite) {
        this.auctionSite = auctionSite;
    }

    public int getAuctionGoodsNum() {
        return auctionGoodsNum;
    }

    public void setAuctionGoodsNum(int auctionGoodsNum) {
        this.auctionGoodsNum = auctionGoodsNum;
    }

    public String getAuctionNum() {
        return auctionNum;
    }

    public void setAuctionNum(String auctionNum) {
        this.auctionNum = auctionNum;
    }
}
