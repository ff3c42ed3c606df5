/*
 * Groups three parts of one goods response: a GoodsBean, the BiddingMessBean nested here and an
 * OrderBean, each stored and returned as the same reference that was set.
 */
package com.belneto.zhongpai.bean;

public class GoodsBaseBean {

    /**
     * goodsMess : {"address":"string","auctionId":"string","auctionName":"string","auctionRoomId":"string","auctionRoomName":"string","duration":"string","estimateMax":0,"estimateMin":0,"goodsAttentionSize":0,"goodsDesc":"string","goodsId":"string","goodsName":"string","id":"string","isAttention":"string","priceUnit":"string"}
     * biddingMess : {"basis":"string"}
     */

    private GoodsBean goodsMess;
    private BiddingMessBean biddingMess;
    /**
     * orderMess has no entry in the key list above; like the other two parts it stays null until
     * set, so callers must check for null before reading its fields.
     */
    private OrderBean orderMess;

    public GoodsBean getGoodsMess() {
        return goodsMess;
    }

    public void setGoodsMess(GoodsBean goodsMess) {
        this.goodsMess = goodsMess;
    }

    public BiddingMessBean getBiddingMess() {
        return biddingMess;
    }

    public void setBiddingMess(BiddingMessBean biddingMess) {
        this.biddingMess = biddingMess;
    }

    public OrderBean getOrderMess() {
        return orderMess;
    }

    public void setOrderMess(OrderBean orderMess) {
        this.orderMess = orderMess;
    }


    public static class BiddingMessBean {
        /**
         * basis : string
         */

        private String basis;
        /**
         * ladder sits beside basis as text; neither one is parsed or validated here.
         */
        private String ladder;

        public String getLadder() {
            return ladder;
        }

        public void setLadder(String ladder) {
            this.ladder = ladder;
        }

        public String getBasis() {
            return basis;
        }

        public void setBasis(String basis) {
            this.basis = basis;
        }
    }


}
