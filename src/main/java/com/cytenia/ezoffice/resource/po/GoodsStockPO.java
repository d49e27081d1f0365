/*
 * Holds one stock record: a goods identifier, an amount, a money value and a stock id, all set and
 * read through plain accessors. Equality and hashing both rest only on id, so two records match
 * whenever their ids match, whatever their other fields hold.
 */
package com.cytenia.ezoffice.resource.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 库存信息类,记录物品的库存明细
 * 
 */
public class GoodsStockPO implements Serializable {
    /**
     * Compares by getId alone; when both ids are null, EqualsBuilder treats them as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof GoodsStockPO)) {
            return false;
        }
        GoodsStockPO castOther = (GoodsStockPO) other;
        return new EqualsBuilder().append(getId(), castOther.getId())
                .isEquals();
    }

    private BigDecimal amount;

    private String goodsId;

    private Long id;

    private BigDecimal stockMoney;

    private Long stockId;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Long getId() {
        return id;
    }

    public Long getStockId() {
        return stockId;
    }

    public BigDecimal getStockMoney() {
        return stockMoney;
    }

    /**
     * Hashes only the id, matching equals, so changing id while the object sits in a hash-based
     * collection leaves it unreachable.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStockId(Long stockId) {
        this.stockId = stockId;
    }

    public void setStockMoney(BigDecimal stockMoney) {
        this.stockMoney = stockMoney;
    }

}
