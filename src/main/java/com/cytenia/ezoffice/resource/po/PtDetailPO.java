/*
 * Plain Serializable bean for one line of a stock-in. It points back to its PtMasterPO and carries
 * the goods' id together with its name, unit and specs.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * A line (a goods: amount, unit cost, money) of a stock-in; persisted in GJ_PTDETAIL.
 */
public class PtDetailPO implements java.io.Serializable {
    private Long id;
    /**
     * The goods' String key, the same kind as GoodsPO's id, rather than a link to the GoodsPO.
     */
    private String goodsId;
    /**
     * Back-link to the owning stock-in, whose ptDetail set holds the lines.
     */
    private PtMasterPO ptMaster;
    /**
     * Amount, unit cost and money are BigDecimal, so sums keep exact decimal places. Nothing here
     * derives goodsMoney from amount and mcost, so whoever fills the line sets all three.
     */
    private java.math.BigDecimal amount;
    private java.math.BigDecimal mcost;
    private java.math.BigDecimal goodsMoney;
    /**
     * Name, unit and specs are stored on the line itself, so it can be shown without loading the
     * goods.
     */
    private String goodsName;
    private String goodsUnit;
    private String goodsSpecs;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public PtMasterPO getPtMaster() {
        return ptMaster;
    }

    public void setPtMaster(PtMasterPO ptMaster) {
        this.ptMaster = ptMaster;
    }

    public java.math.BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(java.math.BigDecimal amount) {
        this.amount = amount;
    }

    public java.math.BigDecimal getMcost() {
        return mcost;
    }

    public void setMcost(java.math.BigDecimal mcost) {
        this.mcost = mcost;
    }

    public java.math.BigDecimal getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(java.math.BigDecimal goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getGoodsSpecs() {
        return goodsSpecs;
    }

    public void setGoodsSpecs(String goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }
}
