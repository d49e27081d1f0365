/*
 * Plain Serializable bean for one stock movement. It holds only ids, amounts and a date, with no
 * linked objects and no domain field, unlike the other resource beans.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * A movement of a goods in a warehouse's stock: a stock-in taken in (changeType I, scNo its GJ_PTMASTER id) or a stock-out handed out (D, scNo its GJ_SSMASTER id), with the amount and money it changed; persisted in GJ_STOCKCHANGE.
 */
public class StockChangePO implements java.io.Serializable {
    private Long id;
    /**
     * Which table scNo points into depends on changeType, so the two must always be read together;
     * the id alone does not tell a stock-in from a stock-out.
     */
    private Long scNo;
    private String changeType;
    private Long stockId;
    /**
     * The goods' String key and the warehouse's Long id, matching the key types of GoodsPO and
     * StockPO.
     */
    private String goodsId;
    /**
     * BigDecimal keeps amounts and money exact; the bean stores them as given and checks neither
     * sign nor scale.
     */
    private java.math.BigDecimal changeAmount;
    private java.math.BigDecimal factMoney;
    private java.util.Date changeDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getScNo() {
        return scNo;
    }

    public void setScNo(Long scNo) {
        this.scNo = scNo;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public Long getStockId() {
        return stockId;
    }

    public void setStockId(Long stockId) {
        this.stockId = stockId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public java.math.BigDecimal getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(java.math.BigDecimal changeAmount) {
        this.changeAmount = changeAmount;
    }

    public java.math.BigDecimal getFactMoney() {
        return factMoney;
    }

    public void setFactMoney(java.math.BigDecimal factMoney) {
        this.factMoney = factMoney;
    }

    public java.util.Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(java.util.Date changeDate) {
        this.changeDate = changeDate;
    }
}
