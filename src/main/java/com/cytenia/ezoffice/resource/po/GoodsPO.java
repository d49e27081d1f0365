/*
 * Plain Serializable bean for one office supply: its descriptive text, amount limits, picture,
 * warehouse, goods class, creator and domain, with no logic beyond getters and setters.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * An office supply (物品) of a goods class in a warehouse; its id is the domain and its code (domain_code); persisted in GJ_GOODS.
 */
public class GoodsPO implements java.io.Serializable {
    /**
     * A text key rather than a number, so stock-in lines and stock movements refer to a goods by
     * this same kind of String (goodsId in PtDetailPO and StockChangePO).
     */
    private String id;
    private String name;
    private String unit;
    /**
     * Price and the two amount limits below are kept as text. Nothing here parses or checks them,
     * so callers convert before comparing or summing, and a blank or non-numeric value passes
     * through unchanged.
     */
    private String price;
    private String remark;
    private String maxamount;
    private String minamount;
    private String specs;
    private String model;
    private String pic;
    /**
     * The warehouse as text, whereas StockPO's id is a Long, so the two match only after
     * conversion.
     */
    private String stockId;
    /**
     * Links the whole GoodsTypePO rather than its id, so the class's name and warehouse come with
     * the goods.
     */
    private GoodsTypePO goodsType;
    /**
     * Creator and organisation are text here but Long in the other resource beans.
     */
    private String createdEmp;
    private String createdOrg;
    private int domainid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMaxamount() {
        return maxamount;
    }

    public void setMaxamount(String maxamount) {
        this.maxamount = maxamount;
    }

    public String getMinamount() {
        return minamount;
    }

    public void setMinamount(String minamount) {
        this.minamount = minamount;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public GoodsTypePO getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(GoodsTypePO goodsType) {
        this.goodsType = goodsType;
    }

    public String getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(String createdEmp) {
        this.createdEmp = createdEmp;
    }

    public String getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(String createdOrg) {
        this.createdOrg = createdOrg;
    }

    public int getDomainid() {
        return domainid;
    }

    public void setDomainid(int domainid) {
        this.domainid = domainid;
    }
}
