/*
 * Holds one detail line of a request, with goods details, quantity, prices and money values, plus
 * a reference to its SsMasterPO owner. Every field is a plain value set and read through
 * accessors, and no setter derives one value from another, so callers must keep prices and money
 * totals consistent themselves. As in the stock record, equality and hashing rest only on id.
 */
package com.cytenia.ezoffice.resource.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 领用申请明细
 * 
 */
public class SsDetailPO implements Serializable {
    /**
     * Only ids are compared, so two lines with the same id are equal even if their goods, amounts
     * or master differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SsDetailPO)) {
            return false;
        }
        SsDetailPO castOther = (SsDetailPO) other;
        return new EqualsBuilder().append(getId(), castOther.getId())
                .isEquals();
    }

    private BigDecimal amount;

    /**
     * Kept apart from goodsMoney; neither value is computed from price, factPrice or amount here.
     */
    private BigDecimal factMoney;

    private BigDecimal factPrice;

    private String goodsId;

    private BigDecimal goodsMoney;

    private String goodsName;

    private String goodsSpecs;

    private String goodsUnit;

    private Long id;

    private BigDecimal price;

    /**
     * Back reference to the owning master record; the setter only stores it, so adding the line to
     * the master's own collection, if any, is the caller's job.
     */
    private SsMasterPO ssMaster;

    private String useMan;

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getFactMoney() {
        return factMoney;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public BigDecimal getGoodsMoney() {
        return goodsMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSpecs() {
        return goodsSpecs;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public Long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public SsMasterPO getSsMaster() {
        return ssMaster;
    }

    public String getUseMan() {
        return useMan;
    }

    /**
     * Uses only the id so that equal lines hash alike; a null id gives the same hash for every
     * unsaved line.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setFactMoney(BigDecimal factMoney) {
        this.factMoney = factMoney;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsMoney(BigDecimal goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsSpecs(String goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSsMaster(SsMasterPO ssMaster) {
        this.ssMaster = ssMaster;
    }

    public void setUseMan(String useMan) {
        this.useMan = useMan;
    }

}
