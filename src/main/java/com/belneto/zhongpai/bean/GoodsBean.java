/*
 * Holds one goods item's fields as a plain bean, with a getter and setter per field that only
 * assign and return, plus a nested ShareMessBean for share text and links. The goodsMess key list
 * in GoodsBaseBean matches the first fifteen fields here. Numbers come in mixed types: the
 * estimates, startPrice, the attention count and the image width and height are ints, exchangeRate
 * and imgSize are doubles, and startPriceMax, duration and lotNum are Strings.
 */
package com.belneto.zhongpai.bean;

import java.util.List;

public class GoodsBean {

    /**
     * goodsId : string
     * goodsName : string
     * address : string
     * auctionId : string
     * auctionName : string
     * auctionRoomId : string
     * auctionRoomName : string
     * duration : string
     * estimateMax : 0
     * estimateMin : 0
     * goodsAttentionSize : 0
     * goodsDesc : string
     * id : string
     * isAttention : string
     * priceUnit : string
     */

    private String goodsId;
    private String goodsName;
    private String address;
    private String auctionId;
    private String auctionName;
    private String auctionRoomId;
    private String auctionRoomName;
    private String duration;
    /**
     * estimateMin and estimateMax are ints that default to 0, so an item with no estimate reads as
     * 0 to 0; nothing here keeps estimateMin from exceeding estimateMax.
     */
    private int estimateMax;
    private int estimateMin;
    /**
     * goodsAttentionSize is an int count set from outside; changing isAttention does not change
     * it.
     */
    private int goodsAttentionSize;
    private String goodsDesc;
    private String id;
    /**
     * isAttention is a String, not a boolean, so callers compare its text; it is null until set.
     */
    private String isAttention;
    private String priceUnit;
    /**
     * picUrl is a single link, separate from thumbnailUrl and from the items in picList; setting
     * one leaves the others unchanged.
     */
    private String picUrl;
    /**
     * exchangeRate is a double that defaults to 0.0; no method here applies it to any price field.
     */
    private double exchangeRate;
    private String orderId;
    /**
     * startPriceMax is text while startPrice is an int, so comparing the two needs parsing first.
     */
    private String startPriceMax;
    /**
     * kindTypeName and kindType are separate strings; setting kindType does not fill kindTypeName.
     */
    private String kindTypeName;
    /**
     * goodsDescCh and goodsNameCh are held beside goodsDesc, goodsName and goodsEngName as
     * separate fields, and no accessor falls back from one to another.
     */
    private String goodsDescCh;
    private String goodsNameCh;
    /**
     * picList holds PicBean items; getPicList returns the stored list itself, so adding to the
     * returned list changes this bean, and it is null when never set.
     */
    private List<PicBean> picList;
    private String kindType;
    private String thumbnailUrl;
    /**
     * startTime is text, so ordering or comparing items by it depends on its format rather than on
     * a parsed time.
     */
    private String startTime;
    private String goodsEngName;
    /**
     * imgWidth and imgHigh are ints and imgSize is a double, and all read as 0 when never set, so
     * any division by imgWidth in calling code needs a zero check.
     */
    private int imgWidth;
    private double imgSize;
    private int imgHigh;
    private String lotNum;
    /**
     * startPrice is an int, so it cannot store fractional prices.
     */
    private int startPrice;
    /**
     * exchangeRate : 0
     * orderId : string
     * picUrl : string
     */
    private ShareMessBean shareMess;

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public String getGoodsEngName() {
        return goodsEngName;
    }

    public void setGoodsEngName(String goodsEngName) {
        this.goodsEngName = goodsEngName;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getImgSize() {
        return imgSize;
    }

    public void setImgSize(double imgSize) {
        this.imgSize = imgSize;
    }

    public String getLotNum() {
        return lotNum;
    }

    public void setLotNum(String lotNum) {
        this.lotNum = lotNum;
    }

    public int getImgHigh() {
        return imgHigh;
    }

    public void setImgHigh(int imgHigh) {
        this.imgHigh = imgHigh;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }


    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getGoodsAttentionSize() {
        return goodsAttentionSize;
    }

    public void setGoodsAttentionSize(int goodsAttentionSize) {
        this.goodsAttentionSize = goodsAttentionSize;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getEstimateMax() {
        return estimateMax;
    }

    public void setEstimateMax(int estimateMax) {
        this.estimateMax = estimateMax;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getAuctionRoomName() {
        return auctionRoomName;
    }

    public void setAuctionRoomName(String auctionRoomName) {
        this.auctionRoomName = auctionRoomName;
    }

    public String getAuctionRoomId() {
        return auctionRoomId;
    }

    public void setAuctionRoomId(String auctionRoomId) {
        this.auctionRoomId = auctionRoomId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEstimateMin() {
        return estimateMin;
    }

    public void setEstimateMin(int estimateMin) {
        this.estimateMin = estimateMin;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public List<PicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicBean> picList) {
        this.picList = picList;
    }

    public String getKindType() {
        return kindType;
    }

    public void setKindType(String kindType) {
        this.kindType = kindType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStartPriceMax() {
        return startPriceMax;
    }

    public void setStartPriceMax(String startPriceMax) {
        this.startPriceMax = startPriceMax;
    }


    public String getGoodsNameCh() {
        return goodsNameCh;
    }

    public void setGoodsNameCh(String goodsNameCh) {
        this.goodsNameCh = goodsNameCh;
    }

    public String getGoodsDescCh() {
        return goodsDescCh;
    }

    public void setGoodsDescCh(String goodsDescCh) {
        this.goodsDescCh = goodsDescCh;
    }

    public String getKindTypeName() {
        return kindTypeName;
    }

    public void setKindTypeName(String kindTypeName) {
        this.kindTypeName = kindTypeName;
    }

    /**
     * Returns the nested share data, or null if none was set; its four strings are independent of
     * goodsName and picUrl above.
     */
    public ShareMessBean getShareMess() {
        return shareMess;
    }

    public void setShareMess(ShareMessBean shareMess) {
        this.shareMess = shareMess;
    }

    /**
     * Stores the share url, title, image url and content as plain text with one getter and setter
     * each; none of them is checked or derived from the enclosing goods fields.
     */
    public static class ShareMessBean {
        private String shareUrl;
        private String shareTitle;
        private String shareImgUrl;
        private String shareContent;

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
